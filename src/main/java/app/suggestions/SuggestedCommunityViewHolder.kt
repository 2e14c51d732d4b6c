/*
 * Binds one suggested community (a Group) into a list row: loads its avatar with Glide, fills name
 * and description, and styles the action button by whether the user already has a membership for
 * that group. The memberships list given at construction is the only source of that state, and it
 * is read again on each bind. Row clicks go to the SuggestedItemListener: the action button's call
 * depends on membership, while name and description report a dismissal.
 */
package app.suggestions

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.network.api.ServerUrls
import cn.gavinliu.android.lib.shapedimageview.ShapedImageView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import app.feed.nav.ViewIds
import social.tsu.android.R
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.Membership
import social.tsu.android.utils.extensions.hide
import app.suggested.SuggestedItemListener

/**
 * Every bind looks up membership in the same memberships list, so a row's button only changes
 * after the list passed in changes and the row is bound again.
 */
class SuggestedCommunityViewHolder(private val rootView: View, private val listener: SuggestedItemListener, private val memberships: List<Membership>) : RecyclerView.ViewHolder(rootView) {
    fun bind(suggestedCommunity: Group) {
        // Inside apply, context and findViewById resolve against rootView. For the avatar URL, a
        // pictureUrl of "uploads/groups/x.png" loses everything up to "/groups" and becomes
        // "/x.png". A pictureUrl of "x.png" has no "/groups", is kept whole and gains the slash.
        // Both give the images base URL plus "/groups/x.png".
        rootView.apply {
            // The image URL is the images base URL, then "/groups", then the group's pictureUrl without any "/groups" prefix and with a leading slash.
            Glide.with(context)
                .load("${ServerUrls.imagesBaseUrl}/groups${suggestedCommunity.pictureUrl.let { p -> p.substringAfter("/groups", p).let { if (it.startsWith("/")) it else "/$it" } }}")
                .placeholder(R.drawable.ic_group_placeholder)
                .error(R.drawable.ic_group_placeholder)
                .into(findViewById<ShapedImageView>(ViewIds.avatar))
            findViewById<TextView>(ViewIds.name).apply {
                this.text = suggestedCommunity.name
            }
            findViewById<TextView>(ViewIds.subtitle).apply {
                this.text = suggestedCommunity.description
            }
            findViewById<ShapedImageView>(ViewIds.avatar).setStroke(
                1,
                context.resources.getDimension(R.dimen.stroke_small)
            )
            // Community rows never show the verified badge.
            findViewById<ImageView>(ViewIds.verifiedBadge).hide()
            // The first membership whose group id equals this group's id wins. A membership with a
            // null group never matches, and null here means the row is styled as joinable.
            val membership = memberships.firstOrNull { membership -> membership.group?.id == suggestedCommunity.id }
            if (membership == null) {
                findViewById<MaterialButton>(ViewIds.actionButton).apply {
                    this.setBackgroundTintList(
                        android.content.res.ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.tsu_green
                            )
                        )
                    )
                    this.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_add))
                    this.iconTint = android.content.res.ColorStateList.valueOf(Color.BLACK)
                    this.setTextColor(Color.BLACK)
                    this.setText(R.string.community_join)
                }
            } else {
                (findViewById<MaterialButton>(ViewIds.actionButton)).apply {
                    this.setBackgroundTintList(
                        android.content.res.ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.button_background_simple
                            )
                        )
                    )
                    this.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_check_active))
                    this.setIconTint(
                        android.content.res.ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.tsu_green
                            )
                        )
                    )
                    this.setTextColor(ContextCompat.getColor(context, R.color.tsu_green))
                    // Only ACCEPTED and PENDING set a label; any other status leaves the button
                    // text unchanged.
                    when (Membership.Status.fromString(membership.status)) {
                        Membership.Status.ACCEPTED -> this.setText(R.string.community_joined)
                        Membership.Status.PENDING -> this.setText(R.string.requested)
                        else -> Unit
                    }
                }
            }
            findViewById<MaterialButton>(ViewIds.actionButton).apply {
                this.setOnClickListener {

                    // The membership found at bind time is captured by the listener, so the call
                    // made here matches what the button showed.
                    if (membership == null) {
                        listener.onGroupSelected(suggestedCommunity)

                    } else {
                        // Passes the membership's id, not the group's id.
                        listener.onSeeAllPeopleClicked(membership.id)

                    }

                }
            }
            // Clicking the name or the description reports the group id through
            // onCommunityDismissed.
            findViewById<TextView>(ViewIds.name).apply {
                this.setOnClickListener {
                    listener.onCommunityDismissed(suggestedCommunity.id)
                }
            }
            findViewById<TextView>(ViewIds.subtitle).apply {
                this.setOnClickListener {
                    listener.onCommunityDismissed(suggestedCommunity.id)
                }
            }


        }
    }

}
