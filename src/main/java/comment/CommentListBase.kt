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
    /** The reply count of the comment with that id. */
    abstract fun getRemainingReplies(parentId: Int) : Int
    /** The position of the comment with that id in the visible list, or -1. */
    abstract fun getCommentCount(commentId: Int) : Int
    /** Stores the changed reply; its index among its parent's replies, or null. */
    abstract fun updateReply(comment: Comment) : Int?
    /** Stores the changed comment; its position in the visible list, or null. */
    abstract fun updateComment(comment: Comment) : Int?
    abstract fun loadReplies(commentId: Int)
    /** count more replies of the reply's parent, older than the reply lastId. */
    abstract fun loadMoreReplies(lastId: Long, reply: Comment?, count: Int)
    abstract fun postReply(comment: Comment, text: String)
    abstract fun postComment(postId: Long, text: String)
    abstract fun loadMoreComments(postId: Long, lastId: Int)
}
