/*
 * Adapts PostActionListener for pending-post screens by giving the general post events empty
 * bodies. Subclasses then implement only approve, reject and removal. Approve and reject receive
 * the item along with a separate pending-post id.
 */
package community.admin

import app.ui.PostActionListener
import social.tsu.android.data.local.entity.Post
import social.tsu.android.network.model.PendingPost

abstract class PostActionAdapter : PostActionListener {

    abstract fun onPendingApprove(item: PendingPost, pendingPostId: Int)

    abstract fun onPendingReject(item: PendingPost, pendingPostId: Int)

    override fun onPostDeleted(postId: Long) {}

    override fun onPositionClicked(pos: Int) {}

    override fun onPostClicked(post: Post) {}

    override fun onCommentCountChanged(postId: Long, count: Int) {}

    override fun onPostLiked(post: Post) {}

    override fun onPostShared(post: Post) {}

    override fun onTabSelected(tag: Int) {}

    /**
     * Receives the list size after a removal, so the caller can react, for example when it reaches
     * zero.
     */
    abstract fun onPendingRemoved(newSize: Int)
}
