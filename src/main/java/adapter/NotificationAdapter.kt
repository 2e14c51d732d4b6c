/*
 * Shows each notification's message in a notification_item row and passes a row tap, with its
 * notification, to the NotificationActions given at construction. setNotifications replaces the
 * whole list and redraws every row.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import notificationlist.NotificationAdapter.NotificationActions
import social.tsu.android.R
import social.tsu.android.data.local.entity.TsuNotification

/** A short list of notifications (the general tab's own list): a tap opens what it is about. */
class NotificationAdapter(private val actions: NotificationActions) : RecyclerView.Adapter<NotificationAdapter.Holder>() {

    private var items: List<TsuNotification> = emptyList()

    /**
     * A null list is shown as empty. notifyDataSetChanged is used because the list is swapped
     * wholesale, with no per-row change known.
     */
    fun setNotifications(list: List<TsuNotification>?) {
        items = list.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.notification_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.notification_message).text = item.message
        holder.itemView.setOnClickListener { actions.onNotificationClick(item) }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
