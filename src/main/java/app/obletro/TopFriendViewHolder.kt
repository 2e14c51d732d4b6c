/*
 * Binds one top-friend row: it loads the avatar through Glide, shows the name, and sends a button
 * tap to onRemoveClicked with the bound item.
 */
package app.obletro

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton

import de.hdodenhof.circleimageview.CircleImageView

import app.feed.nav.ViewIds

import social.tsu.android.R

class TopFriendViewHolder(itemView: View, private val topFriendAddCallback: TopFriendAddCallback) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up once per holder and reused on every bind while the holder is recycled.
     */
    private val avatar = itemView.findViewById<CircleImageView>(ViewIds.topFriendAvatar)
    private val name = itemView.findViewById<TextView>(ViewIds.topFriendName)
    private val button = itemView.findViewById<MaterialButton>(ViewIds.topFriendButton)

    fun bind(topFriendContentItem: TopFriendContentItem) {

        // If profileUrl is null or fails to load, the avatar shows the placeholder drawable
        // instead.
        Glide.with(itemView)
            .load(topFriendContentItem.profileUrl)
            .error(R.drawable.ic_top_friend_placeholder)
            .into(avatar)

        name.text = topFriendContentItem.fullName
        // The listener captures this bind's item, so it is replaced on each bind; a recycled row
        // therefore never removes the friend it showed before.
        button.setOnClickListener { topFriendAddCallback.onRemoveClicked(topFriendContentItem) }
    }
}
