/*
 * Binds one subscription topic to a switch, showing the topic's description and stored state, and
 * reports taps back through the adapter's actions interface.
 */
package notifications.subscriptions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import app.common.ui.BaseViewHolder
import app.feed.nav.ViewIds
import social.tsu.android.R
import social.tsu.android.data.local.entity.TsuSubscriptionTopic

class SubscriptionViewHolder(itemView: View, private val actions: SubscriptionAdapter.actions) : BaseViewHolder(itemView) {
    private val toggle: SwitchCompat = itemView.findViewById(ViewIds.subscription_switch)

    override fun <T : Any?> bind(param: T) {
        // A param that is not a TsuSubscriptionTopic throws ClassCastException here.
        val topic = param as TsuSubscriptionTopic

        toggle.text = topic.description
        toggle.isChecked = topic.subscribed
        // The listener is replaced on each bind, so a recycled row always reports its current
        // topic. The switch has already flipped when the click fires, so isChecked holds the new
        // state.
        toggle.setOnClickListener {
            actions.onSubscriptionChanged(topic, toggle.isChecked)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup, actions: SubscriptionAdapter.actions): SubscriptionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.notification_subscription_item, parent, false)

            return SubscriptionViewHolder(view, actions)
        }
    }
}
