/*
 * Renders a mixed list of top-friend rows in a RecyclerView: header rows, friend rows and an add
 * row. setItems replaces the whole list and redraws it. getItemViewType maps each item's class to
 * a number, onCreateViewHolder inflates the layout for that number, and onBindViewHolder casts the
 * item back to the class its holder expects. The callback given to the constructor is passed to
 * friend and add rows, so their clicks reach the owner.
 */
package app.obletro

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import social.tsu.android.R

class TopFriendAdapter(private val topFriendAddCallback: TopFriendAddCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<TopFriendListItem>()

    /**
     * Copies the elements rather than keeping the caller's list, so later edits to that list show
     * only after another setItems call; notifyDataSetChanged redraws every row because no diff is
     * computed.
     */
    fun setItems(list: ArrayList<TopFriendListItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * These numbers must match the cases in onCreateViewHolder: 1 gives a friend row, 2 gives an
     * add row, and both 0 and 3 fall through to the header layout there.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TopFriendHeaderItem -> 0
            is TopFriendContentItem -> 1
            is TopFriendAdd -> 2
            else -> 3
        }
    }

    /**
     * The holder was created from the view type of this same position's item, so each cast matches
     * the holder it feeds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TopFriendHeaderViewHolder -> holder.bind(items[position] as TopFriendHeaderItem)
            is TopFriendViewHolder -> holder.bind(items[position] as TopFriendContentItem)
            is TopFriendAddViewHolder -> holder.bind(items[position] as TopFriendAdd)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> TopFriendViewHolder(
                layoutInflater.inflate(R.layout.item_top_friend, parent, false),
                topFriendAddCallback
            )
            2 -> TopFriendAddViewHolder(
                layoutInflater.inflate(R.layout.item_top_friend_add, parent, false),
                topFriendAddCallback
            )

            else -> TopFriendHeaderViewHolder(
                layoutInflater.inflate(R.layout.item_top_friend_header, parent, false)
            )
        }
    }
}
