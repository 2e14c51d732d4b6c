/*
 * Tracks the post the user is currently viewing, saves each finished view through the repository,
 * and uploads stored views to the server in batches. When trackPostView gets a different post, it
 * closes the open view and saves it in the background. The repository's view-count LiveData drives
 * onQueueSizeChanged, which starts a batch upload once ten or more views are queued. The sending
 * flag is set before syncPostViews and cleared in either callback, and sendViewsToServer skips its
 * upload while the flag is set. One instance is shared through getInstance.
 */
package app.common.ui

import app.chat.UserSession
import app.di.module.PostViewRepository
import app.displaycase.ResponseCallback
import app.logging.AppLog
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostView
import social.tsu.android.data.local.entity.PostViewSource
import social.tsu.android.utils.extensions.runInBackground
import java.util.concurrent.atomic.AtomicBoolean

class PostViewTracker private constructor(private val repository: PostViewRepository) {

    /**
     * True from the start of a sync until its success or failure callback runs.
     */
    private val sending = AtomicBoolean(false)

    /**
     * The open view, which is saved only when a view of a different original post replaces it.
     */
    private var currentView : PostView? = null

    init {
        // Every change in the stored view count re-runs the batch check for as long as the
        // LiveData holds this observer.
        repository.observePostViewCount().observeForever { size: Int -> onQueueSizeChanged(size) }
    }

    private fun onQueueSizeChanged(size: Int) {
        AppLog.debug(tag, "views queue: $size")

        // Flush a batch once enough views are queued and no send is in progress
        if (size >= 10 && !sending.get()) {
            sendBatch()
        }
    }

    fun trackPostView(post: Post, source: PostViewSource) {
        currentView?.let {
            // Views are matched by original post id, so two posts that share one original continue
            // the same view.
            if (it isCurrentView post)  return

            saveView(it.postWasViewed())
        }

        currentView = createPostView(post, source)

        AppLog.debug(tag, "PostView created viewer = ${currentView?.viewerId}, id = ${currentView?.postId}, user_id = ${currentView?.postUserId}, created = ${currentView?.createdAt}")
    }

    fun sendRemainingViews() {
        runInBackground {
            val views = repository.getPostViews()

            // An empty store sends nothing and leaves the sending flag untouched.
            if (views.isNotEmpty()) {
                AppLog.debug(tag, "Sending all remaining views to server, count: ${views.size}")

                sendViewsToServer(views)
            }
        }
    }

    /**
     * The open view's post id is compared with the incoming post's original post id.
     */
    private infix fun PostView.isCurrentView(post: Post) = this.postId == post.originalPostId

    private fun saveView(view: PostView) {
        runInBackground {
            repository.savePostView(view)
            AppLog.debug(tag, "PostView stored viewer = ${view.viewerId}, id = ${view.postId}, created = ${view.createdAt}, ended = ${view.endedAt}")
        }
    }

    private fun createPostView(post: Post, source: PostViewSource) = PostView(
        postId = post.originalPostId,
        postUserId = post.originalUserId,
        viewerId = UserSession.currentUserId(),
        source = source,
    )

    private fun sendBatch() {
        runInBackground {
            AppLog.debug(tag, "Sending post views batch to server")

            repository.getUnsyncedPostViews().also {
                sendViewsToServer(it)
            }
        }
    }

    private fun storeViewsAsync(views: List<PostView>?) {
        // A null list is stored as an empty list.
        runInBackground { repository.storePostViews(views.orEmpty()) }
    }

    private fun markSending()  = sending.set(true)

    private fun markNotSending() = sending.set(false)

    private fun sendViewsToServer(views: List<PostView>) {
            // While a sync is in flight, this call sends nothing.
            if (!sending.get()) {
                markSending()

                repository.syncPostViews(views, object : ResponseCallback<Boolean> {
                    override fun onSuccess(value: Boolean) {
                        markNotSending()
                        // On success the sent list is written back to the repository in the
                        // background.
                        storeViewsAsync(views)
                    }

                    override fun onFailure(errMsg: String) {
                        markNotSending()
                        AppLog.error(tag, "Failed to send post views", Throwable(errMsg))
                    }
                })
            }
        }

    companion object {
        private var instance : PostViewTracker? = null

        private val tag = PostViewTracker::class.java.simpleName

        fun getInstance(postViewRepository: PostViewRepository): PostViewTracker {
            // Only the first call builds the tracker, and later calls ignore their repository
            // argument.
            instance ?: let { instance = PostViewTracker(postViewRepository) }

            return instance!!
        }
    }
}
