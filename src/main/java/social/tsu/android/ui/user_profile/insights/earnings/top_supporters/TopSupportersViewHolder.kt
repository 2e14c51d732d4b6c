/*
 * Binds one UserShortInfo to an inflated row, showing the avatar, full name and username;
 * instances come only from from(), since the constructor is private.
 */
package social.tsu.android.ui.user_profile.insights.earnings.top_supporters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import app.databinding.ItemTopSupporterBinding
import social.tsu.android.R
import social.tsu.android.data.local.models.UserShortInfo

class TopSupportersViewHolder private constructor(
    private val binding: ItemTopSupporterBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: UserShortInfo) {
        // Coil loads the image asynchronously and shows R.drawable.user if the request fails.
        binding.itemImageView.load(item.profilePictureUrl) {
            error(R.drawable.user)
        }
        binding.itemTopLine.text = item.fullName
        binding.itemBottomLine.text = item.username
    }

    companion object {
        fun from(parent: ViewGroup): TopSupportersViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            val binding = ItemTopSupporterBinding.inflate(inflater, parent, false)
            return TopSupportersViewHolder(binding)
        }
    }
}
