package comment

import app.displaycase.CommentView
import social.tsu.android.data.local.entity.Post
import social.tsu.android.network.model.Comment

/**
 * Comment list state for one post. Positions refer to the visible top-level list, and replies are
 * indexed within their parent's list.
 */
abstract class CommentListBase : CommentView {
    abstract fun setComments(comments: List<Comment>)
    abstract fun setPostId(postId : Long)
    abstract fun loadComments(postId: Long, cursor:Long)
    abstract fun fetchComments(postId: Long)
    abstract fun loadCommentsPage(postId: Long, pageId:Int)
    abstract fun addReply(postId : Long, comment: String)
    abstract fun editComment(comment : Comment, content : String)
    abstract fun deleteComment(postId: Long, comment : Comment, pos : Int)
    /**
     * Returns the removed position, or null when there is nothing to search.
     */
    abstract fun removeComment2(comment: Comment) : Int?
    abstract fun removeReply(comment: Comment) : Int?
    abstract fun getCount() : Int
    /**
     * May count more rows than getCount.
     */
    abstract fun getTotalCount() : Int
    abstract fun getComment(position: Int) : Comment?
    abstract fun getPost() : Post?
    abstract fun getReplyCountById(commentId: Int) : Int
    /**
     * Returns a position within the visible list.
     */
    abstract fun findPositionById(commentId: Int) : Int
    abstract fun indexOfComment(comment: Comment) : Int?
    abstract fun indexOfReply(comment: Comment) : Int?
}
