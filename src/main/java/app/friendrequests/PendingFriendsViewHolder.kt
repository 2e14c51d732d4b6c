/*
 * Binds one pending request row, showing the name and a Coil-loaded avatar. A tap on the row calls
 * onAccept, and a tap on the cancel button calls onCancel.
 */
package app.friendrequests

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FriendPendingItemBinding
import coil.load
import coil.request.Disposable
import social.tsu.android.R
import social.tsu.android.network.model.FriendRequest

class PendingFriendsViewHolder(
    private val binding: FriendPendingItemBinding,
    private val callback: PendingFriendsCallback
) : RecyclerView.ViewHolder(binding.root) {

    var request: FriendRequest? = null

    /**
     * Listeners are set once and read request only when clicked, so a recycled holder acts on its
     * latest bind; before the first bind, clicks do nothing.
     */
    init {
        itemView.setOnClickListener(::onRowClick)
        binding.cancelButton.setOnClickListener(::onCancelClicked)
    }

    private fun onRowClick(v: View) {
        request?.let { callback.onAccept(it) }
    }

    private fun onCancelClicked(v: View) {
        Log.d("PendingFriendsViewHolder", "Cancel pressed");
        request?.let { callback.onCancel(it) }
    }

    fun bind(item: FriendRequest): Disposable {
        request = item
        binding.userName.text = item.fullName
        // The returned Disposable could cancel this image load, but onBindViewHolder drops it.
        return binding.userImage.load(item.profilePictureUrl) {
            placeholder(R.drawable.user)
            size(200)
        }
    }

    companion object
}
