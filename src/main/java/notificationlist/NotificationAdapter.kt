/*
 * Shows one RecyclerView over two sources. A plain list of live streams fills the first positions,
 * and a paged list of notifications, diffed off the main thread by AsyncPagedListDiffer, follows
 * it. Every differ callback and every item lookup shifts by liveStreams.size to convert between
 * adapter positions and page positions. Friend request rows get Confirm and Delete buttons. Their
 * clicks observe a status LiveData from NotificationActions, keep both buttons disabled until a
 * result arrives, and hide them on success.
 */
package notificationlist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.ViewListener
import app.notification.BaseNotificationViewHolder
import app.notification.GeneralNotificationViewHolder
import app.notification.LiveStreamNotificationViewHolder
import app.notification.NotificationViewHolder
import app.resource.Result
import social.tsu.android.R
import social.tsu.android.data.local.entity.TsuNotification
import social.tsu.android.data.local.entity.TsuNotificationCategory
import social.tsu.android.data.local.models.TsuNotificationType
import social.tsu.android.network.model.LiveStreamingOnlineCheckResponse

/**
 * An inbox tab: who is live now (a Join button opens the stream), then the notifications, newest
 * first. General notifications are GeneralNotificationViewHolder rows (a group invite is answered
 * by swiping), the others NotificationViewHolder rows; a friend request carries Confirm and Delete
 * (the tab's follow and like status: accept and decline). [viewListener] is the tab's reload.
 */
class NotificationAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val actions: NotificationActions,
    private val viewListener: ViewListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks for the rows. The adapter itself calls only getFollowStatus and getLikeStatus, and
     * hands the whole object to the view holders it creates.
     */
    interface NotificationActions {
        fun onNotificationClick(item: TsuNotification)
        fun getLikeStatus(item: TsuNotification): LiveData<Result<Boolean>>
        fun getFollowStatus(item: TsuNotification): LiveData<Result<Boolean>>
        fun onCommunityClick(item: TsuNotification)
        fun onLiveStreamJoin(data: LiveStreamingOnlineCheckResponse)
        fun onNotificationActionClick(item: TsuNotification)
        fun acceptGroupInvite(item: TsuNotification): LiveData<Result<Boolean>>
        fun declineGroupInvite(item: TsuNotification): LiveData<Result<Boolean>>

        /** A general row's tap: a group's notification opens the group, any other what it is about. */
        fun onNotificationClicked(item: TsuNotification) =
            if (item.resource?.type == "group") onCommunityClick(item) else onNotificationClick(item)
    }

    /**
     * Replaced as a whole by setLiveStreams. Its size is the adapter position of the first
     * notification row.
     */
    private var liveStreams: List<LiveStreamingOnlineCheckResponse> = emptyList()

    /** The notifications' pages; their rows follow the live rows. */
    private val differ = AsyncPagedListDiffer(object : ListUpdateCallback {
        // Differ positions count within the paged list only, so adding the live count maps them to
        // adapter positions. For example, with 2 live rows, an insert at page position 0 is
        // announced at adapter position 2.
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(liveStreams.size + position, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(liveStreams.size + position, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(liveStreams.size + fromPosition, liveStreams.size + toPosition)
        override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(liveStreams.size + position, count, payload)
    }, AsyncDifferConfig.Builder(DIFF).build())

    /**
     * The callback runs once the differ has applied the new list to the adapter.
     */
    fun submitList(list: PagedList<TsuNotification>, commitCallback: Runnable) = differ.submitList(list, commitCallback)

    /** Who is live now (LiveStreamApi.getLiveUsers). */
    fun setLiveStreams(streams: List<LiveStreamingOnlineCheckResponse>) {
        liveStreams = streams
        // A full refresh, because a change in the number of live streams shifts the position of
        // every notification row.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = liveStreams.size + differ.itemCount

    /**
     * Positions below the live count are live rows. The rest look up their notification, and a
     * null item (a page not loaded yet) falls through to OTHER.
     */
    override fun getItemViewType(position: Int): Int = when {
        position < liveStreams.size -> LIVE
        differ.getItem(position - liveStreams.size)?.categoryType == TsuNotificationCategory.GENERAL -> GENERAL
        else -> OTHER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        LIVE -> LiveStreamNotificationViewHolder.create(parent, actions)
        GENERAL -> GeneralNotificationViewHolder.create(parent, lifecycleOwner, actions)
        else -> NotificationViewHolder.create(parent, actions)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Live rows bind straight from liveStreams by adapter position. Notification rows subtract
        // the live count first, and an item that has not loaded leaves the row as it was.
        if (holder is LiveStreamNotificationViewHolder) return holder.bind(liveStreams[position])
        val item = differ.getItem(position - liveStreams.size) ?: return
        (holder as BaseNotificationViewHolder).bind(item)
        // Only non-general rows get the request buttons. The visibility, enabled state and tag are
        // set again on every bind, so a recycled row never keeps another notification's button
        // state.
        if (holder is NotificationViewHolder) bindRequest(holder.itemView, item)
    }

    private fun bindRequest(row: View, item: TsuNotification) {
        val confirm: TextView = row.findViewById(R.id.request_confirm)
        val delete: TextView = row.findViewById(R.id.request_delete)
        val request = item.notificationType == TsuNotificationType.NEW_FRIEND_REQUEST
        confirm.visibility = if (request) View.VISIBLE else View.GONE
        delete.visibility = if (request) View.VISIBLE else View.GONE
        confirm.isEnabled = true
        delete.isEnabled = true
        // Records which notification the row shows now; answer compares it later to tell whether
        // the row has since been rebound.
        confirm.tag = item.dbId
        // Confirm reads the follow status and Delete the like status. Each click asks for a new
        // LiveData and adds another observer.
        confirm.setOnClickListener { answer(confirm, delete, actions.getFollowStatus(item)) }
        delete.setOnClickListener { answer(confirm, delete, actions.getLikeStatus(item)) }
    }

    private fun answer(confirm: TextView, delete: TextView, status: LiveData<Result<Boolean>>) {
        confirm.isEnabled = false
        delete.isEnabled = false
        // Captured at click time. If the row is rebound to another notification before the status
        // arrives, the tags differ and the result is ignored.
        val bound = confirm.tag
        // Tied to the adapter's lifecycle owner, so the observer stays until that owner is
        // destroyed, not until the row is recycled.
        status.observe(lifecycleOwner) { result ->
            if (confirm.tag != bound) return@observe
            val done = result is Result.Success
            // The buttons stay disabled while loading and after success. Any other result, such as
            // a failure, enables them again so the user can retry.
            confirm.isEnabled = !done && result !is Result.Loading
            delete.isEnabled = !done && result !is Result.Loading
            if (done) {
                confirm.visibility = View.GONE
                delete.visibility = View.GONE
            }
        }
    }

    companion object {
        private const val LIVE = 0
        private const val GENERAL = 1
        private const val OTHER = 2

        /**
         * Rows match by dbId and are redrawn only when message, readAt or seenAt changes. A change
         * in any other field leaves the bound row as it was.
         */
        private val DIFF = object : DiffUtil.ItemCallback<TsuNotification>() {
            override fun areItemsTheSame(oldItem: TsuNotification, newItem: TsuNotification) = oldItem.dbId == newItem.dbId
            override fun areContentsTheSame(oldItem: TsuNotification, newItem: TsuNotification) =
                oldItem.message == newItem.message && oldItem.readAt == newItem.readAt && oldItem.seenAt == newItem.seenAt
        }
    }
}
