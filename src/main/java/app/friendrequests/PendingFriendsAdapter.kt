/*
 * Shows pending friend requests in a RecyclerView. ListAdapter diffs each submitted list with
 * FriendRequest.diffCallback(), and every created holder shares one callback for accept and cancel
 * taps.
 */
package app.friendrequests

import androidx.recyclerview.widget.ListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.FriendPendingItemBinding
import social.tsu.android.network.model.FriendRequest

class PendingFriendsAdapter(
    private val callback: PendingFriendsCallback
) : ListAdapter<FriendRequest, PendingFriendsViewHolder>(FriendRequest.diffCallback()) {

    override fun onBindViewHolder(holder: PendingFriendsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendingFriendsViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding = FriendPendingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PendingFriendsViewHolder(binding, callback)
    }

    companion object
}
