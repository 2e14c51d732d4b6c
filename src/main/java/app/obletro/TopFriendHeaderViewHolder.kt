/*
 * Holds the header row's text view, which is looked up once when the holder is created, and fills
 * it with the item's message on each bind.
 */
package app.obletro

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.feed.nav.ViewIds

class TopFriendHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val label = itemView.findViewById<TextView>(ViewIds.topFriendHeaderText)

    fun bind(topFriendHeaderItem: TopFriendHeaderItem) {
        label.text = topFriendHeaderItem.message
    }
}
