/*
 * Binds a single contact row: the profile picture, the display name with an optional verification
 * badge, the username, and an invite toggle whose state comes from the adapter's ContactActions.
 * Create inflates the row and decides once whether the toggle is visible, and bind then fills the
 * row each time it is reused. Every tap is passed back to ContactActions for the contact currently
 * bound, which bind stores in the contact field.
 */
package app.contacts2

import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ToggleButton
import app.chat.DisplayCaseUtils
import app.common.ui.BaseViewHolder
import app.feed.nav.ViewIds
import coil.load
import de.hdodenhof.circleimageview.CircleImageView
import social.tsu.android.R
import social.tsu.android.data.local.models.TsuContact
import social.tsu.android.ui.messaging.tsu_contacts.TsuContactsFragment
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

class ContactViewHolder(
    itemView: View,
    private val actions: ContactsAdapter.ContactActions
) : BaseViewHolder(itemView) {

    private val profilePicView: CircleImageView = itemView.findViewById(ViewIds.profile_pic)
    private val nameView: TextView = itemView.findViewById(ViewIds.full_name)
    private val usernameView: TextView = itemView.findViewById(ViewIds.username)
    private val actionButton: ToggleButton = itemView.findViewById(ViewIds.action_button)

    /**
     * Set on every bind and read by the click handlers, so a tap always refers to the contact that
     * was bound most recently.
     */
    private lateinit var contact: TsuContact

    override fun <T> bind(item: T) {
        contact = item as TsuContact

        with(profilePicView) {
            load(contact.profilePictureUrl) {
                placeholder(R.drawable.user)
                error(R.drawable.user)
            }
        }

        // Show small verification icon when applicable.
        val verifiedIconBadge = ImageSpan(itemView.context, R.drawable.ic_verified_small)
        // The trailing space gives the badge a character to replace; for "Ana" the string is "Ana
        // " (length 4) and the span covers index 3 to 4.
        val name = SpannableString("${contact.fullName} ")
        if (DisplayCaseUtils.instance.isTypeOneOrTwo(contact.verifiedStatus)) {
            name.setSpan(
                verifiedIconBadge,
                name.length - 1,
                name.length,
                0
            )
        }
        nameView.text = name

        usernameView.text = itemView.context.getString(R.string.contact_username, contact.username)
        profilePicView.setOnClickListener(::onContactClicked)
        // The picture and the whole row report to different callbacks; a tap on the picture does
        // not also trigger the row listener.
        itemView.setOnClickListener(::onProfileClicked)

        val invited = actions.isInvited(contact)
        val member = actions.isMember(contact)
        actionButton.apply {
            // An invited or member contact is shown checked and is locked, so only uninvited
            // non-members can be tapped; if both flags are true, the member label is shown.
            isChecked = invited || member
            isEnabled = !(invited || member)
            when {
                member -> setText(R.string.member)
                invited -> setText(R.string.invited)
                else -> setText(R.string.invite)
            }
        }
        actionButton.setOnClickListener(::onInviteClicked)
    }

    private fun onContactClicked(view: View) {
        actions.onContactClicked(contact)
    }

    private fun onProfileClicked(view: View) {
        actions.onProfileClicked(contact)
    }

    private fun onInviteClicked(view: View) {
        if (!actions.isInvited(contact)) {
            // The button is disabled before the request is sent so a second quick tap cannot send
            // it twice; an already invited contact is ignored.
            actionButton.isEnabled = false
            actions.onInviteRequested(contact)
        }
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            actions: ContactsAdapter.ContactActions,
            mode: TsuContactsFragment.ContactsMode?
        ): ContactViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.tsu_contact_item, parent, false)

            val actionButton = view.findViewById<ToggleButton>(R.id.action_button)
            // The toggle is shown only in COMMUNITY_INVITE mode; any other mode, including null,
            // hides it for every row made by this call.
            when (mode) {
                TsuContactsFragment.ContactsMode.COMMUNITY_INVITE -> {
                    actionButton.show()
                }
                else -> {
                    actionButton.hide()
                }
            }

            return ContactViewHolder(view, actions)
        }
    }

}
