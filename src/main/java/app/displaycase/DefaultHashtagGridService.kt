/*
 * Loads posts for a hashtag from the posts API, writes each successful page into the local post
 * cache, and exposes that cache as a paged LiveData list. getPagedPosts builds the paged list over
 * the DAO's hashtag query and attaches the HashtagPagingSource boundary callback. loadPosts
 * fetches one page on the secondary flow, takes the result on the primary flow, and passes it to
 * handleHashtagResponse or handleHashtagError. Both public entry points first pass the hashtag to
 * the boundary callback. The injected fields are filled in init, and every subscription is
 * collected in one CompositeDisposable, exposed through getDisposables.
 */
package app.displaycase

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.feed.nav.DualFlowProvider
import app.feed3.PostFeedDao
import app.logging.AppLog
import app.network.api.PostsApi
import app.network2.NetworkConstants
import app.rx.RxUtils
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.json.JSONObject
import retrofit2.Response
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.TsuResponse
import social.tsu.android.network.model.UserMediaResponse
import social.tsu.android.utils.extensions.runInBackground

class DefaultHashtagGridService(private val application: TsuApplication, callback: HashtagSelectionListener) :
        PostFeedViewModel() {

    /**
     * In loadPosts, secondaryFlow runs the request and primaryFlow receives the result, so the
     * callbacks run on primaryFlow.
     */
    @Inject lateinit var schedulers: DualFlowProvider

    @Inject lateinit var api: PostsApi

    @Inject lateinit var postFeedDao: PostFeedDao

    /**
     * Runtime simple class name, returned by getTag and used as the tag for every log call in this
     * class.
     */
    private val logTag = this.javaClass.simpleName

    private val callback = callback
    /**
     * Built with this service; it is the boundary callback of every paged list from getPagedPosts
     * and gets the current hashtag through setHashtag.
     */
    private val boundaryCallback = HashtagPagingSource(this)
    private val compositeDisposable = CompositeDisposable()

    init {
        // Fills the @Inject fields; until this runs, any access to api, schedulers or postFeedDao
        // throws as an uninitialized lateinit.
        application.component().inject(this)
    }

    override fun getDisposables(): CompositeDisposable {
        return compositeDisposable
    }

    override fun getTag(): String {
        return logTag
    }

    override fun getRepository(): HashtagSelectionListener {
        return callback
    }

    /**
     * Requests one page for text and passes page to getHashtagPosts unchanged, even when it is
     * null; success gets the next page number and error gets a message.
     */
    override fun loadPosts(
        text: String,
        page: Int?,
        success: (pageNumber: Int?) -> Unit,
        error: (String) -> Unit
    ) {
        boundaryCallback.setHashtag(text)
        // Captured for the subscriber so cached posts are filed under the same text that was
        // requested.
        val hashTag = text
        RxUtils.addDisposable(
                compositeDisposable,
                api!!
                        .getHashtagPosts(text, page)
                        .subscribeOn(schedulers!!.secondaryFlow)
                        .observeOn(schedulers.primaryFlow)
                        .subscribe(
                                { response: Response<*> ->
                                    handleHashtagResponse(success, hashTag, error, response)
                                },
                                { t: Throwable ->
                                    handleHashtagError(error, t)
                                }
                        )
        )
    }

    override fun getPagedPosts(text: String): LiveData<PagedList<Post>> {
        boundaryCallback.setHashtag(text)
        // Pages of 30 rows from the DAO's hashtag cache; when the loaded list reaches its end, the
        // boundary callback is invoked.
        return LivePagedListBuilder<Int, Post>(postFeedDao!!.getCacheByHashtag(text), 30)
                .setBoundaryCallback(boundaryCallback)
                .build()
    }

    /**
     * Caches the received hashtag posts and reports the next page, or reports an error message.
     */
    private fun handleHashtagResponse(
            success: (pageNumber: Int?) -> Unit,
            text: String,
            error: (String) -> Unit,
            response: Response<*>
    ) {
        val applicationContext: Context = application
        val code = response.code()
        val successRange = NetworkConstants.successRange
        // Only codes inside successRange read the body; the body is tested as DataWrapper, then
        // TsuResponse, then as any non-null value, and the first match decides.
        if (code in successRange) {
            AppLog.debug("NetworkResponseHandler", response.body().toString())
            val responseObject = response.body()
            // Default text; a null body matches no branch and reaches the error report with this
            // generic message.
            var errorMessage = applicationContext.getString(R.string.generic_error_message)
            if (responseObject is DataWrapper<*>) {
                if (!(responseObject as DataWrapper<*>).error) {
                    val userResponse = responseObject as UserMediaResponse
                    val posts = userResponse.data
                    // The save is handed to runInBackground and not awaited, so success can fire
                    // before the rows are stored; a save exception is only printed and never
                    // reaches error.
                    runInBackground {
                        try {
                            postFeedDao!!.savePosts(
                                    posts,
                                    FeedSource.Type.HASHTAG,
                                    text // TODO: change text to something more meaningful
                                    )
                        } catch (e: Exception) { // TODO: get rid of this try catch somehow
                            e.printStackTrace()
                        }
                    }
                    // next_page goes straight to success, and the return skips the error report
                    // below.
                    success(userResponse.next_page)
                    return
                } else {
                    // A DataWrapper flagged with error takes its text from errorMessage(response,
                    // context), not from the body.
                    errorMessage = errorMessage(response, applicationContext)
                }
            } else if (responseObject is TsuResponse) {
                if (!(responseObject as TsuResponse).error) {
                    val userResponse = responseObject as UserMediaResponse
                    val posts = userResponse.data
                    runInBackground {
                        try {
                            postFeedDao!!.savePosts(
                                    posts,
                                    FeedSource.Type.HASHTAG,
                                    text // TODO: change text to something more meaningful
                                    )
                        } catch (e: Exception) { // TODO: get rid of this try catch somehow
                            e.printStackTrace()
                        }
                    }
                    success(userResponse.next_page)
                    return
                } else {
                    // The body's own message is used, and an empty one falls back to the generic
                    // string.
                    errorMessage = (responseObject as TsuResponse).message
                    if (errorMessage.isEmpty()) {
                        errorMessage = applicationContext.getString(R.string.generic_error_message)
                    }
                }
            } else if (responseObject != null) {
                // Any other non-null body is cast to UserMediaResponse directly, with no error
                // flag to check.
                val userResponse = responseObject as UserMediaResponse
                val posts = userResponse.data
                runInBackground {
                    try {
                        postFeedDao!!.savePosts(
                                posts,
                                FeedSource.Type.HASHTAG,
                                text // TODO: change text to something more meaningful
                                )
                    } catch (e: Exception) { // TODO: get rid of this try catch somehow
                        e.printStackTrace()
                    }
                }
                success(userResponse.next_page)
                return
            }
            // Reached after a flagged DataWrapper or TsuResponse, or a null body.
            AppLog.error(
                    getTag(),
                    "Error getting data response posts by hashtag: $code",
                    Throwable(errorMessage)
            )
            error(errorMessage)
        } else {
            // Set once the raw error body has been read; if it stays false, the errorMessage
            // helper supplies the text.
            var errorHandled = false
            val errorBody = response.errorBody()
            if (errorBody != null) {
                // string() consumes the body, so the text is kept here for both the JSON parse and
                // the verbatim fallback.
                val errorBodyRawString = response.errorBody()!!.string()
                if (errorBodyRawString != null) {
                    errorHandled = true
                    try {
                        val jsonObject = JSONObject(errorBodyRawString)
                        var errorMessage: String
                        // A string "error" field wins over a string "message" field: {"error":"bad
                        // tag"} reports bad tag, while {"error":5,"message":"x"} reports x because
                        // 5 is not a String.
                        if (jsonObject.has("error") && jsonObject["error"] is String) {
                            errorMessage = jsonObject["error"].toString()
                        } else if (jsonObject.has("message") && jsonObject["message"] is String) {
                            errorMessage = jsonObject["message"].toString()
                        } else {
                            errorMessage = errorMessage(response, applicationContext)
                        }
                        AppLog.error(
                                getTag(),
                                "Error getting data response posts by hashtag: $code",
                                Throwable(errorMessage)
                        )
                        error(errorMessage)
                    } catch (e: Exception) {
                        AppLog.error(
                                getTag(),
                                "Error getting data response posts by hashtag: $code",
                                Throwable(errorBodyRawString)
                        )
                        error(errorBodyRawString)
                    }
                }
            }
            // Covers a response with no error body, using the shared errorMessage helper for the
            // text.
            if (!errorHandled) {
                val errorMessage = errorMessage(response, applicationContext)
                AppLog.error(
                        getTag(),
                        "Error getting data response posts by hashtag: $code",
                        Throwable(errorMessage)
                )
                error(errorMessage)
            }
        }
    }

    /**
     * Handles a failure from the Rx stream itself; the reported text is t.toString(), which puts
     * the exception class name before its message.
     */
    private fun handleHashtagError(error: (String) -> Unit, t: Throwable) {
        AppLog.warning(getTag(), "Failed to get posts by hashtag: " + t.message, t)
        error(t.toString())
    }
}
