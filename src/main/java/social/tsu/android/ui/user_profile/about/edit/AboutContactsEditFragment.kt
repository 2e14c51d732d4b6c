/*
 * Lets the user edit a profile's phone number and email, each with a private/public choice. The
 * layout is inflated, both fields are filled from the profile passed in the navigation arguments,
 * and the fragment then registers itself as their listener. When a field reports a focus change,
 * its current privacy choice is written to the matching flag through the base class's
 * updatePrivacy.
 */
package social.tsu.android.ui.user_profile.about.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.profile.edit.AboutContactsEditFragmentArgs
import social.tsu.android.R
import social.tsu.android.network.model.UserProfileParams
import social.tsu.android.ui.view.PrivacyEditText

class AboutContactsEditFragment : BaseAboutEditFragment() {

    private val args by navArgs<AboutContactsEditFragmentArgs>()

    private var phoneField: PrivacyEditText? = null

    private var emailField: PrivacyEditText? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_edit_user_contacts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phoneField = view.findViewById(R.id.edit_phone)
        emailField = view.findViewById(R.id.edit_email)
        // Fields are filled from the navigation arguments before this fragment is attached as
        // their listener.
        bindParams(args.profileInfo)
        phoneField?.setListener(this)
        emailField?.setListener(this)
    }

    private fun bindParams(params: UserProfileParams) {
        phoneField?.run {
            setText(params.phoneNumber)
            // A missing privacy flag is shown as not private, so a null from the profile leaves
            // the field public.
            setPrivateSelected(params.isPhonePrivate ?: false)
        }
        emailField?.run {
            setText(params.email)
            setPrivateSelected(params.isEmailPrivate ?: false)
        }
    }

    override fun onPrivacyTextFocusChanged(view: PrivacyEditText, hasFocus: Boolean) {
        // Each field's private flag is set to the privacy chosen for that field. Any other view id
        // is ignored.
        when (view.id) {
            R.id.edit_phone -> {
                updatePrivacy { isPhonePrivate = view.isPrivateSelected }
            }
            R.id.edit_email -> {
                updatePrivacy { isEmailPrivate = view.isPrivateSelected }
            }
        }
    }
}
