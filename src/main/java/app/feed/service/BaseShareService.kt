package app.feed.service

import app.displaycase.ResponseCallback
import io.reactivex.disposables.CompositeDisposable
import social.tsu.android.network.model.PostSlugResponse
import social.tsu.android.network.model.ShareInListMessagesPayload
import social.tsu.android.network.model.ShareInMessagePayload
import social.tsu.android.network.model.ShareResponseDTO

/**
 * Sharing of posts and communities: into the user's feed, to other users' messages, and the post
 * link's slug; DefaultPostShareService implements it. Each result reaches the caller's
 * ResponseCallback.
 */
abstract class BaseShareService {

    abstract val logTag: String

    /**
     * The subscriptions of the requests in flight.
     */
    abstract val subscriptions: CompositeDisposable

    abstract fun fetchPostSlug(postId: Long, serviceCallback: ResponseCallback<PostSlugResponse>)

    abstract fun shareCommunityItem(communityId: Int, callback: ResponseCallback<Boolean>)

    abstract fun shareInListMessages(payload: ShareInListMessagesPayload, callback: ResponseCallback<String>)

    abstract fun shareInMessage(payload: ShareInMessagePayload, callback: ResponseCallback<Boolean>)

    abstract fun shareUserPost(postId: Long, serviceCallback: ResponseCallback<ShareResponseDTO>)

    abstract fun unshareUserPost(postId: Long, serviceCallback: ResponseCallback<ShareResponseDTO>)

    /**
     * Drops the requests still in flight; their callbacks are not called.
     */
    fun resetShares() {
        subscriptions.clear()
    }
}
