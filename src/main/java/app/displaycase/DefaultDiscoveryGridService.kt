/*
 * Supplies a paged discovery post grid whose pages come from the local post store, and refills
 * that store from the discovery API. The paged list reads the discovery feed from the DAO, and its
 * boundary callback drives further requests. Each request's response is sorted by shape into
 * success or an error message. On success, posts are saved to the DAO in the background and the
 * next page number goes back to the caller. invalidate resets the boundary callback and fetches
 * again from the first page.
 */
package app.displaycase

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.feed.nav.DualFlowProvider
import app.feed3.PostFeedDao
import app.logging.AppLog
import app.network.api.DiscoveryApi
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
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.DiscoveryFeedResponse
import social.tsu.android.network.model.TsuResponse
import social.tsu.android.utils.extensions.runInBackground

class DefaultDiscoveryGridService(
    private val application: TsuApplication,
    callback: ErrorListener
) : DiscoveryGridService() {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the lateinit
     * dependencies are injected before any later member can use them.
     */
    init {
        application.appComponent.inject(this@DefaultDiscoveryGridService)
    }

    /**
     * primaryFlow receives the results (observeOn), while the request itself is subscribed on
     * secondaryFlow.
     */
    @Inject
    lateinit var schedulers: DualFlowProvider

    @Inject
    lateinit var api: DiscoveryApi

    @Inject
    lateinit var postFeedDao: PostFeedDao

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Holds every request subscription added through RxUtils.addDisposable.
     */
    override val disposables: CompositeDisposable = CompositeDisposable()
    override val errorListener: ErrorListener = callback

    private val serviceName: String = DefaultDiscoveryGridService::class.java.simpleName
    override val tag: String
        get() = serviceName

    /**
     * As the PagedList boundary callback, it is told when the local list is empty or its end is
     * reached; invalidate resets it and stores the next page number in it.
     */
    private val adapter = DiscoveryBoundaryCallback(this)

    /**
     * Built on first access of pagingData, after injection has run, and loads 15 items per page
     * from the discovery feed source.
     */
    private val pagedPosts: LiveData<PagedList<Post>> by lazy {
        LivePagedListBuilder(
            postFeedDao.getFeedPagingSource(FeedSource.Type.DISCOVERY_FEED),
            15
        ).setBoundaryCallback(adapter).build()
    }


    override val pagingData: LiveData<PagedList<Post>>
        get() = pagedPosts

    /**
     * Logs an analytics event on every call; invalidate passes a null page to request the first
     * page.
     */
    override fun getDiscoveryPostsCallback(
        page: Int?,
        onSuccess: (nextPage: Int?) -> Unit,
        onFailure: (errorMessage: String) -> Unit
    ) {
        analyticsHelper.logEvent("discover_feed_pagination")

        val disposable = api.getDiscoveryFeed(page)
            .observeOn(schedulers.primaryFlow)
            .subscribeOn(schedulers.secondaryFlow)
            .subscribe(
                { response -> handleDiscoveryResponse(onSuccess, onFailure, response) },
                { error -> handleDiscoveryError(onFailure, error) }
            )

        RxUtils.addDisposable(disposables, disposable)
    }

    /**
     * Clears the boundary callback's state before refetching, so that the next page returned by
     * the first request replaces any older value.
     */
    override fun invalidate() {
        adapter.reset()
        getDiscoveryPostsCallback(null, { nextPage -> adapter.updateNextPage(page = nextPage) })
    }

    /**
     * Success means the HTTP code lies within successRange, with both ends inclusive.
     */
    private fun handleDiscoveryResponse(
        onSuccess: (nextPage: Int?) -> Unit,
        onFailure: (errorMessage: String) -> Unit,
        response: Response<*>
    ) {
        val success = with(NetworkConstants.successRange) {
            first <= response.code() && response.code() <= last
        }

        if (success) {
            AppLog.debug("NetworkResponseHandler", response.body().toString())
        }

        // null when the response has already been handled
        val errorMessage: String? = when {
            success.not() -> {
                // Runs only for a failing code with an error body. It prefers a string "error"
                // field, then a string "message" field; e.g. {"error":5,"message":"x"} yields "x".
                // A body that is not JSON is reported raw.
                response.errorBody()?.string()?.let { rawJson ->
                    try {
                        val json = JSONObject(rawJson)
                        val message = when {
                            json.has("error") && json.get("error") is String -> json.get("error")
                                .toString()
                            json.has("message") && json.get("message") is String -> json.get("message")
                                .toString()
                            else -> ErrorMessages.getErrorMessage(response, application)
                        }
                        AppLog.error(
                            tag,
                            "Failed to get discovery posts response data: ${response.code()}",
                            Throwable(message)
                        )
                        onFailure(message)
                    } catch (e: Exception) {
                        AppLog.error(
                            tag,
                            "Failed to get discovery posts response data: ${response.code()}",
                            Throwable(rawJson)
                        )
                        onFailure(rawJson)
                    }
                    // Exits the whole function because onFailure has already been called, so the
                    // shared report at the end is skipped.
                    return
                }
                // Reached when the failing response has no readable error body.
                ErrorMessages.getErrorMessage(response, application)
            }
            // An error-free DataWrapper is treated as a DiscoveryFeedResponse, and
            // nextPage.popular becomes the next page, which is null when nextPage is absent.
            response.body() is DataWrapper<*> -> {
                val body = response.body() as DataWrapper<*>
                when {
                    body.error.not() -> {
                        val discoveryResponseBody = body as DiscoveryFeedResponse
                        discoveryResponseBody.data.let { posts ->
                            runInBackground(InsertPostsTask(this, posts))
                            onSuccess(discoveryResponseBody.nextPage?.popular)
                        }
                        null
                    }
                    else -> {
                        ErrorMessages.getErrorMessage(response, application)
                    }
                }
            }
            // A TsuResponse reporting an error supplies its own message if that message is
            // non-empty; otherwise the generic string is used.
            response.body() is TsuResponse -> {
                val tsuResponse = response.body() as TsuResponse
                when {
                    tsuResponse.error.not() -> {
                        val discoveryResponseBody = response.body() as DiscoveryFeedResponse
                        discoveryResponseBody.data.let { posts ->
                            runInBackground(InsertPostsTask(this, posts))
                            onSuccess(discoveryResponseBody.nextPage?.popular)
                        }
                        null
                    }
                    tsuResponse.message.isNotEmpty() -> {
                        tsuResponse.message
                    }
                    else -> {
                        application.getString(R.string.generic_error_message)
                    }
                }
            }
            // Any other non-null body is taken to be a DiscoveryFeedResponse.
            response.body() != null -> {
                (response.body() as DiscoveryFeedResponse).let { discoveryResponseBody ->
                    discoveryResponseBody.data.let { posts ->
                        runInBackground(InsertPostsTask(this, posts))
                        onSuccess(discoveryResponseBody.nextPage?.popular)
                    }
                }
                null
            }
            else -> {
                // A success code with a null body counts as a failure.
                application.getString(R.string.generic_error_message)
            }
        }

        // The one reporting point for branches that produced a message, so onFailure runs at most
        // once per response.
        errorMessage?.let { message ->
            AppLog.error(tag, "Failed to get discovery posts response data: ${response.code()}", Throwable(message))
            onFailure(message)
        }
    }

    /**
     * For stream errors, onFailure receives error.toString(), which includes the exception class
     * as well as its message.
     */
    private fun handleDiscoveryError(onFailure: (errorMessage: String) -> Unit, error: Throwable) {
        AppLog.warning(tag, "Failed to get discovery posts = ${error.message}", error)
        onFailure(error.toString())
    }

    /**
     * Is itself a function object, so it can be passed to runInBackground; it keeps the service
     * only to reach postFeedDao.
     */
    private class InsertPostsTask(
        private val service: DefaultDiscoveryGridService,
        private val posts: List<Post>
    ) : () -> Unit {

        override fun invoke() {
            insertPosts()
        }

        fun insertPosts() {
            // A failed save is printed and swallowed, and the caller is not told.
            try {
                service.postFeedDao.savePosts(
                    result = posts,
                    type = FeedSource.Type.DISCOVERY_FEED
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
