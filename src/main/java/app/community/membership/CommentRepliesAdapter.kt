/*
 * Lists the loaded replies under one comment and keeps a separate total, replyCount, so the last
 * row can offer a view-more footer for replies not yet loaded. The parent thread adapter pushes
 * changes in through appendReplies, setReplies, addReply, removeReply and updateReply, which
 * redraw the whole list except when updateReply fails. Row clicks leave two ways: ReplyActions
 * handed to each CommentViewHolder, and the replyCallback and commentCallback lambdas the owner
 * assigns.
 */
package app.community.membership

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.UserSession
import app.feed.nav.ViewIds
import com.daimajia.swipe.SwipeLayout
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.Comment
import social.tsu.android.network.model.User
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

class CommentRepliesAdapter(
		private val application: TsuApplication,
		private val actions: ReplyActions,
		private var replyCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	var replies: ArrayList<Comment> = ArrayList<Comment>()
		private set
	/**
	 * Called with the id of the last loaded reply, a comment and a count, from the view-more click
	 * and from removeReply.
	 */
	var replyCallback: ((id: Long, comment: Comment?, replyCount: Int) -> Unit)? = null
	/**
	 * Called with the bound reply when its reply layout is clicked.
	 */
	var commentCallback: ((comment: Comment?) -> Unit)? = null

	override fun getItemCount(): Int = replies.size

	interface ReplyActions {
		fun onUserClicked(user: User)
		fun onReportComment(comment: Comment)
		fun onCommentTextClicked(comment: Comment, view: TextView)
		fun onHashtagClicked(hashtag: String)
		fun onMentionClicked(username: String)
		fun onLikeComment(comment: Comment)
		fun onCommentSelected(comment: Comment): Boolean
		fun onEditComment(comment: Comment)
	}

	fun appendReplies(replies: List<Comment>) {
		for (reply in replies) {
			this.replies.add(reply)
		}
		notifyDataSetChanged()
	}

	fun setReplies(replies: List<Comment>) {
		// The list must be an ArrayList at runtime or the cast throws; the caller's list object is
		// kept, not copied, so later edits here change it too.
		this.replies = replies as ArrayList<Comment>
		notifyDataSetChanged()
	}

	fun addReply(reply: Comment, replyCount: Int) {
		this.replyCount = replyCount
		val updatedReplies = ArrayList<Comment>()
		val currentIds = replies.map(Comment::id)
		// A new reply goes first, ahead of the older ones; if its id is already present it is not
		// added again, but replyCount is still updated.
		if (!currentIds.contains(reply.id)) {
			updatedReplies.add(reply)
		}
		for (cmt in replies) {
			updatedReplies.add(cmt)
		}
		replies = updatedReplies
		notifyDataSetChanged()
	}

	fun removeReply(reply: Comment, replyCount: Int) {
		this.replyCount = replyCount
		var result: Comment? = null
		for (i in 0..(replies.size - 1)) {
			if (replies[i].id == reply.id) {
				result = replies[i]
				break
			}
		}
		result?.let {
			replies.remove(it)
		}
		// The callback runs only while replies remain, with the id of the new last reply; removing
		// the final reply skips it.
		replyCallback?.let{
			if (replies.isNotEmpty()) it(replies[replies.size-1].id.toLong(),reply,1)
		}
		notifyDataSetChanged()
	}

	fun updateReply(index: Int, updatedComment: Comment) {
		// An index outside the list is caught and printed, leaving the list and the display
		// unchanged.
		try {
			replies[index] = updatedComment
			notifyDataSetChanged()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	override fun onAttachedToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)
		val context = recyclerView.context
	}

	override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
		val v = android.view.LayoutInflater.from(parent.context).inflate(social.tsu.android.R.layout.comment_item_layout, parent, false)
		return CommentViewHolder(application, actions, v)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

		when (holder) {
			is CommentViewHolder -> {
				val item = replies[position]
				// The footer shows only on the last loaded row while replyCount exceeds the loaded
				// size; for example, replyCount 8 with 3 loaded shows it on row 2 with "(5)".
				if (replies.size != replyCount && position == replies.size - 1 && replyCount - replies.size > 0) {
					holder.itemView.findViewById<LinearLayout>(ViewIds.viewMoreRepliesLayout).show()
					holder.itemView.findViewById<TextView>(ViewIds.viewMoreRepliesText).text = holder.itemView.context.getString(social.tsu.android.R.string.view_more_replies) + " (" + (replyCount - replies.size) + ")"
					holder.itemView.findViewById<LinearLayout>(ViewIds.viewMoreRepliesLayout).setPadding(holder.itemView.context.resources.getDimensionPixelSize(social.tsu.android.R.dimen.leftMarginForReplies), 0, 0, 0)
					holder.itemView.findViewById<LinearLayout>(ViewIds.viewMoreRepliesLayout)?.setOnClickListener {
						replyCallback?.let {
							// The id comes from the list's last reply at click time, not the bound
							// one; the bound item goes along with a count argument of 5.
							it(this.replies[this.replies.size - 1].id.toLong(), item, 5)
						}
					}
				} else {
					holder.itemView.findViewById<LinearLayout>(ViewIds.viewMoreRepliesLayout).hide()
				}
				holder.itemView.findViewById<SwipeLayout>(ViewIds.swipeLayout).isSwipeEnabled = true
				// The reply layout is hidden for replies whose user id equals UserSession.schema.
				if (item.user.id != UserSession.schema) {
					holder.itemView.findViewById<LinearLayout>(ViewIds.replyLayout).show()
				} else {
					holder.itemView.findViewById<LinearLayout>(ViewIds.replyLayout).hide()
				}
				holder.itemView.findViewById<LinearLayout>(ViewIds.replyLayout)?.invalidate()
				holder.itemView.findViewById<LinearLayout>(ViewIds.replyLayout)?.setOnClickListener {
					commentCallback?.let{it(item)}
					holder.itemView.findViewById<SwipeLayout>(ViewIds.swipeLayout).close(true)
				}
				holder.bind(item)
			}
		}
	}
}
