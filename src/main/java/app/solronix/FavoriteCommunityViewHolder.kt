/*
 * Binds a community row: its picture through Glide, its name and its action button. Views are
 * looked up once, when the holder is created. bind can run many times as rows are recycled, and
 * each bind sets the image, text and click listener anew.
 */
package app.solronix

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.feed.nav.ViewIds

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton

import social.tsu.android.R

class FavoriteCommunityViewHolder(itemView: View, private val callback: FavoriteCommunityAddCallback) :
    RecyclerView.ViewHolder(itemView) {
    private val avatarView = itemView.findViewById<ShapedImageView>(ViewIds.communityImage)
    private val nameView = itemView.findViewById<TextView>(ViewIds.communityName)
    private val actionButton = itemView.findViewById<MaterialButton>(ViewIds.communityButton)

    fun bind(item: FavoriteCommunityContentItem) {

        // keep only the part after "/groups" and rebuild the image url from it
        val target =
            item.profileUrl?.toString()?.let {
                // Example: "/groups/7/pictures/a.png" leaves "/7/pictures/a.png", which is rebuilt
                // as "/groups/7/pictures/a.png" and prefixed with the image base url.
                it.split("/groups").last().let { profileUrl ->
                    if (profileUrl.contains("pictures/square/missing.png")) {
                        Glide.with(itemView.context).load(R.drawable.communities_small)
                            .into(avatarView)
                    } else {
                        Glide.with(itemView.context)
                            .load(("/groups" + profileUrl).toAbsoluteUrl())
                            .error(R.drawable.communities_small)
                            .into(avatarView)
                    }
                }
            }

        // target is null only when profileUrl is null, because into returns a target otherwise. In
        // that case the placeholder drawable is shown.
        target ?: Glide.with(itemView.context).load(R.drawable.communities_small)
            .into(avatarView)

        nameView.text = item.fullName
        // The listener is replaced on each bind, so a recycled holder reports the item it now
        // shows.
        actionButton.setOnClickListener {
            callback.onContentItemClicked(item)
        }
    }
}
