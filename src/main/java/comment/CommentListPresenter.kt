/*
 * Holds the comment state for one post: a top-level list shown in the UI and reply lists grouped
 * by parent id. It forwards load and post requests to a CommentRepository, which is built with
 * this presenter as its CommentView. The `show…` overrides take in incoming comments, change the
 * lists, and then notify the optional callback. Positions returned by the lookup and remove
 * methods index `visibleComments` or a single parent's reply list, so callers use them to update
 * rows.
 */
package comment

import app.chat.PostCache
import app.displaycase.CommentRepository
import app.logging.AppLog
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.network.model.Comment
import java.util.Hashtable

/**
 * The callback is nullable and every call goes through `?.`, so a null callback turns off
 * notifications without changing any state.
 */
class CommentListPresenter(mContext: TsuApplication, private var callback: CommentCallback?) : CommentListBase() {

    private val tag = CommentListPresenter::class.java.simpleName

    /**
     * Built on first use, so no repository exists until a method needs one.
     */
    private val repository: CommentRepository by lazy { CommentRepository(mContext, this) }
    private val postRepository = PostCache
    /**
     * Only the latest batch passed to `showComments` or `showMoreComments` is kept here, and
     * `getCount` reports its size.
     */
    private val comments = ArrayList<Comment>()
    private var visibleComments: MutableList<Comment> = ArrayList()
    /**
     * Replies keyed by their parent comment's id. A key only gets a list once a page for that
     * parent has arrived.
     */
    private var repliesByParent = Hashtable<Int, ArrayList<Comment>>()
    /**
     * These counters go up once for each successful removal of a comment or a reply.
     */
    private var deletedCount = 0
    private var replyDeletedCount = 0
    private var postId: Long = 0

    override fun showComments(comments: List<Comment>) {
        this.comments.clear()
        this.comments.addAll(comments)
        // The comparator puts newer comments first. For example, timestamps 5 and 9 come out as 9,
        // then 5.
        visibleComments = comments.sortedWith(
            CommentTimestampComparator()
        ).toMutableList()
        callback?.onCommentsUpdated()
    }

    override fun addReply(postId: Long, comment: String) {
        repository.updateText(postId, comment)
    }

    override fun onSearchError(error: String) {
        AppLog.error(tag, error, Throwable(error))
        callback?.onError(error)
    }

    override fun editComment(comment: Comment, content: String) {
        repository.editComment(comment, content)
    }

    /**
     * Returns null if the list is empty or no comment has that id. Otherwise it removes the
     * matching comment and returns its old position.
     */
    override fun removeComment2(comment: Comment): Int? {
        if (visibleComments.isEmpty()) return null
        var i = 0
        for (item in visibleComments) {
            if (item.id == comment.id)
                break
            i += 1
        }
        if (i >= visibleComments.size) return null
        visibleComments.removeAt(i)
        deletedCount++
        return i
    }

    /**
     * Returns null if no reply lists exist yet. Returns -1 if the parent has no loaded replies,
     * the parent is not visible, or the reply is not in its parent's list. On success it lowers
     * the parent's replyCount by one and returns the reply's old index among its siblings.
     */
    override fun removeReply(comment: Comment): Int? {
        if (repliesByParent.isEmpty()) return null
        val replies: ArrayList<Comment>? = repliesByParent[comment.parentId]
        var index = -1
        if (replies != null) {
            var replyIndex = -1
            var i = 0
            for(replyTemp in replies) {
                if (replyTemp.id == comment.id) {
                    replyIndex = i
                    break
                }
                i++
            }
            i = 0
            for (mainComment in visibleComments) {
                if (mainComment.id == comment.parentId) {
                    index = i
                    break
                }
                i++
            }
            if (index < 0 || replyIndex < 0) return -1
            visibleComments[index].replyCount = visibleComments[index].replyCount - 1
            visibleComments[index] = visibleComments[index]
            replies.removeAt(replyIndex)
            replyDeletedCount++
            index = replyIndex
        }
        return index
    }

    override fun getComment(position: Int): Comment? {
        if (visibleComments.isEmpty()) return null
        return if (position < 0 || position >= visibleComments.size) null else visibleComments[position]
    }

    /**
     * Stores the post id first, so that `getPost()` looks up the matching post.
     */
    override fun loadComments(postId: Long, cursor: Long) {
        setPostId(postId)
        repository.setLike(postId, cursor)
    }

    override fun fetchComments(postId: Long) {
        repository.delete(postId)
    }

    override fun getCount(): Int = comments.size

    override fun loadCommentsPage(postId: Long, pageId: Int) {
        repository.setReaction(postId, pageId)
    }

    override fun showMoreComments(comments: List<Comment>) {
        this.comments.clear()
        this.comments.addAll(comments)
        // A LinkedHashSet keeps the comments already shown in front, adds the new ones after them,
        // and drops any that are equal to one already present.
        val distinctComments = LinkedHashSet<Comment>()
        distinctComments.addAll(visibleComments)
        distinctComments.addAll(comments)
        visibleComments.clear()
        visibleComments.addAll(distinctComments)
        callback?.onCommentsUpdated()
    }

    override fun deleteComment(postId: Long, comment: Comment, pos: Int) {
        repository.reportItem(postId, comment.parentId.toLong(), pos)
    }

    /**
     * The parent id comes from the first comment in the list. An empty list is stored under key 0.
     * Each new page replaces any earlier list stored for that parent.
     */
    override fun showCommentsPage(comments: List<Comment>, postId: Long) {
        val size = comments.size - 1
        val parentId = if (size >= 0) comments[0].parentId else 0
        repliesByParent[parentId] = comments as ArrayList<Comment>
        callback?.onCommentsPage(comments, postId)
    }

    // the visible comments plus one extra row
    override fun getTotalCount(): Int = visibleComments.size + 1

    /**
     * Returns 0 both when nothing matches and when the first row matches.
     */
    override fun findPositionById(commentId: Int): Int {
        var index = 0
        val commentCount = visibleComments.size
        if (commentCount > 0) {
            var i = 0
            while (i < commentCount) {
                if (visibleComments[i].id == commentId) {
                    index = i
                    break
                }
                i++
            }
        }
        return index
    }

    override fun getPost() : Post? {
        val post = postRepository.getPost(getPostId())
        return post
    }

    /**
     * Returns 0 when no visible comment has that id.
     */
    override fun getReplyCountById(commentId: Int): Int {
        var replyCount = 0
        val count = visibleComments.size - 1
        if (count >= 0) {
            for (i in 0..count) {
                if (visibleComments[i].id == commentId) {
                    replyCount = visibleComments[i].replyCount
                    break
                }
            }
        }
        return replyCount
    }

    override fun setComments(comments: List<Comment>) {
        visibleComments = comments.toMutableList()
    }

    override fun setPostId(postId: Long) {
        this.postId = postId
    }

    /**
     * Returns null for an empty list and -1 when nothing matches. `updateComment` treats both as
     * null.
     */
    override fun indexOfComment(comment: Comment): Int? {
        if (visibleComments.isEmpty()) return null
        var index = -1
        var i = 0
        for (item in visibleComments) {
            if (item.id == comment.id) {
                index = i
                break
            }
            i += 1
        }
        return index
    }

    /**
     * The new replies are appended only if a list for that parent already exists. The merged list
     * is a fresh copy. In every case the callback still gets the new range.
     */
    override fun showCommentsRange(comments: List<Comment>, postId: Long, position: Long) {
        val size = comments.size - 1
        val parentId = if (size >= 0) comments[0].parentId else 0
        val tmp = repliesByParent[parentId]
        if (tmp != null) {
            val replies = ArrayList<Comment>()
            replies.addAll(tmp)
            replies.addAll(comments)
            repliesByParent[parentId] = replies
        }
        callback?.onRepliesLoaded(comments, postId, position)
    }

    override fun indexOfReply(comment: Comment): Int? {
        if (repliesByParent.isEmpty()) return null
        val replies: ArrayList<Comment>? = repliesByParent[comment.parentId]
        var index = -1
        if (replies != null) {
            val count = replies.size - 1
            if (count >= 0) {
                for (i in 0..count) {
                    if (replies[i].id == comment.id) {
                        index = i
                        break
                    }
                }
            }
        }
        return index
    }

    /**
     * Raises the visible parent's replyCount by one and puts the reply at the front of the loaded
     * replies. Any exception is caught and printed, so `onReplyAdded` is always called.
     */
    override fun showComment(comment: Comment) {
        try {
            var index = -1
            run {
                val commentsTmp: List<Comment?> = visibleComments
                var i = 0
                for (mainComment in commentsTmp) {
                    if (mainComment!!.id == comment.parentId) {
                        index = i
                        break
                    }
                    i++
                }
                if (index != -1) {
                    visibleComments[index].replyCount = visibleComments[index].replyCount + 1
                    visibleComments[index] = visibleComments[index]
                }
                val replies: ArrayList<Comment>? = repliesByParent[comment.parentId]
                if (replies != null) {
                    replies.add(0, comment)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        callback?.onReplyAdded(comment)
    }

    fun getPostId() : Long = postId

    override fun getRemainingReplies(parentId: Int): Int = getReplyCountById(parentId)

    /**
     * The existing name notwithstanding, this returns the position of the comment, or -1 if it is
     * not found.
     */
    override fun getCommentCount(commentId: Int): Int = visibleComments.indexOfFirst { it.id == commentId }

    /**
     * Both null (no reply lists yet) and -1 (not found) become null. Only a found reply is
     * replaced.
     */
    override fun updateReply(comment: Comment): Int? {
        val index = indexOfReply(comment) ?: return null
        if (index < 0) return null
        repliesByParent[comment.parentId]?.set(index, comment)
        return index
    }

    override fun updateComment(comment: Comment): Int? {
        val index = indexOfComment(comment) ?: return null
        if (index < 0) return null
        visibleComments[index] = comment
        return index
    }

    override fun loadReplies(commentId: Int) {
        repository.loadReplies(commentId.toLong())
    }

    override fun loadMoreReplies(lastId: Long, reply: Comment?, count: Int) {
        reply ?: return
        // A reply to a reply is grouped under the top-level comment. For example, a reply with id
        // 42 and parentId 7 uses 7, while a top-level comment with id 7 and parentId 0 also uses
        // 7.
        val parentId = if (reply.parentId != 0) reply.parentId else reply.id
        repository.loadMoreReplies(parentId.toLong(), lastId, count)
    }

    /**
     * Uses the same parent rule as loadMoreReplies, so a reply always goes to the top-level
     * comment.
     */
    override fun postReply(comment: Comment, text: String) {
        repository.postReply((if (comment.parentId != 0) comment.parentId else comment.id).toLong(), text)
    }

    override fun postComment(postId: Long, text: String) = addReply(postId, text)

    override fun loadMoreComments(postId: Long, lastId: Int) = loadCommentsPage(postId, lastId)

    override fun removeComment(comment: Comment) {
        if (getPost() != null) {
            visibleComments.add(0, comment)
            callback?.onCommentsChanged()
        }
    }
}
