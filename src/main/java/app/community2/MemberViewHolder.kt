/*
 * Shows one community member as a row with a photo, the name with an optional verified badge, a
 * role icon, and kick and promote buttons, and forwards taps to a MemberActionListener. The three
 * click listeners are set once in init and read the member stored by bind. A tap before the first
 * bind therefore does nothing, and later taps report the most recently bound member.
 */
package app.community2

import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.DisplayCaseUtils
import app.chat.UserSession
import coil.load
import com.google.android.material.button.MaterialButton
import de.hdodenhof.circleimageview.CircleImageView
import social.tsu.android.R
import social.tsu.android.network.model.CommunityMember
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

class MemberViewHolder(
    itemView: View,
    private val canManage: Boolean,
    private val callback: MemberActionListener
) : RecyclerView.ViewHolder(itemView) {

    private val photoView: CircleImageView? = itemView.findViewById(R.id.user_item_photo)
    private val adminIcon: ImageView? = itemView.findViewById(R.id.user_item_admin_icon)
    private val nameView: TextView? = itemView.findViewById(R.id.user_item_name)
    private val kickButton: MaterialButton? = itemView.findViewById(R.id.user_item_kick_btn)
    private val promoteButton: MaterialButton? = itemView.findViewById(R.id.user_item_promote_btn)
    private var member: CommunityMember? = null

    init {
        itemView.setOnClickListener {
            member?.let { callback.onMemberClick(it) }
        }

        kickButton?.setOnClickListener {
            member?.let { callback.onKick(it) }
        }

        promoteButton?.setOnClickListener {
            member?.let { callback.onPromote(it) }
        }
    }

    fun bind(member: CommunityMember?) {
        // A null member returns at once, leaving the previous member and views in place.
        member ?: return
        this.member = member

        // Management buttons are hidden for the current user and for the owner
        if (canManage && member.id != UserSession.ScreenDensityHelper.currentUserId() && !member.isOwner) {
            kickButton?.show()
            promoteButton?.show()
        } else {
            kickButton?.hide()
            promoteButton?.hide()
        }

        // A trailing space is appended so the badge span can replace it. For example, "Ann"
        // becomes "Ann " with length 4, and the span covers index 3 to 4, so the name's own
        // characters stay intact.
        val fullname = member.fullname + " "
        val name = SpannableString(fullname)

        // Only members whose verifiedStatus passes isTypeOneOrTwo get the badge. Other members
        // keep the plain name with its trailing space.
        if (DisplayCaseUtils.instance.isTypeOneOrTwo(member.verifiedStatus)) {
            val span = nameView?.context?.let { ImageSpan(it, R.drawable.ic_verified_extra_small) }
            name.setSpan(span, name.length - 1, name.length, 0)
        }
        nameView?.text = name


        // Admins, owners included, show a role icon, and the promote button becomes an enabled
        // demote action. Owners get the owner icon instead of the admin icon.
        if (member.isAdmin) {
            adminIcon?.show()

            if (member.isOwner) {
                adminIcon?.setImageResource(R.drawable.ic_owner)
            } else {
                adminIcon?.setImageResource(R.drawable.ic_admin)
            }

            styleActionButton(R.color.tsu_primary, R.color.black, R.string.community_members_demote, null, true)
        } else {
            adminIcon?.hide()

            // For non-admins, a status of 1 gets the pending text, colors and icon with the button
            // disabled. Every other status gets an enabled promote button.
            if (member.status == 1) {
                styleActionButton(R.color.button_background_pending, R.color.button_text_pending, R.string.pending, R.drawable.ic_pending, false)
            } else {
                styleActionButton(R.color.colorPrimary, R.color.black, R.string.community_members_promote, null, true)
            }
        }

        photoView?.let { v ->
            val image = member.profilePictureUrl
            v.load(image) {
                placeholder(R.drawable.user)
                crossfade(300)
            }
        }
    }

    /**
     * Restyles only the promote button, which bind reuses for promote, demote and pending. It sets
     * the enabled state, swaps or clears the icon, tints the background from tagColor, and uses
     * iconColor for both the icon tint and the text color.
     */
    private fun styleActionButton(
        @ColorRes tagColor: Int,
        @ColorRes iconColor: Int,
        @StringRes textId: Int,
        @DrawableRes iconId: Int? = null,
        enabled: Boolean = true
    ) {
        promoteButton?.apply {
            isEnabled = enabled

            if (iconId != null) {
                setIconResource(iconId)
                setIconTintResource(iconColor)
            } else {
                // Clearing the icon matters because holders are recycled. Without it, a row that
                // earlier showed pending would keep its icon.
                icon = null
            }

            backgroundTintList = ContextCompat.getColorStateList(context, tagColor)
            this.setTextColor(resolveColor(iconColor))
            setText(textId)
        }
    }

    private fun resolveColor(@ColorRes colorId: Int): Int {
        return ContextCompat.getColor(itemView.context, colorId)
    }

    companion object {
        fun create(parent: ViewGroup, canManage: Boolean, callback: MemberActionListener): MemberViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_community_member, parent, false)
            return MemberViewHolder(view, canManage, callback)
        }
    }
}
