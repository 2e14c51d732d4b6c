/*
 * Shows the add row's message and forwards any tap on the whole row to onAddClicked. The click
 * listener is set again on each bind and replaces the one from the holder's previous use.
 */
package app.obletro

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.feed.nav.ViewIds

class TopFriendAddViewHolder(itemView: View, private val topFriendAddCallback: TopFriendAddCallback) :
    RecyclerView.ViewHolder(itemView) {

    private val label = itemView.findViewById<TextView>(ViewIds.topFriendAddText)

    fun bind(topFriend: TopFriendAdd) {
        label.text = topFriend.message
        itemView.setOnClickListener { topFriendAddCallback.onAddClicked() }
    }
}
