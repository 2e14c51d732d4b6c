/*
 * Binds one friend request row and forwards taps on the row and on its accept button to a
 * FriendRequestListener. Each tap passes the request that was bound most recently.
 */
package friendrequests

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FriendRequestItemBinding
import coil.load
import coil.request.Disposable
import social.tsu.android.R
import social.tsu.android.network.model.FriendRequest

class FriendRequestViewHolder(private val binding: FriendRequestItemBinding,
                              private val callback: FriendRequestListener) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set by bind and replaced on each rebind. It stays null until the first bind, so taps before
     * then are ignored.
     */
    var request: FriendRequest? = null

    init {
        itemView.setOnClickListener(this::onRowClick)
        binding.acceptButton.setOnClickListener(this::onAcceptClick)
    }

    private fun onRowClick(view: View) {
        request?.let { callback.onRequestClick(it) }
    }

    private fun onAcceptClick(view: View) {
        Log.d("RequestsFriendsViewHolder", "Accept pressed")
        request?.let { callback.onAcceptClick(it) }
    }

    /**
     * Returns coil's Disposable for the image load so the caller can cancel it. The placeholder
     * shows until the picture arrives, and size(200) requests a 200 by 200 pixel image.
     */
    fun bind(item: FriendRequest): Disposable {
        this.request = item
        binding.userName.text = item.fullName
        val userImage = binding.userImage
        return userImage.load(item.profilePictureUrl) {
            placeholder(R.drawable.user)
            size(200)
        }
    }
}
