/*
 * Shows one pending request row: the requester's name, a photo loaded with Coil, and accept and
 * deny buttons. bind sets the text, hides the friends count and attaches new click listeners for
 * the given request. Because a recycled view gets new listeners, it reports the request it shows
 * now. Each click goes to the matching PendingRequestCallback method. When the callback is null,
 * clicks do nothing.
 */
package app.community

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.button.MaterialButton
import de.hdodenhof.circleimageview.CircleImageView
import app.network.api.ServerUrls
import social.tsu.android.R
import social.tsu.android.network.model.PendingRequest

class PendingRequestViewHolder(
    val callback: PendingRequestCallback?,
    view: View
) : RecyclerView.ViewHolder(view) {
    private val photo = itemView.findViewById<CircleImageView>(R.id.user_item_photo)
    private val name = itemView.findViewById<TextView>(R.id.user_item_name)
    private val friendsCount = itemView.findViewById<TextView>(R.id.friends_count)

    // Buttons.
    private val acceptButton = itemView.findViewById<MaterialButton>(R.id.pending_btn_accept)
    private val denyButton = itemView.findViewById<MaterialButton>(R.id.pending_btn_deny)

    /**
     * Binds a pending request to the item view.
     */
    fun bind(request: PendingRequest) {
        name.text = request.fullname
        friendsCount.visibility = View.GONE
        // The listeners are replaced on every bind, so they never point at a request shown earlier
        // in this view.
        acceptButton.setOnClickListener { onAcceptClicked(request, it) }
        denyButton.setOnClickListener { onDenyClicked(request, it) }
        itemView.setOnClickListener { onItemClicked(request, it) }

        // Keeps the text after the last "/users", e.g. "a/users/7/p.jpg" gives "/7/p.jpg". A URL
        // with no "/users" comes back whole.
        val pictureUrl = request.profilePictureUrl.split("/users").last()
        // A path ending in "/user.png" loads the bundled user drawable instead of making a network
        // request.
        if (pictureUrl.endsWith("/user.png")) {
            Coil.imageLoader(photo.context).enqueue(
                ImageRequest.Builder(photo.context)
                    .target(photo)
                    .data(R.drawable.user)
                    .build()
            )
        } else {
            // "/7/p.jpg" becomes "/users/7/p.jpg", which starts with "/", so the images base URL
            // is put in front of it.
            val path = ("/users" + pictureUrl).toAbsoluteUrl()
            // If the load fails, the user drawable is shown in its place.
            Coil.imageLoader(photo.context).enqueue(
                ImageRequest.Builder(photo.context)
                    .target(photo)
                    .data(path)
                    .error(R.drawable.user)
                    .build()
            )
        }
    }

    /**
     * Paths that start with "/" are resolved against ServerUrls.imagesBaseUrl. Any other string is
     * used as it is.
     */
    private fun String.toAbsoluteUrl() = if (this.startsWith("/")) "${ServerUrls.imagesBaseUrl}$this" else this

    // region Buttons
    private fun onAcceptClicked(request: PendingRequest, view: View) {
        callback?.onRequestAccepted(request)
    }

    private fun onDenyClicked(request: PendingRequest, view: View) {
        callback?.onRequestDenied(request)
    }
    // endregion

    private fun onItemClicked(request: PendingRequest, view: View) {
        callback?.onRequestClicked(request)
    }
}
