/*
 * Runs the moderation requests for a community's pending posts against CommunityApi with RxJava
 * and reports each outcome to a PendingPostCallbacks listener. Dependencies are injected when the
 * object is constructed. Every request is subscribed on the provider's secondary flow and observed
 * on its primary flow, so the result lambdas run on the primary flow. Each response is sorted
 * first by status code and then by body type, DataWrapper or TsuResponse, and an error flag in the
 * body decides success. Accept and delete end in a success or a failure callback, while the load
 * method builds a message string for each failure path.
 */
package community.admin

import app.displaycase.ErrorMessages
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.CommunityApi
import app.network2.NetworkConstants
import javax.inject.Inject
import org.json.JSONObject
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.PendingPost
import social.tsu.android.network.model.PendingPostsResponse
import social.tsu.android.network.model.TsuResponse

class PendingPostsPresenter(
    private val application: TsuApplication,
    private val callback: PendingPostCallbacks
) : PostActionAdapter() {
    @Inject
    lateinit var communityApi: CommunityApi

    @Inject
    lateinit var schedulers: DualFlowProvider

    /**
     * Injection runs during construction, so communityApi and schedulers are set before any
     * request method can be called on this object.
     */
    init {
        application.appComponent().inject(this)
    }

    /**
     * Accepts a pending post. Success reports onPendingDeleted with the same post. A failure
     * reports onPendingRejected, whether it comes from an error status, an error flag in the body
     * or a thrown error.
     */
    override fun onPendingApprove(post: PendingPost, communityId: Int) {
        communityApi.acceptPendingPost(communityId, post.id)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({
                // Status codes inside NetworkConstants.successRange go through the body checks;
                // any other code goes to the error-body branch.
                when (it.code()) {
                    in NetworkConstants.successRange -> {
                        AppLog.level("NetworkResponseHandler", "${it.body()}")
                        when (val body = it.body()) {
                            is DataWrapper -> {
                                // The error flag decides the outcome even on a success status.
                                // When it is set, control leaves this when and reaches the
                                // onPendingRejected call at the end of the lambda.
                                if (!body.error) {
                                    callback.onPendingDeleted(post)
                                    // return@subscribe leaves the whole success lambda, which
                                    // keeps the trailing onPendingRejected call from also running.
                                    return@subscribe
                                } else {
                                    ErrorMessages.messageFor(it,application)
                                }
                            }
                            is TsuResponse -> {
                                if (!body.error) {
                                    val wrapper = body as? DataWrapper
                                    callback.onPendingDeleted(post)
                                    return@subscribe
                                } else {
                                    if (body.message.isEmpty()) {
                                        application.getString(R.string.generic_error_message)
                                    }
                                }
                            }
                            else -> {
                                // This branch is reached with a null body, which is treated as
                                // success.
                                val wrapper = body as DataWrapper?
                                callback.onPendingDeleted(post)
                                return@subscribe
                            }
                        }
                    }
                    else -> {
                        // Reading errorBody() with string() consumes the body, so it is read only
                        // once here. When there is no error body, the let block is skipped and
                        // control falls through to the onPendingRejected call after the outer
                        // when.
                        it.errorBody()?.string().also { jsonObjectString ->
                            jsonObjectString?.let { text ->
                                try {
                                    val jsonObject = JSONObject(text)
                                    if (jsonObject.has("error") && jsonObject.get("error") is String) {
                                        jsonObject.get("error").toString()
                                    } else if (jsonObject.has("error") && jsonObject.get("message") is String) {
                                        jsonObject.get("message").toString()
                                    } else {
                                        ErrorMessages.messageFor(it,application)
                                    }
                                    // Whether or not the text parses as JSON, this path reports
                                    // onPendingRejected and then returns, since the catch reports
                                    // it as well.
                                    callback.onPendingRejected(post)
                                } catch (e: Exception) {
                                    callback.onPendingRejected(post)
                                }
                                return@subscribe
                            }
                        }
                        ErrorMessages.messageFor(it,application)
                    }
                }
                callback.onPendingRejected(post)
            }, {
                // Errors from the stream itself, such as a failed connection, also report
                // onPendingRejected.
                callback.onPendingRejected(post)
            })
    }

    /**
     * Deletes a pending post with the same response handling as the accept path. Here success
     * reports onPendingApproved and failures report onPendingEdited.
     */
    override fun onPendingReject(post: PendingPost, communityId: Int) {
        communityApi.deletePendingPost(communityId, post.id)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({
                when (it.code()) {
                    in NetworkConstants.successRange -> {
                        AppLog.level("NetworkResponseHandler", "${it.body()}")
                        when (val body = it.body()) {
                            is DataWrapper -> {
                                if (!body.error) {
                                    callback.onPendingApproved(post)
                                    return@subscribe
                                } else {
                                    ErrorMessages.messageFor(it,application)
                                }
                            }
                            is TsuResponse -> {
                                if (!body.error) {
                                    val wrapper = body as? DataWrapper
                                    callback.onPendingApproved(post)
                                    return@subscribe
                                } else {
                                    if (body.message.isEmpty()) {
                                        application.getString(R.string.generic_error_message)
                                    }
                                }
                            }
                            else -> {
                                val wrapper = body as DataWrapper?
                                callback.onPendingApproved(post)
                                return@subscribe
                            }
                        }
                    }
                    else -> {
                        // As in the accept path, a parsed or unparsed error body reports
                        // onPendingEdited and returns, while a missing error body falls through to
                        // the final call.
                        it.errorBody()?.string().also { jsonObjectString ->
                            jsonObjectString?.let { text ->
                                try {
                                    val jsonObject = JSONObject(text)
                                    if (jsonObject.has("error") && jsonObject.get("error") is String) {
                                        jsonObject.get("error").toString()
                                    } else if (jsonObject.has("error") && jsonObject.get("message") is String) {
                                        jsonObject.get("message").toString()
                                    } else {
                                        ErrorMessages.messageFor(it,application)
                                    }
                                    callback.onPendingEdited(post)
                                } catch (e: Exception) {
                                    callback.onPendingEdited(post)
                                }
                                return@subscribe
                            }
                        }
                        ErrorMessages.messageFor(it,application)
                    }
                }
                callback.onPendingEdited(post)
            }, {
                callback.onPendingEdited(post)
            })
    }

    /**
     * Loads the community's pending posts. A successful body is read as PendingPostsResponse and
     * its posts go to onPendingLoaded; every other outcome becomes a message for onPendingError.
     */
    override fun onPendingRemoved(communityId: Int) {
        communityApi.getPendingPosts(communityId)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({
                // Each branch of this when either returns after loading posts or yields the text
                // that is passed to onPendingError below.
                val message: String = when (it.code()) {
                    in NetworkConstants.successRange -> {
                        AppLog.level("NetworkResponseHandler", "${it.body()}")
                        when (val body = it.body()) {
                            is DataWrapper<*> -> {
                                if (!body.error) {
                                    val response = it.body() as PendingPostsResponse
                                    callback.onPendingLoaded(response.posts)
                                    return@subscribe
                                } else {
                                    ErrorMessages.messageFor(it,application)
                                }
                            }
                            is TsuResponse -> {
                                if (!body.error) {
                                    val response = it.body() as PendingPostsResponse
                                    callback.onPendingLoaded(response.posts)
                                    return@subscribe
                                } else {
                                    // A TsuResponse with its error flag set supplies its own
                                    // message, falling back to the generic string resource when
                                    // that message is empty.
                                    if (body.message.isEmpty()) {
                                        application.getString(R.string.generic_error_message)
                                    } else {
                                        body.message
                                    }
                                }
                            }
                            else -> {
                                // A null body on a success status yields the generic message; any
                                // other body type is read as the posts response.
                                if (body == null) {
                                    application.getString(R.string.generic_error_message)
                                } else {
                                    val response = it.body() as PendingPostsResponse
                                    callback.onPendingLoaded(response.posts)
                                    return@subscribe
                                }
                            }
                        }
                    }
                    else -> {
                        // Prefer a message from the error body; the raw text is used if it is not JSON
                        it.errorBody()?.string()?.let { jsonObjectString ->
                            try {
                                val jsonObject = JSONObject(jsonObjectString)
                                // Precedence example: {"error":"denied"} yields "denied".
                                // {"error":{},"message":"too late"} yields "too late" because
                                // error is not a String. {"code":1} falls back to
                                // ErrorMessages.messageFor.
                                if (jsonObject.has("error") && jsonObject.get("error") is String) {
                                    jsonObject.get("error").toString()
                                } else if (jsonObject.has("message") && jsonObject.get("message") is String) {
                                    jsonObject.get("message").toString()
                                } else {
                                    ErrorMessages.messageFor(it,application)
                                }
                            } catch (e: Exception) {
                                jsonObjectString
                            }
                        } ?: ErrorMessages.messageFor(it,application)
                    }
                }
                // Reached only by the failure branches, since every successful load returns before
                // this line.
                callback.onPendingError(message)
            }, {
                // When the throwable has no message, the generic error message is reported.
                callback.onPendingError(it.message ?: application.getString(R.string.generic_error_message))
            })
    }
}
