/*
 * Shows notification subscription topics as a list of switch rows. The adapter holds the list and
 * creates one SubscriptionViewHolder per row. Each switch tap is passed to the actions listener
 * given at construction.
 */
package notifications.subscriptions

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.BaseViewHolder
import java.util.ArrayList
import social.tsu.android.data.local.entity.TsuSubscriptionTopic

class SubscriptionAdapter(private val actionsListener: actions) : RecyclerView.Adapter<BaseViewHolder>() {
    var topics = arrayListOf<TsuSubscriptionTopic>(); private set

    interface actions {
        fun onSubscriptionChanged(topic: TsuSubscriptionTopic, subscribed: Boolean)
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws every row. Later changes to
     * newData show up only after another notify call.
     */
    fun updateTopics(newData: ArrayList<TsuSubscriptionTopic>) {
        topics = newData
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(topics[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = SubscriptionViewHolder.create(parent, actionsListener)

    override fun getItemCount(): Int {
        return topics.size
    }
}
