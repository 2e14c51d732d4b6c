package app.solronix

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.feed.nav.ViewIds

/**
 * Holder for a header row. It finds the title view once, at creation, and sets it to the item's
 * message on each bind.
 */
class FavoriteCommunityHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    private val titleView = itemView.findViewById<TextView>(ViewIds.topFriendHeaderText)

    fun bind(item: FavoriteCommunityHeaderItem) {
        titleView.text = item.message
    }

}
