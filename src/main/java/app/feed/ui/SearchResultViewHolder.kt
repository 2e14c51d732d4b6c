/*
 * Fills one search result row from whichever result type it holds. bind checks the item's runtime
 * type and hands it to the matching bindX method, which sets only the views that type uses. Views
 * are found once and reused as the holder is recycled, and each bind resets the click listener to
 * report the new item.
 */
package app.feed.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.chat.DisplayCaseUtils
import app.network.api.ServerUrls
import coil.load
import social.tsu.android.R
import social.tsu.android.network.model.DisplayCaseItem
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.HashTag
import social.tsu.android.network.model.MentionUser
import social.tsu.android.network.model.SearchUser
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

class SearchResultViewHolder(itemView: View, private val clickListener: SearchResultsAdapter.OnItemClickListener<Any>) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once per holder; an id missing from the inflated row layout yields null, which is
     * why each use below goes through ?. .
     */
    private val usernameView = itemView.findViewById<TextView>(R.id.username)
    private val fullNameView = itemView.findViewById<TextView>(R.id.fullname)
    private val userIconView = itemView.findViewById<ImageView>(R.id.user_icon)
    private val groupTitleView = itemView.findViewById<TextView>(R.id.group_title)
    private val groupOwnerView = itemView.findViewById<TextView>(R.id.group_owner_name)
    private val groupIconView = itemView.findViewById<ImageView>(R.id.group_icon)
    private val hashTagView = itemView.findViewById<TextView>(R.id.hashtag_text)
    private val hashTagLabelView = itemView.findViewById<TextView>(R.id.tvHashTag)
    private val hashTagIconView = itemView.findViewById<ImageView>(R.id.hashtag_icon)

    private val verifiedIconView = itemView.findViewById<AppCompatImageView>(R.id.ivVerify)

    /**
     * The first matching type wins; any other item leaves the views untouched but still gets a
     * click listener.
     */
    fun bind(data: Any) {
        if (data is MentionUser) {
            bindMention(data)
        } else if (data is SearchUser) {
            bindSearchUser(data)
        } else if (data is Group) {
            bindGroup(data)
        } else if (data is HashTag) {
            bindHashTag(data)
        } else if (data is DisplayCaseItem) {
            bindDisplayCase(data)
        }

        itemView.setOnClickListener { clickListener.onItemClick(itemView, data) }
    }

    private fun bindMention(user: MentionUser) {
        usernameView?.text = user.username
        fullNameView?.text = user.fullName

        // Coil fades the image in over 300 ms and shows the generic user drawable until it
        // arrives.
        userIconView?.let { userIcon ->
            userIcon.load(user.profilePictureUrl) {
                crossfade(300)
                placeholder(R.drawable.user)
            }
        }
    }

    private fun bindSearchUser(user: SearchUser) {
        usernameView?.text = user.username
        fullNameView?.text = user.fullName

        userIconView?.let { userIcon ->
            userIcon.load(user.profilePictureUrl) {
                crossfade(300)
                placeholder(R.drawable.user)
            }
        }

        // Set both ways because the holder may be recycled from a verified row; only statuses that
        // isTypeOneOrTwo accepts show the badge.
        verifiedIconView?.visibility =
            if (DisplayCaseUtils.instance.isTypeOneOrTwo(user.verifiedStatus)) View.VISIBLE else View.GONE
    }

    private fun bindGroup(group: Group) {
        groupTitleView?.text = group.name

        // The owner line is hidden for null or empty names and shown again otherwise, undoing a
        // hide left by an earlier bind.
        if (group.ownerName.isNullOrEmpty()) {
            groupOwnerView?.hide()
        } else {
            groupOwnerView?.show()
            groupOwnerView?.text = group.ownerName
        }

        groupIconView?.let { groupIcon ->

            if (group.pictureUrl == "/pictures/square/missing.png") {
                groupIcon.setImageResource(R.drawable.ic_group_placeholder)
            } else {

                val coverUrl = buildGroupCoverUrl(group)

                groupIcon.load(coverUrl) {
                    crossfade(300)
                    placeholder(R.drawable.ic_group_placeholder)
                }
            }

        }

    }

    /**
     * Keeps what follows the last "/groups" in pictureUrl, appends it to the images base URL and
     * turns every "square" into "cover": "/p/groups/7/square/a.png" gives base +
     * "/groups/7/cover/a.png".
     */
    private fun buildGroupCoverUrl(group: Group): String {
        val relativePath = group.pictureUrl.split("/groups").last()
        return "${ServerUrls.imagesBaseUrl}/groups$relativePath".replace("square", "cover")
    }

    private fun bindHashTag(tag: HashTag) {
        hashTagView?.text = "#${tag.text}"
        hashTagIconView?.setBackgroundResource(R.drawable.bg_hash_tag)
        hashTagLabelView?.show()
    }

    private fun bindDisplayCase(item: DisplayCaseItem) {
        fullNameView?.text = item.name
    }
}
