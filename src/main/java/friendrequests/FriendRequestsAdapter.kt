/*
 * Feeds FriendRequest items to a RecyclerView through ListAdapter. ListAdapter diffs each
 * submitted list with FriendRequest.diffCallback off the main thread, and every row is bound
 * through FriendRequestViewHolder.
 */
package friendrequests

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.databinding.FriendRequestItemBinding
import social.tsu.android.network.model.FriendRequest

class FriendRequestsAdapter(
    private val callback: FriendRequestListener
    ) : ListAdapter<FriendRequest, FriendRequestViewHolder>(FriendRequest.diffCallback()) {

    override fun onBindViewHolder(holder: FriendRequestViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendRequestViewHolder {
        // Passing false for attachToParent leaves attaching the view to RecyclerView, which
        // requires it.
        val binding = FriendRequestItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )

        // Every holder shares the adapter's single callback.
        return FriendRequestViewHolder(binding, callback)
    }

}
