/*
 * Shows one community membership row: group photo, name, topic, member count, and a status area
 * that depends on the membership status. bind sets the row's click handler and sets the progress
 * bar from disabled. It then chooses which buttons and labels are visible for the status and
 * attaches accept and decline handlers that call the listener. Group pictures load through Coil
 * with corners rounded by the community_picture_corners dimension, either from a URL resolved
 * against ServerUrls.imagesBaseUrl or from a placeholder drawable. When the listener is null,
 * clicks do nothing.
 */
package app.community.membership

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.daimajia.swipe.SwipeLayout
import app.network.api.ServerUrls
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.Membership
import app.ui.setVisibleOrGone

/**
 * ViewHolder for community memberships.
 */

class MembershipViewHolder(
    application: TsuApplication,
    val listener: MembershipListener?,
    view: View
) : RecyclerView.ViewHolder(view) {
    private val photo: ImageView = itemView.findViewById(R.id.photo)
    private val name: TextView = itemView.findViewById(R.id.name)
    private val membersCount: TextView = itemView.findViewById(R.id.members_count)
    private val membershipItem: ConstraintLayout = itemView.findViewById(R.id.membership_item)

    /**
     * The radius is read once per holder in pixels and turned into a float for each rounded-corner
     * transformation.
     */
    val cornerRadius: Int = itemView.resources.getDimensionPixelSize(R.dimen.community_picture_corners)

    private val topic: TextView = itemView.findViewById(R.id.topic)
    private val actionLabel: Group = itemView.findViewById(R.id.action_label)
    private val statusIcon: ImageView = itemView.findViewById(R.id.status_icon)
    private val statusText: TextView = itemView.findViewById(R.id.status_text)
    private val acceptButton: TextView = itemView.findViewById(R.id.accept_invite)
    private val declineButton: TextView = itemView.findViewById(R.id.decline_invite)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progressbar)

    init {
        // The swipe layout is looked up but not kept.
        val swipeLayout = (itemView.findViewById(R.id.membership_item_swipe_layout) as SwipeLayout)
    }

    /**
     * Binds membership data to the item view.
     */
    fun bind(membership: Membership, disabled: Boolean) {
        membershipItem.setOnClickListener { onItemClicked(membership, it) }
        // The progress bar's visibility follows disabled. No other view in bind depends on this
        // flag.
        progressBar.setVisibleOrGone(disabled)

        // The status string is turned into the enum. Statuses with no branch here reach the empty
        // else branch, which changes no views. A recycled holder then keeps the visibility and
        // listeners left by its previous bind.
        when (Membership.Status.fromString(membership.status)) {
            // Hides both buttons and the label group. Click listeners from an earlier bind stay
            // attached, but the buttons are gone from the screen.
            Membership.Status.ACCEPTED -> {
                acceptButton.visibility = View.GONE
                declineButton.visibility = View.GONE
                actionLabel.visibility = View.GONE
            }
            Membership.Status.PENDING -> {
                // With invitedById set, the row shows accept and decline and the invited label
                // with a check icon tinted colorPrimary. Without it, the row shows only the label,
                // with a pending icon tinted tsu_yellow.
                if (membership.invitedById != null) {
                    acceptButton.visibility = View.VISIBLE
                    declineButton.visibility = View.VISIBLE
                    actionLabel.visibility = View.VISIBLE
                    statusIcon.imageTintList = resolveColor(R.color.colorPrimary)
                    statusIcon.setImageResource(R.drawable.ic_check)
                    statusText.setText(R.string.community_invited)
                    acceptButton.setOnClickListener { onInvitedAcceptClicked(membership, it) }
                    declineButton.setOnClickListener { onInvitedDeclineClicked(membership, it) }
                } else {
                    acceptButton.visibility = View.GONE
                    declineButton.visibility = View.GONE
                    actionLabel.visibility = View.VISIBLE
                    statusIcon.imageTintList = resolveColor(R.color.tsu_yellow)
                    statusIcon.setImageResource(R.drawable.ic_pending)
                    statusText.setText(R.string.community_pending)
                }
            }
            // Shows both buttons and a star label. The buttons get the promotion handlers, which
            // replace any invite handlers left from a previous bind.
            Membership.Status.PENDING_PROMOTION -> {
                acceptButton.visibility = View.VISIBLE
                declineButton.visibility = View.VISIBLE
                actionLabel.visibility = View.VISIBLE
                statusIcon.imageTintList = resolveColor(R.color.tsu_primary)
                statusIcon.setImageResource(R.drawable.ic_star)
                statusText.setText(R.string.community_promotion)
                acceptButton.setOnClickListener { onPromotionAcceptClicked(membership, it) }
                declineButton.setOnClickListener { onPromotionDeclineClicked(membership, it) }
            }
            else -> {
            }
        }

        // Only load picture if is a valid path.
        val group = membership.group
        // Keeps the text after the last "/groups", e.g. "a/groups/3/p.png" gives "/3/p.png". A
        // null group or null picture URL gives an empty string.
        val pictureURL = group?.pictureUrl?.split("/groups")?.last() ?: ""
        // A path containing the missing-picture marker loads the local placeholder, rounded the
        // same way as a real picture.
        if (pictureURL.contains("pictures/square/missing.png")) {
            Coil.imageLoader(photo.context).enqueue(
                ImageRequest.Builder(photo.context).target(photo)
                    .transformations(RoundedCornersTransformation(cornerRadius.toFloat()))
                    .data(R.drawable.ic_group_placeholder)
                    .build()
            )
        } else {
            // "/3/p.png" becomes "/groups/3/p.png" and then gets the images base URL in front. No
            // error drawable is set for this request.
            val imageUrl = ("/groups" + pictureURL).toAbsoluteUrl()
            Coil.imageLoader(photo.context).enqueue(
                ImageRequest.Builder(photo.context).target(photo)
                    .transformations(RoundedCornersTransformation(cornerRadius.toFloat()))
                    .data(imageUrl)
                    .build()
            )
        }
        name.text = group?.name ?: ""
        // Uses the topic's name first and the group's parentName after it. If both are null, the
        // TextView gets null text.
        topic.text = group?.topic?.name ?: group?.parentName
        // When the group is null, the count text is set to null. Otherwise membersCount both picks
        // the plural form and fills it in, e.g. 1 uses the singular form with "1".
        membersCount.text = group?.let {
            itemView.resources.getQuantityString(R.plurals.members_quantity, it.membersCount, it.membersCount)
        }
    }

    private fun onItemClicked(membership: Membership, it: View?) {
        listener?.onMembershipAccepted(membership)
    }

    private fun onInvitedAcceptClicked(membership: Membership, it: View?) {
        listener?.onMembershipClicked(membership)
    }

    private fun onInvitedDeclineClicked(membership: Membership, it: View?) {
        listener?.onMembershipPromoted(membership)
    }

    private fun onPromotionAcceptClicked(membership: Membership, it: View?) {
        listener?.onMembershipRemoved(membership)
    }

    private fun onPromotionDeclineClicked(membership: Membership, it: View?) {
        listener?.onMembershipRejected(membership)
    }

    /**
     * Turns a color resource into a ColorStateList for use as the status icon's tint.
     */
    private fun resolveColor(@ColorRes colorRes: Int): ColorStateList = itemView.context.getColorStateList(colorRes)

    /**
     * Paths that start with "/" are resolved against ServerUrls.imagesBaseUrl. Any other string is
     * used as it is.
     */
    private fun String.toAbsoluteUrl() = if (this.startsWith("/")) "${ServerUrls.imagesBaseUrl}$this" else this
}
