/*
 * Binds the parts that every notification row shares, and subclasses may override bind to add
 * their own. The three views are looked up once for each holder. Each bind then overwrites all of
 * them, so a recycled row keeps nothing from the notification it showed before.
 */
package app.notification

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import notificationlist.NotificationAdapter.NotificationActions
import social.tsu.android.R
import social.tsu.android.data.local.entity.TsuNotification

/**
 * What every notification row shows: the picture of the user who acted (a tap opens that user),
 * the message and the unread mark.
 */
abstract class BaseNotificationViewHolder(
    private val actions: NotificationActions,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    private val picture: ImageView = itemView.findViewById(R.id.notification_picture)
    private val message: TextView = itemView.findViewById(R.id.notification_message)
    private val unread: View = itemView.findViewById(R.id.notification_unread)

    /**
     * data must be a TsuNotification; any other type fails this cast with a ClassCastException.
     */
    open fun <T> bind(data: T) {
        val item = data as TsuNotification
        message.text = item.message
        // INVISIBLE rather than GONE keeps the mark's space in the layout once the notification is
        // read.
        unread.visibility = if (item.readAt == null) View.VISIBLE else View.INVISIBLE
        // The user drawable shows while the picture loads and again if the load fails.
        picture.load(item.pictureUrl) {
            placeholder(R.drawable.user)
            error(R.drawable.user)
        }
        // The listener is replaced on every bind, so a tap always reports the item the row shows
        // now.
        picture.setOnClickListener { actions.onNotificationActionClick(item) }
    }
}
