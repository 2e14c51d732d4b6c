/*
 * Drives the comment list of a post: row 0 shows the post, the rest show comments read from
 * CommentListHost, and the trailing row becomes a loading placeholder when the page size is 25.
 * Each bound comment row registers its nested CommentRepliesAdapter in repliesAdapters under the
 * comment id, which is how addReply, removeReply and updateReply later reach it through a reply's
 * parentId. expandedMap is handed to every CommentThreadViewHolder and set here when a reply is
 * added. The nested adapters' callbacks forward to this adapter's replyCallback and
 * commentCallback, which must be assigned for those clicks to reach anyone.
 */
package app.community.membership

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.UserSession
import app.feed.nav.ViewIds
import app.logging.AppLog
import com.daimajia.swipe.SwipeLayout
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.Comment
import social.tsu.android.network.model.User
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import java.util.Hashtable

class CommentThreadAdapter(
		private val application: TsuApplication,
		private val actions: CommentActions,
		private val delegate: CommentListHost) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val tag = CommentThreadAdapter::class.java.simpleName
    private val viewTypeComment = 0
    private val viewTypeLoading = 1

    /**
     * Entries are added as comment rows bind; a parentId with no entry makes the reply methods
     * here do nothing.
     */
    val repliesAdapters = Hashtable<Long, CommentRepliesAdapter?>()
    /**
     * Expanded state per comment id. The same map is shared by every CommentThreadViewHolder.
     */
    val expandedMap = Hashtable<Long, Boolean>()
    override fun getItemCount(): Int = delegate.getCommentCount()

    interface CommentActions {
        fun onReplyTextClicked(comment: Comment, textView: TextView, swipe: Int)
        fun onUserClicked(user: User)
        fun onReportComment(comment: Comment)
        fun onHashtagClicked(hashtag: String)
        fun onMentionClicked(username: String)
        fun onLikeComment(comment: Comment)
        fun onCommentSelected(comment: Comment): Boolean
        fun onEditComment(comment: Comment)
        fun onLoadReplies(comment: Comment)
    }

    fun appendReplies(replies: List<Comment>, oldCount: Long, newCount: Long) {
        // The lookup key is oldCount, so the batch goes to whichever adapter was registered under
        // that value.
        repliesAdapters[oldCount]?.appendReplies(replies)
    }

    fun setReplies(replies: List<Comment>, newCount: Long) {
        repliesAdapters[newCount]?.setReplies(replies)
    }

    fun addReply(reply: Comment, replyCount: Int, position: Int) {
        var adapter = repliesAdapters[reply.parentId.toLong()]
        // A parent whose replies adapter is empty is redrawn first, so the row can start showing
        // replies; position -1 skips every row refresh.
        if (adapter?.itemCount == 0 && position != -1) {
            notifyItemChanged(position)
        }
        // A parent with no expanded entry is marked expanded without a redraw; one explicitly
        // collapsed is expanded and redrawn.
        if (expandedMap[reply.parentId.toLong()] == null) {
            expandedMap[reply.parentId.toLong()] = true
        } else {
            expandedMap[reply.parentId.toLong()]?.let {
                if (!it) {
                    expandedMap[reply.parentId.toLong()] = true
                    if (position != -1) {
                        notifyItemChanged(position)
                    }
                }
            }
        }

        repliesAdapters[reply.parentId.toLong()]?.addReply(reply, replyCount)
    }

    fun removeReply(index: Int, reply: Comment, replyCount: Int, position: Int) {
        if (position != -1) {
            notifyItemChanged(position)
        }
        // Dropping to zero replies redraws everything, on top of the single-row refresh.
        if (replyCount == 0) {
            notifyDataSetChanged()
        }
        // Exceptions from the nested removal are caught and printed, so a failure there does not
        // reach the caller.
        try {
            repliesAdapters[reply.parentId.toLong()]?.removeReply(reply, replyCount)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateReply(index: Int, updatedComment: Comment) {
        repliesAdapters[updatedComment.parentId.toLong()]?.updateReply(index, updatedComment)
    }

    var replyCallback: ((id: Long, comment: Comment?, replyCount: Int) -> Unit)? = null
    var commentCallback: ((comment: Comment?) -> Unit)? = null

    override fun onAttachedToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val context = recyclerView.context
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 comments and page size 25, position 9 becomes the loading row; with any other
        // page size every row is a comment.
        return if (position >= delegate.getCommentCount() - 1 && delegate.getPageSize() == 25) viewTypeLoading else viewTypeComment
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val v: androidx.recyclerview.widget.RecyclerView.ViewHolder
        if (viewType == viewTypeComment) {
            v = android.view.LayoutInflater.from(parent.context).inflate(social.tsu.android.R.layout.comment_item_layout, parent, false).let {
                CommentThreadViewHolder(application, actions, it, expandedMap)
            }
        } else {
            v = android.view.LayoutInflater.from(parent.context).inflate(social.tsu.android.R.layout.comment_loading_item_layout, parent, false).let {
                PlaceholderViewHolder(it)
            }
        }
        return v
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        when (h) {
            is CommentThreadViewHolder -> {
                // Row 0 is the post itself, so swiping is turned off; a missing post is only
                // logged.
                if (position == 0) {
                    h.itemView.findViewById<SwipeLayout>(ViewIds.swipeLayout).setSwipeEnabled(false)
                    delegate.getPost()?.let {
                        h.bindPost(it)
                    } ?: run {
                        AppLog.debug(tag, "failed to get a post for the comments", Throwable())
                    }
                } else {
                    delegate.getComment(position)?.let { item ->
                        h.itemView.findViewById<SwipeLayout>(ViewIds.swipeLayout).setSwipeEnabled(true)
                        if (item.user.id != UserSession.schema) {
                            h.itemView.findViewById<LinearLayout>(ViewIds.replyLayout).show()
                        } else {
                            h.itemView.findViewById<LinearLayout>(ViewIds.replyLayout).hide()
                        }
                        h.itemView.findViewById<LinearLayout>(ViewIds.replyLayout)?.invalidate()
                        h.itemView.findViewById<LinearLayout>(ViewIds.replyLayout)?.setOnClickListener {
                            reply(item, h, it)
                        }
                        h.bind(item)
                        // Registering here, under the comment id, lets later reply changes find
                        // this row's nested adapter; a rebound holder overwrites the entry for its
                        // new comment.
                        repliesAdapters[item.id.toLong()] = h.replyAdapter
                        // The nested adapter's callbacks are rewired on each bind to forward to
                        // this adapter's own, read at call time.
                        h.replyAdapter?.replyCallback = {id,item,count->
                            replyCallback?.let{it(id,item,count)}
                        }
                        h.replyAdapter?.commentCallback = { item ->
                            commentCallback?.let{it(item)}
                        }
                        // Binding the last row reports its comment to the host through
                        // onCommentUpdated.
                        if (position >= delegate.getCommentCount() -1 ){
                            delegate.onCommentUpdated(item)
                        }
                    } ?: run {
                        AppLog.error(tag, "failed to get comment at position : $position", Throwable())
                    }
                }
            }
            is PlaceholderViewHolder -> {
                // The placeholder row still reports the comment at its position, so the host hears
                // about the end of the list even when no comment row binds there.
                delegate.getComment(position)?.let {
                    if (position >= delegate.getCommentCount() - 1){
                        delegate.onCommentUpdated(it)
                    }
                }
            }
        }
        return
    }

    /**
     * Used by the reply layout click: hands the comment to commentCallback, then closes the row's
     * swipe layout.
     */
    private fun reply(item: Comment, holder: RecyclerView.ViewHolder, view: View) {
        commentCallback?.let{it(item)}
        holder.itemView.findViewById<SwipeLayout>(ViewIds.swipeLayout).close(true)
    }
}
