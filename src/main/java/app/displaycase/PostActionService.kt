/*
 * Declares the post actions a concrete service must implement: liking, reacting, deleting, editing
 * text or comments, and reporting.
 */
package app.displaycase

import social.tsu.android.network.model.Comment

abstract class PostActionService : BaseService() {
    abstract fun setLike(postId: Long, type: Long)
    abstract fun delete(postId: Long)
    abstract fun editComment(comment: Comment, report: String)
    abstract fun updateText(postId: Long, updatedText: String)
    abstract fun reportItem(itemId: Long, reasonId: Long, type: Int)
    abstract fun setReaction(postId: Long, type: Int)
}
