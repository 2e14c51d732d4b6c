/*
 * View holder for an ordinary notification row. Display is delegated to
 * BaseNotificationViewHolder, and a tap on the whole row is forwarded to
 * NotificationActions.onNotificationClick.
 */
package app.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import notificationlist.NotificationAdapter.NotificationActions
import social.tsu.android.R
import social.tsu.android.data.local.entity.TsuNotification

class NotificationViewHolder constructor(
    itemView: View,
    private val callback: NotificationActions,
) : BaseNotificationViewHolder(callback, itemView) {

    /**
     * Casts first, so a non-TsuNotification item throws before anything is bound. The parent binds
     * the content, and then the row tap listener is reset to the current notification.
     */
    override fun <T> bind(data: T) {
        val notification = data as TsuNotification
        super.bind(notification)
        itemView.setOnClickListener { onItemClick(notification, it) }
    }

    private fun onItemClick(notification: TsuNotification, v: View) {
        this@NotificationViewHolder.callback.onNotificationClick(notification)
    }

    companion object {

        /**
         * Inflates the notification_item layout without attaching it and wires in the shared
         * actions.
         */
        fun create(parent: ViewGroup, actions: NotificationActions): NotificationViewHolder =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.notification_item, parent, false)
                .let { NotificationViewHolder(it, actions) }
    }
}
