/*
 * Renders a profile as a flat list of about rows for AboutUserAdapter, rebuilding the whole list
 * with aboutItems whenever a newer UserProfileParams arrives. The profile shown is params when
 * set, else the navigation argument. params is filled from three sources: an editor's saved
 * profile through observeProfileUpdates, the interests screen's result under the default key and,
 * on the own profile only, a fresh load by UserInfoService answered in completedGetUserInfo. On
 * the own profile the headers carry actions that open an editor with the current profile under
 * "profileInfo". A photo change goes from the picker to onActivityResult, then to the crop screen.
 */
package social.tsu.android.ui.user_profile.about

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import about.AboutBioItem
import about.AboutEmptySolroNixItem
import about.AboutEmptyUserItem
import about.AboutItem
import about.AboutSolroNixItem
import about.AboutUserAdapter
import about.AboutUserAvatarItem
import about.AboutUserCallback
import about.AboutUserDividerItem
import about.AboutUserFriendItem
import about.AboutUserHeader
import about.AboutUserInterestsItem
import about.AboutUserItem
import about.UserAboutFragmentArgs
import app.chat.ImagePickerIntents
import app.chat.UserSession
import app.displaycase.UserProfileView
import app.databinding.UserAboutBinding
import service.UserInfoService
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.BadgeInfo
import social.tsu.android.network.model.UserProfile
import social.tsu.android.network.model.UserProfileParams
import social.tsu.android.ui.user_profile.cropper.ProfilePhotoCropFragment
import social.tsu.android.utils.extensions.observeNavigationResult
import social.tsu.android.utils.extensions.setNavigationResult
import social.tsu.android.utils.extensions.observeProfileUpdates

/**
 * The about page of a profile (own or another user's), reached by AppDirections.userAboutAction
 * with the profile's UserProfileParams: one row per detail the user has filled in and may be
 * seen, grouped under headers; the own profile's headers lead to the editors.
 */
class UserAboutFragment : Fragment(), AboutUserCallback, UserProfileView {

    /**
     * Holds profileInfo, the profile shown until something newer arrives.
     */
    private val args: UserAboutFragmentArgs by navArgs()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: UserAboutBinding? = null
    /** The profile as last saved by an editor; null until then (the page shows its argument). */
    private var params: UserProfileParams? = null
    /** Loads the own profile again each time the page shows, so what the editors saved shows. */
    private var userInfo: UserInfoService? = null
    /**
     * Built once per fragment and attached to each new RecyclerView in onViewCreated; row taps
     * come back through the AboutUserCallback methods below.
     */
    private val adapter = AboutUserAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = UserAboutBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.progressBar.visibility = View.GONE
        // params wins over the argument, so when the view is created again after an editor saved,
        // the saved profile shows, not the one the page was opened with.
        val shown = params ?: args.profileInfo
        adapter.replaceItems(aboutItems(shown))
        // Only the own profile is reloaded; the service answers through completedGetUserInfo,
        // which replaces params and the list.
        if (isOwnProfile(shown)) {
            userInfo = UserInfoService(requireActivity().application as TsuApplication, this)
                .also { it.loadUserProfile(shown.id, true) }
        }
        // An editor hands the saved profile back: the page shows it from then on.
        observeProfileUpdates(viewLifecycleOwner) {
            params = it
            adapter.replaceItems(aboutItems(it))
        }
        // The crop screen saved new photos: the profile shows them too.
        observeNavigationResult(viewLifecycleOwner, "RESULT_CROPPED_IMAGES") { _: ProfilePhotoCropFragment.Result ->
            setNavigationResult(true, "EXTRA_PHOTO_UPDATED")
        }
        // The interests screen hands its profile on under the default key.
        observeNavigationResult(viewLifecycleOwner) { updated: UserProfileParams ->
            params = updated
            adapter.replaceItems(aboutItems(updated))
        }
    }

    override fun onDestroyView() {
        // The service is cleared and dropped with the view; the next onViewCreated makes a new one
        // for the own profile.
        userInfo?.clear()
        userInfo = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Compared by id against the signed-in user; this one test decides the edit actions, the
     * private rows and the reload.
     */
    private fun isOwnProfile(params: UserProfileParams) = params.id == UserSession.currentUserId

    /** The rows for params; private details show only on the own profile. */
    fun aboutItems(params: UserProfileParams): List<AboutItem> {
        // Each section is a header, then its rows or a single "nothing yet" placeholder, then a
        // divider; the family section ends the list without a divider. Example: another user's
        // profile with a public full name and a private birthday gets one basic row, the full
        // name, because row drops private values for visitors.
        val own = isOwnProfile(params)
        val items = ArrayList<AboutItem>()
        // The cover falls back to the profile picture, so a user without a cover shows the avatar
        // in both places.
        items += AboutUserAvatarItem(params.coverPictureUrl ?: params.profilePictureUrl, params.profilePictureUrl, username = params.username)
        // The photo header exists only on the own profile.
        if (own) items += AboutUserHeader(getString(R.string.about_header_photo), true) { pickPhoto() }

        items += AboutUserHeader(getString(R.string.about_header_basic_info), own, editAction(R.id.aboutBasicInfoEditFragment, params))
        val basic = ArrayList<AboutItem>()
        params.bio?.takeIf { it.isNotBlank() }?.let { basic += AboutBioItem(it) }
        row(basic, R.string.about_full_name, params.fullName, false, own)
        row(basic, R.string.about_name_pronunciation, params.namePronunciation, false, own)
        row(basic, R.string.about_gender, params.gender, params.isGenderPrivate, own)
        row(basic, R.string.about_birthday, params.birthday, params.isBirthdayPrivate, own)
        row(basic, R.string.about_relationship, params.relationshipStatus, false, own)
        // ifEmpty adds the placeholder only when no basic row got past the filters above.
        items += basic.ifEmpty { listOf(AboutEmptyUserItem(0, getString(R.string.about_nothing_yet))) }
        items += AboutUserDividerItem

        items += AboutUserHeader(getString(R.string.about_languages), own, editAction(R.id.aboutLanguagesEditFragment, params))
        // Languages is a single text row; a null or blank value falls to the placeholder.
        items += params.languages?.takeIf { it.isNotBlank() }?.let { AboutUserItem(title = getString(R.string.about_languages), text = it) }
            ?: AboutEmptyUserItem(0, getString(R.string.about_nothing_yet))
        items += AboutUserDividerItem

        items += AboutUserHeader(getString(R.string.about_header_contacts), own, editAction(R.id.aboutContactsEditFragment, params))
        val contacts = ArrayList<AboutItem>()
        // The click lambda is attached only when row keeps the value, and row keeps it only when
        // the email is not null or blank.
        row(contacts, R.string.about_email, params.email, params.isEmailPrivate, own) { sendMail(params.email!!) }
        row(contacts, R.string.about_phone, params.phoneNumber, params.isPhonePrivate, own)
        items += contacts.ifEmpty { listOf(AboutEmptyUserItem(0, getString(R.string.about_nothing_yet))) }
        items += AboutUserDividerItem

        items += AboutUserHeader(getString(R.string.about_header_socials), own, editAction(R.id.aboutSocialsEditFragment, params))
        val socials = ArrayList<AboutItem>()
        // onUrlClicked adds a scheme to a website that lacks one.
        row(socials, R.string.about_website, params.website, false, own) { onUrlClicked(params.website!!) }
        // The network names are fixed titles, not string resources; each non-blank handle becomes
        // a plain row with no privacy flag and no click.
        listOf(
            "Instagram" to params.instagram, "Twitter" to params.twitter, "Facebook" to params.facebook,
            "TikTok" to params.tiktok, "Snapchat" to params.snapchat, "WhatsApp" to params.whatsapp,
            "WeChat" to params.wechat, "Twitch" to params.twitch, "Discord" to params.discord
        ).forEach { (name, value) ->
            if (!value.isNullOrBlank()) socials += AboutUserItem(title = name, text = value)
        }
        items += socials.ifEmpty { listOf(AboutEmptyUserItem(0, getString(R.string.about_nothing_yet))) }
        items += AboutUserDividerItem

        // Interests open the interests screen through onEditClicked rather than editAction; that
        // screen's result comes back under the default key observed in onViewCreated.
        items += AboutUserHeader(getString(R.string.about_header_interests), own, if (own) ({ onEditClicked() }) else null)
        // The item gets the interests and their privacy flag as they are, whoever is viewing.
        items += AboutUserInterestsItem(params.interests, params.areInterestsPrivate)
        items += AboutUserDividerItem

        items += AboutUserHeader(getString(R.string.about_header_top_friends), own, editAction(R.id.obleTroFragment, params))
        // orEmpty treats a null list like an empty one, so both show the placeholder.
        val friends = params.obleTro.orEmpty()
        if (friends.isEmpty()) items += AboutEmptyUserItem(0, getString(R.string.about_nothing_yet))
        friends.forEach { friend ->
            items += AboutUserFriendItem(friend.profilePictureUrl?.let { Uri.parse(it) }, friend.fullName, friend.username)
        }
        items += AboutUserDividerItem

        items += AboutUserHeader(getString(R.string.about_header_communities), own, editAction(R.id.favoriteCommunityFragment, params))
        val communities = params.solroNix.orEmpty()
        // Communities have their own empty item, with an icon.
        if (communities.isEmpty()) items += AboutEmptySolroNixItem(R.drawable.communities_small, getString(R.string.about_nothing_yet))
        communities.forEach { community ->
            items += AboutSolroNixItem(community.id, community.pictureUrl?.let { Uri.parse(it) }, community.name)
        }
        items += AboutUserDividerItem

        items += AboutUserHeader(getString(R.string.about_header_family), own, editAction(R.id.familyMemberFragment, params))
        val family = params.familyMembers.orEmpty()
        if (family.isEmpty()) items += AboutEmptyUserItem(0, getString(R.string.about_nothing_yet))
        family.forEach { member ->
            items += AboutUserFriendItem(member.profilePictureUrl?.let { Uri.parse(it) }, member.fullName, member.username)
        }
        return items
    }

    private fun row(
        into: MutableList<AboutItem>, title: Int, value: String?, isPrivate: Boolean, own: Boolean,
        onClick: (() -> Unit)? = null
    ) {
        // Drops the row when the value is null or blank, or when it is private and the viewer is
        // not the owner; owners see their private rows, marked by isPrivate.
        if (value.isNullOrBlank() || (isPrivate && !own)) return
        into += AboutUserItem(title = getString(title), text = value, isPrivate = isPrivate, onClick = onClick)
    }

    /**
     * Returns null for other users, so their headers get no action; the editor gets the profile
     * under "profileInfo", and a save it hands back is read by the observeProfileUpdates observer
     * in onViewCreated.
     */
    private fun editAction(destination: Int, params: UserProfileParams): (() -> Unit)? =
        if (isOwnProfile(params)) {
            { findNavController().navigate(destination, bundleOf("profileInfo" to params)) }
        } else null

    /** A new profile photo: a picture from the phone, then the crop screen (cover, then avatar). */
    private fun pickPhoto() = ImagePickerIntents.launchPicker(requireContext(), this)

    @Deprecated("The picker answers through the fragment's activity result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 266: launchPicker's request code
        if (requestCode != 266 || resultCode != Activity.RESULT_OK) return
        // A result with no readable uri ends here without a message.
        val picked = ImagePickerIntents.getResultUri(requireContext(), data) ?: return
        // The crop screen gets the picked uri under "imageUri"; its RESULT_CROPPED_IMAGES result
        // becomes EXTRA_PHOTO_UPDATED for the screen below this one.
        findNavController().navigate(R.id.profilePhotoCropFragment, bundleOf("imageUri" to picked))
    }

    override fun onEditClicked() {
        // Uses the newest profile known, so the interests screen starts from edits already saved
        // here.
        findNavController().navigate(R.id.interestsFragment, bundleOf("profileInfo" to (params ?: args.profileInfo)))
    }

    override fun onMoreClicked() {
        // Opens the same screen with the same profile as onEditClicked.
        findNavController().navigate(R.id.interestsFragment, bundleOf("profileInfo" to (params ?: args.profileInfo)))
    }

    /** Called with a username (a top friend, a mention in the bio): opens that user's profile. */
    override fun onEmailClicked(email: String) {
        // The value goes under "tag", the argument the profile screen is opened with.
        findNavController().navigate(R.id.userProfileFragment, bundleOf("tag" to email))
    }

    private fun sendMail(email: String) {
        // ACTION_SENDTO with a mailto uri offers only apps that handle mail.
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
    }

    override fun onUrlClicked(url: String) {
        val link = if (url.startsWith("http")) url else "https://$url"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    override fun completedGetUserInfo(userProfile: UserProfile?, isV2: Boolean?) {
        // A null profile, or one that toProfileParams turns into null, leaves the page as it is.
        val loaded = userProfile?.toProfileParams() ?: return
        params = loaded
        adapter.replaceItems(aboutItems(loaded))
    }

    /**
     * Badges are not shown on this page.
     */
    override fun showBadgeInfo(badgeInfo: BadgeInfo?) {}

    /** A failed reload leaves the page as it is. */
    override fun onSearchError(message: String) {}

    override fun onCommunityClicked(communityId: Int) {
        // The community id goes under "groupId".
        findNavController().navigate(R.id.communityFeedFragment, bundleOf("groupId" to communityId))
    }
}
