/*
 * Binds a live-stream notification row from a LiveStreamingOnlineCheckResponse. It loads the
 * streamer's avatar with Coil, shows the name and shows a verified badge. Taps on the avatar or
 * the name build a LIVESTREAM TsuNotification and send it to onNotificationActionClick. The join
 * button instead passes the raw response to onLiveStreamJoin. Every view lookup is nullable, so a
 * layout lacking one of these ids simply skips that part.
 */
package app.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import notificationlist.NotificationAdapter.NotificationActions
import de.hdodenhof.circleimageview.CircleImageView
import coil.request.ImageRequest
import social.tsu.android.R
import social.tsu.android.data.local.entity.TsuNotification
import social.tsu.android.data.local.entity.TsuNotificationCategory
import social.tsu.android.network.model.LiveStreamingOnlineCheckResponse
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

class LiveStreamNotificationViewHolder(
    itemView: View,
    private val actions: NotificationActions,
) : RecyclerView.ViewHolder(itemView) {

    private val icon: CircleImageView? = itemView.findViewById(R.id.notification_user_icon)
    private val text: TextView? = itemView.findViewById(R.id.notification_text)
    private val joinButton: Button? = itemView.findViewById(R.id.join_button)
    private val verifyStatus: ImageView? = itemView.findViewById(R.id.verify_status)

    /**
     * Any other item type throws ClassCastException. Listeners are set again on every bind, so a
     * recycled holder always acts on the latest data.
     */
    fun <T> bind(data: T) {
        data as LiveStreamingOnlineCheckResponse
        icon?.let {
            val iconUrl = data.user?.profilePicture
            // Requests the avatar at size 300 with a default user drawable as placeholder. A null
            // URL still goes through the request.
            coil.Coil.imageLoader(it.context).run {
                ImageRequest.Builder(it.context)
                    .data(iconUrl)
                    .target(it).apply {
                        size(300)
                        placeholder(R.drawable.user)
                    }
                    .build()
                    .run { enqueue(this) }
            }
            it.setOnClickListener { this@LiveStreamNotificationViewHolder.onIconClick(data, it) }
        }
        text?.let {
            it.text = data.user?.fullName
        }
        text?.setOnClickListener { this.onTextClick(data, it) }
        joinButton?.setOnClickListener { this.onJoinClick(data, it) }
        // The badge shows only when verified equals exactly 1. A null user or any other value
        // hides it.
        if (data.user?.verified == 1) {
            verifyStatus?.show()
        } else {
            verifyStatus?.hide()
        }
    }

    private fun onIconClick(data: LiveStreamingOnlineCheckResponse, it: View) =
        this@LiveStreamNotificationViewHolder.notifyLiveStream(data)

    private fun onTextClick(data: LiveStreamingOnlineCheckResponse, it: View) =
        this@LiveStreamNotificationViewHolder.notifyLiveStream(data)

    /**
     * Joining passes the raw response rather than a notification, unlike the icon and text taps.
     */
    private fun onJoinClick(data: LiveStreamingOnlineCheckResponse, it: View) =
        this@LiveStreamNotificationViewHolder.actions.onLiveStreamJoin(data)

    /**
     * A missing user or id leaves actionUserId null, and the category alone marks the notification
     * as a live-stream action.
     */
    private fun notifyLiveStream(data: LiveStreamingOnlineCheckResponse) {
        this@LiveStreamNotificationViewHolder.actions.onNotificationActionClick(
            TsuNotification().apply {
                this.categoryType = TsuNotificationCategory.LIVESTREAM
                this.actionUserId = data.user?.id?.toLong()
            },
        )
    }

    companion object {

        fun create(parent: ViewGroup, actions: NotificationActions): LiveStreamNotificationViewHolder =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.notification_item_livestream, parent, false)
                .let { LiveStreamNotificationViewHolder(it, actions) }
    }
}
