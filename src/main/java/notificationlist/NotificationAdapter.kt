package notificationlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.ViewListener
import app.resource.Result
import coil.load
import social.tsu.android.R
import social.tsu.android.data.local.entity.TsuNotification
import social.tsu.android.data.local.entity.TsuNotificationCategory
import social.tsu.android.data.local.models.TsuNotificationType
import social.tsu.android.network.model.LiveStreamingOnlineCheckResponse

/**
 * The notifications of an inbox tab, newest first. A tap on a row opens what it is about, a tap on
 * its picture the user who acted; a friend request carries Confirm and Delete (the tab's follow and
 * like status: accept and decline). [viewListener] is the tab's reload.
 */
class NotificationAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val actions: NotificationActions,
    private val viewListener: ViewListener
) : PagedListAdapter<TsuNotification, NotificationAdapter.NotificationHolder>(DIFF) {

    interface NotificationActions {
        fun onNotificationClick(item: TsuNotification)
        fun getLikeStatus(item: TsuNotification): LiveData<Result<Boolean>>
        fun getFollowStatus(item: TsuNotification): LiveData<Result<Boolean>>
        fun onCommunityClick(item: TsuNotification)
        fun onLiveStreamJoin(data: LiveStreamingOnlineCheckResponse)
        fun onNotificationActionClick(item: TsuNotification)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder =
        NotificationHolder(LayoutInflater.from(parent.context).inflate(R.layout.notification_item, parent, false))

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    inner class NotificationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val picture: ImageView = itemView.findViewById(R.id.notification_picture)
        private val message: TextView = itemView.findViewById(R.id.notification_message)
        private val unread: View = itemView.findViewById(R.id.notification_unread)
        private val confirm: TextView = itemView.findViewById(R.id.request_confirm)
        private val delete: TextView = itemView.findViewById(R.id.request_delete)

        fun bind(item: TsuNotification) {
            message.text = item.message
            unread.visibility = if (item.readAt == null) View.VISIBLE else View.INVISIBLE
            picture.load(item.pictureUrl) {
                placeholder(R.drawable.user)
                error(R.drawable.user)
            }
            itemView.setOnClickListener {
                if (item.categoryType == TsuNotificationCategory.GENERAL && item.resource?.type == "group") actions.onCommunityClick(item)
                else actions.onNotificationClick(item)
            }
            picture.setOnClickListener { actions.onNotificationActionClick(item) }
            val request = item.notificationType == TsuNotificationType.NEW_FRIEND_REQUEST
            confirm.visibility = if (request) View.VISIBLE else View.GONE
            delete.visibility = if (request) View.VISIBLE else View.GONE
            confirm.setOnClickListener { answer(actions.getFollowStatus(item)) }
            delete.setOnClickListener { answer(actions.getLikeStatus(item)) }
        }

        private fun answer(status: LiveData<Result<Boolean>>) {
            confirm.isEnabled = false
            delete.isEnabled = false
            status.observe(lifecycleOwner) { result ->
                val done = result is Result.Success
                confirm.isEnabled = !done && result !is Result.Loading
                delete.isEnabled = !done && result !is Result.Loading
                if (done) {
                    confirm.visibility = View.GONE
                    delete.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<TsuNotification>() {
            override fun areItemsTheSame(oldItem: TsuNotification, newItem: TsuNotification) = oldItem.dbId == newItem.dbId
            override fun areContentsTheSame(oldItem: TsuNotification, newItem: TsuNotification) =
                oldItem.message == newItem.message && oldItem.readAt == newItem.readAt && oldItem.seenAt == newItem.seenAt
        }
    }
}
