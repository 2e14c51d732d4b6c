/*
 * A RecyclerView adapter that shows a list of users. It keeps its own copy of the list and gives
 * each inflated row the shared add callback.
 */
package app.ui.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.obletro.TopFriendAddCallback
import social.tsu.android.R
import social.tsu.android.network.model.SearchUser

class TopFriendAdapter(
    private val callback: TopFriendAddCallback
) : RecyclerView.Adapter<TopFriendViewHolder>() {

    private val userList = ArrayList<SearchUser>()

    override fun onBindViewHolder(holder: TopFriendViewHolder, position: Int) {
        holder.bind(userList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopFriendViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_top_friend, parent, false)
        return TopFriendViewHolder(view, callback)
    }

    override fun getItemCount(): Int = userList.count()

    /**
     * Clears the list, copies the new items in, and redraws every row. An empty list leaves the
     * view with no rows.
     */
    fun submitList(list : List<SearchUser>) {
        userList.clear()
        userList.addAll(list)
        notifyDataSetChanged()
    }
}
