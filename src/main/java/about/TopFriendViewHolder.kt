/*
 * Shows a top friend's image and full name; tapping the name passes the friend's userName to
 * callback.onEmailClicked.
 */
package about

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coil.load
import app.databinding.ItemProfileTopFriendBinding
import social.tsu.android.R

class TopFriendViewHolder(
    private val binding: ItemProfileTopFriendBinding,
    private val callback: AboutUserCallback
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set in bind, so the listener attached once in init uses the current item; a null userName
     * makes a tap do nothing.
     */
    private var item: AboutUserFriendItem? = null

    init {
        binding.topFriendName.setOnClickListener(::onClick)
    }

    private fun onClick(v: View) {
        this.item?.userName?.let {
            callback.onEmailClicked(it)
        }
    }

    fun bind(item: AboutUserFriendItem) {
        this.item = item
        val imageView = binding.topFriendImage
        val imageUrl = item.imageUrl
        // The placeholder is shown while the image loads and stays in place if loading fails.
        imageView.load(imageUrl) {
            allowHardware(false)
            placeholder(R.drawable.ic_top_friend_placeholder)
            error(R.drawable.ic_top_friend_placeholder)
        }

        binding.topFriendName.text = item.fullName
    }
}
