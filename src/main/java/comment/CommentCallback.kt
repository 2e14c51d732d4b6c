/*
 * Callbacks through which the comment presenter reports list changes, loaded pages or replies, and
 * errors.
 */
package comment

import social.tsu.android.network.model.Comment

interface CommentCallback {
    fun onCommentsChanged()
    fun onCommentsUpdated()
    fun onCommentsPage(comments: List<Comment>, postId:Long)
    fun onRepliesLoaded(comments: List<Comment>, postId: Long, cursor:Long)
    fun onReplyAdded(reply: Comment)
    fun onError(error : String)
}
