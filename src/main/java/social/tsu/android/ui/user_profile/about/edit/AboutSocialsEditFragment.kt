/*
 * Lets the user edit ten social-network and website entries of their profile. onCreateView
 * inflates the layout, and onViewCreated then looks up each PrivacyEditText, fills it from the
 * UserProfileParams passed as a navigation argument, and attaches callbacks. Each text change is
 * wrapped in a small function object, one per field, and handed to updateInfo from
 * BaseAboutEditFragment, which supplies the ProfileEditInfo to write into.
 */
package social.tsu.android.ui.user_profile.about.edit

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.profile.edit.AboutSocialsEditFragmentArgs
import social.tsu.android.R
import social.tsu.android.network.model.ProfileEditInfo
import social.tsu.android.network.model.UserProfileParams
import social.tsu.android.ui.view.PrivacyEditText

class AboutSocialsEditFragment : BaseAboutEditFragment() {
    /**
     * Read lazily from the fragment's arguments by navArgs, so it must not be touched before the
     * fragment has arguments; profileInfo supplies the starting value of every field.
     */
    private val args: AboutSocialsEditFragmentArgs by navArgs()

    /**
     * Each edit reference stays null until onViewCreated looks it up, and every use goes through a
     * safe call, so a view id missing from the layout is skipped instead of throwing.
     */
    private var facebookEdit: PrivacyEditText? = null
    private var instagramEdit: PrivacyEditText? = null
    private var twitterEdit: PrivacyEditText? = null
    private var tikTokEdit: PrivacyEditText? = null
    private var snapchatEdit: PrivacyEditText? = null
    private var whatsAppEdit: PrivacyEditText? = null
    private var weChatEdit: PrivacyEditText? = null
    private var twitchEdit: PrivacyEditText? = null
    private var discordEdit: PrivacyEditText? = null
    private var websiteEdit: PrivacyEditText? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_edit_socials, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        facebookEdit = view.findViewById(R.id.edit_facebook)
        instagramEdit = view.findViewById(R.id.edit_instagram)
        twitterEdit = view.findViewById(R.id.edit_twitter)
        tikTokEdit = view.findViewById(R.id.edit_tik_tok)
        snapchatEdit = view.findViewById(R.id.edit_snapchat)
        whatsAppEdit = view.findViewById(R.id.edit_whats_app)
        weChatEdit = view.findViewById(R.id.edit_we_chat)
        twitchEdit = view.findViewById(R.id.edit_twitch)
        discordEdit = view.findViewById(R.id.edit_discord)
        websiteEdit = view.findViewById(R.id.edit_website)

        // Fields are filled before any text callback is attached, so these initial setText calls
        // cannot produce updates through updateInfo.
        val info = args.profileInfo
        bindProfile(info)

        // Only these three edits get this fragment as listener; the other seven receive only the
        // text-change callbacks below.
        facebookEdit?.setListener(this)
        instagramEdit?.setListener(this)
        twitterEdit?.setListener(this)

        // Each callback builds a new update object around the Editable it receives; for example,
        // typing in the Facebook field leads to a FacebookUpdate that later assigns that text to
        // ProfileEditInfo.facebook.
        facebookEdit?.setOnTextChanged { updateInfo(FacebookUpdate(it)) }
        instagramEdit?.setOnTextChanged { updateInfo(InstagramUpdate(it)) }
        twitterEdit?.setOnTextChanged { updateInfo(TwitterUpdate(it)) }
        tikTokEdit?.setOnTextChanged { updateInfo(TikTokUpdate(it)) }
        snapchatEdit?.setOnTextChanged { updateInfo(SnapchatUpdate(it)) }
        whatsAppEdit?.setOnTextChanged { updateInfo(WhatsAppUpdate(it)) }
        weChatEdit?.setOnTextChanged { updateInfo(WeChatUpdate(it)) }
        twitchEdit?.setOnTextChanged { updateInfo(TwitchUpdate(it)) }
        discordEdit?.setOnTextChanged { updateInfo(DiscordUpdate(it)) }
        websiteEdit?.setOnTextChanged { updateInfo(WebsiteUpdate(it)) }
    }

    /**
     * Copies the ten UserProfileParams values one-to-one into their edits; the model's property
     * names are lowercased, such as tiktok, whatsapp and wechat.
     */
    private fun bindProfile(info: UserProfileParams) {
        facebookEdit?.setText(info.facebook)
        instagramEdit?.setText(info.instagram)
        twitterEdit?.setText(info.twitter)
        tikTokEdit?.setText(info.tiktok)
        snapchatEdit?.setText(info.snapchat)
        whatsAppEdit?.setText(info.whatsapp)
        weChatEdit?.setText(info.wechat)
        twitchEdit?.setText(info.twitch)
        discordEdit?.setText(info.discord)
        websiteEdit?.setText(info.website)
    }

    /**
     * Function object that, when invoked, stores the edited text in the facebook field; a null
     * Editable stores null rather than an empty string. The nine classes below follow the same
     * shape, one per field.
     */
    private class FacebookUpdate(private val editable: Editable?) :
        (ProfileEditInfo) -> Unit {
        override fun invoke(profileEditInfo: ProfileEditInfo) {
            profileEditInfo.facebook = editable?.toString()
        }
    }

    /**
     * Same shape as FacebookUpdate but targets website; declared second here although its edit is
     * bound last in onViewCreated.
     */
    private class WebsiteUpdate(private val editable: Editable?) :
        (ProfileEditInfo) -> Unit {
        override fun invoke(profileEditInfo: ProfileEditInfo) {
            profileEditInfo.website = editable?.toString()
        }
    }

    private class InstagramUpdate(private val editable: Editable?) :
        (ProfileEditInfo) -> Unit {
        override fun invoke(profileEditInfo: ProfileEditInfo) {
            profileEditInfo.instagram = editable?.toString()
        }
    }

    private class TwitterUpdate(private val editable: Editable?) :
        (ProfileEditInfo) -> Unit {
        override fun invoke(profileEditInfo: ProfileEditInfo) {
            profileEditInfo.twitter = editable?.toString()
        }
    }

    private class TikTokUpdate(private val editable: Editable?) :
        (ProfileEditInfo) -> Unit {
        override fun invoke(profileEditInfo: ProfileEditInfo) {
            profileEditInfo.tiktok = editable?.toString()
        }
    }

    private class SnapchatUpdate(private val editable: Editable?) :
        (ProfileEditInfo) -> Unit {
        override fun invoke(profileEditInfo: ProfileEditInfo) {
            profileEditInfo.snapchat = editable?.toString()
        }
    }

    private class WhatsAppUpdate(private val editable: Editable?) :
        (ProfileEditInfo) -> Unit {
        override fun invoke(profileEditInfo: ProfileEditInfo) {
            profileEditInfo.whatsapp = editable?.toString()
        }
    }

    private class WeChatUpdate(private val editable: Editable?) :
        (ProfileEditInfo) -> Unit {
        override fun invoke(profileEditInfo: ProfileEditInfo) {
            profileEditInfo.wechat = editable?.toString()
        }
    }

    private class TwitchUpdate(private val editable: Editable?) :
        (ProfileEditInfo) -> Unit {
        override fun invoke(profileEditInfo: ProfileEditInfo) {
            profileEditInfo.twitch = editable?.toString()
        }
    }

    /**
     * Like the others, it calls toString only at invoke time, so a later change to the same
     * Editable before invocation changes what is stored in discord.
     */
    private class DiscordUpdate(private val editable: Editable?) :
        (ProfileEditInfo) -> Unit {
        override fun invoke(profileEditInfo: ProfileEditInfo) {
            profileEditInfo.discord = editable?.toString()
        }
    }
}
