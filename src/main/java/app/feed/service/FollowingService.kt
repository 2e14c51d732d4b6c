package app.feed.service

import android.app.Application
import app.displaycase.ErrorMessages
import app.displaycase.ResponseCallback
import app.feed.nav.DualFlowProvider
import app.network.api.PostSupportApi
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import social.tsu.android.network.model.SupportData

/**
 * Supports (backs) posts on the server (PostSupportApi), as AppModule.followingService makes it
 * (FeedViewModelFactory). Requests run on secondaryFlow; the callback gets the result on primaryFlow.
 */
class FollowingService(
    private val application: Application,
    private val postSupportApi: PostSupportApi,
    private val schedulers: DualFlowProvider
) {
    private val subscriptions = CompositeDisposable()

    /** Supports the post; succeeds with the server's answer (the post's new support count). */
    fun supportPost(postId: Long, callback: ResponseCallback<SupportData>) {
        subscriptions += postSupportApi.supportPost(postId)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ ErrorMessages.handleResponse(application, it, callback) },
                { ErrorMessages.handleError(application, it, callback) })
    }
}
