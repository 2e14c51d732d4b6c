/*
 * Shows one favourite community as a name and an image, and reports taps on the name through the
 * callback with the community id. bind stores the item, so the click listener set once in init
 * always reads the row that is bound now.
 */
package about

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProfileSolroNixBinding
import app.json.UrlUtils
import coil.load
import coil.request.Disposable
import social.tsu.android.R

class FavoriteCommunityViewHolder(
        private val binding: ProfileSolroNixBinding,
        private val callback: AboutUserCallback
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This is null until the first bind, and taps before then do nothing.
     */
    private var item: AboutSolroNixItem? = null

    init {
        binding.communityName.setOnClickListener {
            handleClick(it)
        }
    }

    private fun handleClick(view: View) {
        // Nothing is reported when the item or its communityId is null.
        item?.communityId?.let { it ->
            callback.onCommunityClicked(it)
        }
    }

    fun bind(item: AboutSolroNixItem) {
        this.item = item

        var imageRequest: Disposable? = null

        // The URL is cut before its first "/groups": for example, "a/b/groups/x" becomes "a/b". A
        // URL without "/groups" is kept whole.
        item.imageUrl?.toString()?.let { url ->
            val relativeUrl = url.split("/groups").first()

            // The server's placeholder picture is replaced by the local default
            if (relativeUrl.contains("pictures/square/missing.png")) {
                imageRequest = binding.communityImage.load(R.drawable.communities_small) {
                    allowHardware(false)
                }
            } else {
                imageRequest = binding.communityImage.load(UrlUtils.toGroupUrl(relativeUrl)) {
                    allowHardware(false)
                    placeholder(R.drawable.communities_small)
                    error(R.drawable.communities_small)
                }
            }
        }

        // A null imageUrl starts no request, so the default drawable is loaded instead. This also
        // replaces any image left from an earlier binding of this recycled view.
        if (imageRequest == null) {
            imageRequest = binding.communityImage.load(R.drawable.communities_small) {
                allowHardware(false)
            }
        }

        binding.communityName.text = item.communityName
    }
}
