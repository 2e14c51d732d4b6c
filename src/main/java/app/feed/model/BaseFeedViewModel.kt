/*
 * Exposes feed repository queries and actions to screens, mostly by forwarding each call
 * unchanged. Coroutines run in a private main-thread scope that is cancelled when the view model
 * is cleared. The job field blocks a new video save while one is pending. Subclasses supply the
 * view source attached to tracked post views.
 */
package app.feed.model

import androidx.lifecycle.ViewModel
import app.common.ui.PostViewTracker
import app.di.module.FeedRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostViewSource
import kotlin.coroutines.CoroutineContext

/**
 * CoroutineScope is delegated to a MainScope, so launch runs on the main dispatcher and cancel()
 * in onCleared stops every coroutine started here.
 */
abstract class BaseFeedViewModel(private val postFeedRepo: FeedRepository, private val postViewHelper: PostViewTracker) : ViewModel(), CoroutineScope {

    private var job: Job? = null

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * lazy fetches the repository's load state once, on first access, and returns that same object
     * afterwards.
     */
    val postsLoadState by lazy {
        postFeedRepo.getPostsLoadState()
    }

    fun getFeedLabel(postId: Int) = postFeedRepo.getFeedLabel(postId)

    fun isPostSaved(postId: Long) = postFeedRepo.isPostSaved(postId)

    fun getPostById(postId: Long) = postFeedRepo.getPostById(postId)

    fun getLatestPostId() = postFeedRepo.getLatestPostId()

    override fun onCleared() {
        super.onCleared()
        cancel()
        job = null
    }

    fun isPostBlocked(postId: Long) = postFeedRepo.isPostBlocked(postId)

    fun observeCanSave(post: Post) = postFeedRepo.observeCanSave(post)

    fun trackPostView(post: Post) {
        postViewHelper.trackPostView(post, getViewSource())
    }

    fun getVoteState(postId: Long, entityID: Int) = postFeedRepo.getVoteState(postId, entityID)

    fun getVoteStateForPost(post: Post, entityID: Int) = postFeedRepo.getVoteState(post.id, entityID)

    /**
     * The value returned here is passed with every post that trackPostView records.
     */
    abstract fun getViewSource(): PostViewSource

    /**
     * A USER type saves into USER_VIDEOS without extras; every other type saves into VIDEO_FEED
     * and passes extras along.
     */
    fun saveVideosForFeed(
        currentType: FeedSource.Type,
        integer: Int? = null,
        extras: String = "",
        onSaved: () -> Unit
    ) {
        // A save that is still running is not started again
        if (job != null) return
        job = launch {
            when (currentType) {
                FeedSource.Type.USER -> postFeedRepo.saveVideosForFeed(
                    FeedSource.Type.USER,
                    FeedSource.Type.USER_VIDEOS,
                    integer
                )
                else -> postFeedRepo.saveVideosForFeed(
                    currentType,
                    FeedSource.Type.VIDEO_FEED,
                    integer,
                    extras
                )
            }
            // onSaved runs on the main dispatcher, only after the repository call returns.
            onSaved()
            // This is skipped if the save throws or is cancelled, so job keeps its value and later
            // calls return early.
            job = null
        }
    }

    fun getSourceName(singleEntityId: Int) = postFeedRepo.getSourceName(singleEntityId)

    fun observeLikeState(post: Post) = postFeedRepo.observeLikeState(post)

    fun like(post: Post) = postFeedRepo.like(post)

    fun unlike(post: Post) = postFeedRepo.unlike(post)

    fun blockUser(userId: Int) = postFeedRepo.getFeedLabel(userId)

    fun unblockUser(userId: Int) = postFeedRepo.getSourceName(userId)

    fun reportPost(post: Post, reason: Int) = postFeedRepo.getVoteState(post.id, reason)

    fun deletePost(postId: Long) = postFeedRepo.deletePost(postId)

}
