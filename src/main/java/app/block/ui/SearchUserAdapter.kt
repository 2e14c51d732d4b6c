/*
 * Lists search results, binding each SearchUser to a SearchUserViewHolder that reports taps to the
 * shared callback. submitList swaps in a new result set and redraws every row.
 */
package app.block.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.R
import social.tsu.android.network.model.SearchUser

class SearchUserAdapter(private val callback: UserBlockCallback) : RecyclerView.Adapter<SearchUserViewHolder>() {
    private val users = ArrayList<SearchUser>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchUserViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_block, parent, false)
        return SearchUserViewHolder(view, callback)
    }

    override fun onBindViewHolder(holder: SearchUserViewHolder, position: Int) {
        holder.bind(users[position])
    }

    override fun getItemCount(): Int = users.size

    /**
     * Copies the entries, so the caller may reuse or change its list afterwards.
     */
    fun submitList(list: List<SearchUser>) {
        users.clear()
        users.addAll(list)
        notifyDataSetChanged()
    }
}
