/*
 * Binds one group suggestion row: it loads the group picture, fills in the name and description,
 * then picks which buttons to show from the memberships list. With no membership for the group,
 * the join and secondary buttons show and the membership button hides. With a membership, only the
 * membership button shows, labeled from the membership status. Click listeners are set again on
 * every bind, so each refers to the group and membership of the latest bind and forwards to a
 * SuggestedItemListener callback.
 */
package app.connect.suggestions

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.feed.nav.ViewIds
import app.network.api.ServerUrls
import app.suggested.SuggestedItemListener
import cn.gavinliu.android.lib.shapedimageview.ShapedImageView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import social.tsu.android.R
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.Membership
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

/**
 * memberships is only read here, searched by group id to choose the button state for each bound
 * group.
 */
class GroupViewHolder(
    private val view: View,
    private var onItemClick: SuggestedItemListener,
    private var memberships: MutableList<Membership>
) : RecyclerView.ViewHolder(view) {

    fun bind(group: Group) {

        var imageUrl = group.pictureUrl
        // Keeps the part after "/groups" when present, otherwise the whole value, then adds a
        // leading slash if missing: "x/groups/a.png" gives "/a.png", and "a.png" also gives
        // "/a.png".
        imageUrl = imageUrl.substringAfter("/groups", imageUrl).let { if (it.startsWith("/")) it else "/$it" }

        // The requested URL is the images base URL, then "/groups", then the picture path without
        // any "/groups" prefix and with a leading slash.
        Glide.with(view.context)
            .load(ServerUrls.imagesBaseUrl + "/groups" + imageUrl)
            .placeholder(R.drawable.ic_group_placeholder)
            .error(R.drawable.ic_group_placeholder)
            .into(view.findViewById<ShapedImageView>(ViewIds.groupImage))

        view.findViewById<TextView>(ViewIds.groupName).text = group.name
        view.findViewById<TextView>(ViewIds.groupDescription).text = group.description
        view.findViewById<ShapedImageView>(ViewIds.groupImage)
            .setStroke(
                1,
                view.context.resources.getDimension(R.dimen.stroke_small)
            )

        // The first matching membership wins; a membership with no group yields a null id for this
        // comparison.
        val membership = memberships.find { it.group?.id == group.id }
        if (membership == null) {
            view.findViewById<MaterialButton>(ViewIds.joinButton).apply {
                backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.tsu_green)
                )
                icon = ContextCompat.getDrawable(context, R.drawable.ic_add)
                iconTint = ColorStateList.valueOf(Color.BLACK)
                setTextColor(Color.BLACK)
                setText(R.string.community_join)
                isEnabled = true
                show()
            }
            view.findViewById<MaterialButton>(ViewIds.secondaryButton).show()
            view.findViewById<MaterialButton>(ViewIds.membershipButton).hide()
        } else {
            view.findViewById<MaterialButton>(ViewIds.joinButton).hide()
            view.findViewById<MaterialButton>(ViewIds.secondaryButton).hide()
            view.findViewById<MaterialButton>(ViewIds.membershipButton).apply {
                show()
                icon = ContextCompat.getDrawable(context, R.drawable.ic_check_active)
                iconTint = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.tsu_green)
                )
                iconSize = context.resources
                    .getDimension(R.dimen.onboarding_item_joined_btn_icon_size).toInt()
            }

            // Statuses other than ACCEPTED and PENDING leave the button text as it was before this
            // bind.
            when (Membership.Status.fromString(membership.status)) {
                Membership.Status.ACCEPTED -> {
                    view.findViewById<MaterialButton>(ViewIds.membershipButton)
                        .setText(R.string.community_joined)
                }
                Membership.Status.PENDING -> {
                    view.findViewById<MaterialButton>(ViewIds.membershipButton)
                        .setText(R.string.requested)
                }
                else -> {
                }
            }
        }


        // membership may be null here, in which case onMembershipClick does nothing.
        view.findViewById<MaterialButton>(ViewIds.membershipButton).setOnClickListener {
            onMembershipClick(membership, it)
        }
        view.findViewById<MaterialButton>(ViewIds.secondaryButton).setOnClickListener {
            onJoinClick(group)
        }
        view.findViewById<MaterialButton>(ViewIds.joinButton).setOnClickListener {
            onLeaveClick(group)
        }
    }


    /**
     * Opens the people list for the membership id; a null membership, meaning the group had no
     * match in memberships, is ignored.
     */
    private fun onMembershipClick(membership: Membership?, view: View) {
        membership?.let {
            onItemClick.onSeeAllPeopleClicked(it.id)
        }
    }

    /**
     * Called from the secondary button: it enables the join button again, then reports the group
     * through onGroupJoined.
     */
    private fun onJoinClick(group: Group) {
        view.findViewById<MaterialButton>(ViewIds.joinButton).isEnabled = true
        onItemClick.onGroupJoined(group)
    }


    /**
     * The join button stays disabled until the next bind (or onJoinClick) enables it again.
     */
    private fun onLeaveClick(group: Group) {
        view.findViewById<MaterialButton>(ViewIds.joinButton).isEnabled = false
        onItemClick.onGroupSelected(group)
    }
}
