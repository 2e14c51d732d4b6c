/*
 * Sends share-related requests through ShareApi and reports each outcome to the caller's
 * ResponseCallback. Every override follows the same path: it starts the API call on
 * schedulers.secondaryFlow, delivers the result on primaryFlow, and routes success and error
 * through ErrorMessages helpers. Three operations also read the TsuResponse error flag to choose
 * between onSuccess and onFailure. Each resulting disposable is added to the shared subscriptions
 * container, so disposing that container cancels requests still in flight.
 */
package app.feed.service

import android.app.Application
import app.displaycase.ErrorMessages
import app.displaycase.ResponseCallback
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.ShareApi
import app.rx.RxUtils
import io.reactivex.disposables.CompositeDisposable
import social.tsu.android.network.model.PostSlugResponse
import social.tsu.android.network.model.ShareInListMessagesPayload
import social.tsu.android.network.model.ShareInMessagePayload
import social.tsu.android.network.model.ShareResponseDTO
import social.tsu.android.network.model.TsuResponse

class DefaultPostShareService(
    private val application: Application,
    private val shareApi: ShareApi,
    private val schedulers: DualFlowProvider
) :
    BaseShareService() {
    /**
     * Used as the AppLog tag when shareInListMessages logs a failed request.
     */
    override val logTag = "DefaultPostShareService"
    /**
     * One container per service instance. Every request's disposable is added here, so it stays
     * reachable until the container is cleared or disposed.
     */
    override val subscriptions = CompositeDisposable()
    /**
     * Passes the raw response to handleResponse with no further unwrapping, so the callback
     * receives a PostSlugResponse. Transport failures go to handleError.
     */
    override fun fetchPostSlug(postId: Long, serviceCallback: ResponseCallback<PostSlugResponse>) {
        val disposable = shareApi.getPostSlug(postId)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                { response ->
                    ErrorMessages.handleResponse(application, response, serviceCallback)
                },
                { error ->
                    ErrorMessages.handleError(application, error, serviceCallback)
                }
            )
        RxUtils.addDisposable(subscriptions, disposable)
    }

    /**
     * Turns the community share result into a Boolean. The callback gets true only when the
     * TsuResponse error flag is false. Otherwise it gets the server's message, and error text from
     * handleResponse's own failure branch also goes to onFailure.
     */
    override fun shareCommunityItem(communityId: Int, callback: ResponseCallback<Boolean>) {
        val disposable = shareApi.shareToGroup(communityId)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                { response ->
                    ErrorMessages.handleResponse(
                        application,
                        response,
                        ErrorMessages.toResponseHandler({ tsuResponse: TsuResponse ->
                            if (!tsuResponse.error) {
                                callback.onSuccess(true)
                            } else {
                                callback.onFailure(tsuResponse.message)
                            }
                        }, { errorMessage: String -> callback.onFailure(errorMessage) })
                    )
                },
                { error ->
                    ErrorMessages.handleError(application, error, callback)
                }
            )
        RxUtils.addDisposable(subscriptions, disposable)
    }

    /**
     * The result map is keyed by shared user uid, and the callback fires once per entry. For
     * example, two successful entries and one failed entry give two onSuccess calls with their
     * uids and one onFailure call. An empty map produces no callback at all.
     */
    override fun shareInListMessages(payload: ShareInListMessagesPayload, callback: ResponseCallback<String>) {
        val disposable = shareApi.listSharedMessages(payload)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                { response ->
                    ErrorMessages.handleResponse(
                        application,
                        response,
                        ErrorMessages.toResponseHandler({ results: Map<String, TsuResponse> ->
                            for ((sharedUserUid, tsuResponse) in results) {
                                if (!tsuResponse.error) {
                                    callback.onSuccess(sharedUserUid)
                                } else {
                                    callback.onFailure(tsuResponse.message)
                                }
                            }
                        }, { errorMessage: String -> callback.onFailure(errorMessage) })
                    )
                },
                { error ->
                    AppLog.error(logTag, "Failed to share by message", error)
                    // Unlike the other operations, this error path logs the throwable under logTag
                    // itself. It then calls onFailure with the text from
                    // ErrorMessages.errorMessage instead of delegating to handleError.
                    callback.onFailure(ErrorMessages.errorMessage(error, application))
                }
            )
        RxUtils.addDisposable(subscriptions, disposable)
    }

    /**
     * Same success and failure mapping as shareCommunityItem, applied to sending one shared
     * message.
     */
    override fun shareInMessage(payload: ShareInMessagePayload, callback: ResponseCallback<Boolean>) {
        val disposable = shareApi.sendSharedMessage(payload)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                { response ->
                    ErrorMessages.handleResponse(
                        application,
                        response,
                        ErrorMessages.toResponseHandler({ tsuResponse: TsuResponse ->
                            if (!tsuResponse.error) {
                                callback.onSuccess(true)
                            } else {
                                callback.onFailure(tsuResponse.message)
                            }
                        }, { errorMessage: String -> callback.onFailure(errorMessage) })
                    )
                },
                { error ->
                    ErrorMessages.handleError(application, error, callback)
                }
            )
        RxUtils.addDisposable(subscriptions, disposable)
    }

    /**
     * Uses handleShareResponse rather than handleResponse to deliver a ShareResponseDTO to
     * serviceCallback.
     */
    override fun shareUserPost(postId: Long, serviceCallback: ResponseCallback<ShareResponseDTO>) {
        val disposable = shareApi.sharePost(postId)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                { response ->
                    ErrorMessages.handleShareResponse(application, response, serviceCallback)
                },
                { error ->
                    ErrorMessages.handleError(application, error, serviceCallback)
                }
            )
        RxUtils.addDisposable(subscriptions, disposable)
    }

    /**
     * Same pipeline as shareUserPost, but calls unsharePost.
     */
    override fun unshareUserPost(postId: Long, serviceCallback: ResponseCallback<ShareResponseDTO>) {
        val disposable = shareApi.unsharePost(postId)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                { response ->
                    ErrorMessages.handleShareResponse(application, response, serviceCallback)
                },
                { error ->
                    ErrorMessages.handleError(application, error, serviceCallback)
                }
            )
        RxUtils.addDisposable(subscriptions, disposable)
    }


}
