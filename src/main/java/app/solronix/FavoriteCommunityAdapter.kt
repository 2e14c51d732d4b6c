/*
 * Feeds a RecyclerView with favorite-community rows in two modes. In editor mode the caller passes
 * ready-made rows to setItems, and a row's button goes straight to callback. Calling submitList
 * switches to search mode, where rows are built from SolroNix communities that match the last
 * query. In search mode a row's button goes through pickCallback, which turns the row back into
 * its community and asks callback to add it. Each mode check tests whether communities is
 * non-null.
 */
package app.solronix

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import social.tsu.android.R
import social.tsu.android.network.model.SolroNix

class FavoriteCommunityAdapter(private val callback: FavoriteCommunityAddCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<FavoriteCommunityListItem>()

    /**
     * Copies the given rows and redraws the whole list, so later changes to the caller's list are
     * not shown.
     */
    fun setItems(list: ArrayList<FavoriteCommunityListItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** The search screen's communities, null on the editor; a row's button there picks one. */
    private var communities: List<SolroNix>? = null
    private var query: String? = null

    /**
     * Finds the community by the row's id; if no community in the current list has that id, the
     * click does nothing.
     */
    private val pickCallback = object : FavoriteCommunityAddCallback {
        override fun onContentItemClicked(item: FavoriteCommunityContentItem) {
            communities?.find { it.id == item.communityId }?.let { callback.onCommunityAddRequested(it) }
        }
    }

    /** Shows [list] (the search screen), filtered by the last query. */
    fun submitList(list: List<SolroNix>) {
        communities = list
        // Reapplies the stored query so a new list keeps the current filter.
        filter(query)
    }

    /** Shows the communities whose name contains [text] (all for an empty one). */
    fun filter(text: String?) {
        query = text
        // Matching ignores case, so "art" keeps "Smart Art". A null name counts as empty and
        // matches only an empty query. An empty picture url becomes a null Uri, which the holder
        // shows as the placeholder.
        setItems(communities.orEmpty().filter { text.isNullOrEmpty() || it.name.orEmpty().contains(text, true) }
            .mapTo(ArrayList()) { FavoriteCommunityContentItem(it.id, it.name, if (it.pictureUrl.isNullOrEmpty()) null else Uri.parse(it.pictureUrl)) })
    }

    override fun getItemCount(): Int = items.size

    /**
     * View types 0, 1 and 2 pick the header, community and add layouts in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is FavoriteCommunityHeaderItem -> 0
            is FavoriteCommunityContentItem -> 1
            is FavoriteCommunityAdd -> 2
            else -> 3
        }
    }

    private fun getItem(position: Int): FavoriteCommunityListItem {
        return items[position]
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FavoriteCommunityHeaderViewHolder) {
            val item = getItem(position) as FavoriteCommunityHeaderItem
            holder.bind(item)
        } else if (holder is FavoriteCommunityViewHolder) {
            val item = getItem(position) as FavoriteCommunityContentItem
            holder.bind(item)
            // In search mode the button is relabelled on every bind, so recycled holders show the
            // add text.
            if (communities != null) holder.itemView.findViewById<MaterialButton>(R.id.communityButton).setText(R.string.profile_edit_add)
        } else if (holder is FavoriteCommunityAddViewHolder){
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            0 ->{
                FavoriteCommunityHeaderViewHolder(
                    inflater.inflate(
                        R.layout.item_top_friend_header,
                        parent,
                        false
                    )
                )
            }

            1 ->{
                // The callback is fixed when the holder is created, so holders made before
                // submitList keep the direct callback.
                FavoriteCommunityViewHolder(
                    inflater.inflate(
                        R.layout.item_favorite_community,
                        parent,
                        false
                    ),  if (communities != null) pickCallback else callback
                )
            }

            2 ->{
                FavoriteCommunityAddViewHolder(
                    inflater.inflate(
                        R.layout.item_favorite_community_add,
                        parent,
                        false
                    ),  callback
                )
            }

            else -> {
                FavoriteCommunityHeaderViewHolder(
                    inflater.inflate(
                        R.layout.item_top_friend_header,
                        parent,
                        false
                    )
                )
            }
        }
    }

}
