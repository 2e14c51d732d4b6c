/*
 * Defines the callbacks a screen implements to receive comment lists, pages, ranges and single
 * comment additions or removals, plus errors.
 */
package app.displaycase

import social.tsu.android.network.model.Comment

interface CommentView : ErrorCallback {
    fun showComments(comments: List<Comment>)
    fun showMoreComments(comments: List<Comment>)
    fun showCommentsPage(comments: List<Comment>, page: Long)
    /**
     * Range bounds are Long values passed to the view unchanged.
     */
    fun showCommentsRange(comments: List<Comment>, start: Long, end: Long)
    fun showComment(comment: Comment)
    fun removeComment(comment: Comment)
}
