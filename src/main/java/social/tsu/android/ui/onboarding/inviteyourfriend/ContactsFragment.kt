/*
 * Shows the device's contacts, lets the user pick up to ten of them with search filtering, and
 * sends them one SMS invitation that carries a referral link. When the view is created, it fills
 * the adapter, starts observing the invite-link LiveData and calls setMemberAdmin on a
 * DefaultUserInfoService that reports back through this fragment as a UserProfileView.
 * completedGetUserInfo then stores the referrer fields and requests the invite link, which
 * AppsFlyer's ShareInviteHelper may replace. allContacts holds the full merged list,
 * displayedContacts mirrors what the adapter shows, and the adapter's selection drives the invite
 * button. After the SMS app returns, the selected contacts are marked invited and merged back in,
 * and the selection is cleared.
 */
package social.tsu.android.ui.onboarding.inviteyourfriend

import app.contacts.ContactsAdapter
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerView
import app.ui.ContactsViewModel
import invitefriends.InviteLinkViewModel
import javax.inject.Inject
import app.model.Contact
import app.contacts.model.ContactListItem
import app.contacts.model.title
import app.displaycase.DefaultUserInfoService
import app.displaycase.SharedPrefManager
import app.displaycase.UserProfileView
import app.resource.Result
import app.di.factory.UserSearchViewModel
import app.chat.UserSession
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.BadgeInfo
import social.tsu.android.network.model.UserProfile
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showMessageRes
import app.suggested.SuggestedItemListener
import app.feed.nav.ViewIds

/**
 * Acts as the click listener for the invite and clear-search buttons, and as the UserProfileView
 * that receives profile callbacks from userInfoService.
 */
class ContactsFragment : Fragment(R.layout.fragment_contacts), View.OnClickListener,
    UserProfileView {

    /**
     * Injected in onCreate, which must run before contactsViewModel or referralViewModel is first
     * read; the first read happens in onViewCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    private val contactsViewModel by viewModels<ContactsViewModel> { viewModelFactory }

    /**
     * Created on first use in onViewCreated, while the fragment is attached; the fragment itself
     * is passed as the view that gets the profile callbacks.
     */
    private val userInfoService by lazy {
        val application = this.activity?.application as TsuApplication
        DefaultUserInfoService(application, this)
    }

    private val referralViewModel by viewModels<InviteLinkViewModel> { viewModelFactory }

    /**
     * Scoped to the activity, so its suggestions list is shared with other fragments of that
     * activity and outlives this fragment.
     */
    private val userSearchViewModel by activityViewModels<UserSearchViewModel>()

    /**
     * Lazy because suggestedItemListener is declared further down, and the lambda only reads it on
     * first use, after all properties are initialised.
     */
    private val contactsAdapter: ContactsAdapter by lazy {
        ContactsAdapter(suggestedItemListener, false)
    }

    /**
     * Always holds the same items as the adapter, whether full or filtered, because the fast
     * scroller looks up titles by adapter index in this list.
     */
    private val displayedContacts = mutableListOf<ContactListItem>()
    /**
     * The full merged list that searches filter; loadContacts reassigns it, while onActivityResult
     * refills it in place.
     */
    private var allContacts = mutableListOf<ContactListItem>()

    /**
     * onContactSelected removes the contact from the selection, and onContactDismissed adds it
     * only while fewer than 10 are selected. An eleventh pick is dropped without a message, and
     * each change refreshes the invite button.
     */
    private val suggestedItemListener = object : SuggestedItemListener {
        override fun onContactSelected(contact: Contact) {
            contactsAdapter.removeSelectedContact(contact)
            updateInviteButton()
        }

        override fun onContactDismissed(contact: Contact) {
            if (contactsAdapter.getSelectedCount() < 10){
                contactsAdapter.addSelectedContact(contact)
                updateInviteButton()
            }
        }
    }

    /**
     * Lives in the activity's toolbar, not in this fragment's layout; it stays null until
     * setupSkipButton first runs.
     */
    private var toolbarButton: TextView? = null

    private val skipButtonHandler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so onPause can cancel exactly the post made in onResume.
     */
    private val setupSkipButtonRunnable = Runnable { setupSkipButton() }

    private var inviteLink = ""
    private val smsRequestCode = 1320
    private var referrerId = ""
    private var referrerName = ""
    private var referrerImageUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = this.activity?.application as TsuApplication
        application
            .appComponent()
            .fragmentComponent()
            .create()
            .inject(this)
    }

    /**
     * Cancels a pending skip-button setup so it cannot re-enable the shared toolbar button after
     * the fragment is paused, then disables and hides that button and sets its medium font back.
     */
    override fun onPause() {
        super.onPause()
        skipButtonHandler.removeCallbacks(setupSkipButtonRunnable)
        toolbarButton?.apply {
            isEnabled = false
            hide()
            typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_medium)
        }
    }

    override fun onResume() {
        super.onResume()
        skipButtonHandler.postDelayed(setupSkipButtonRunnable, 150)
    }

    /**
     * Skip navigates to connectWithOtherFragment with screen_type 0 and the connect-with-others
     * title.
     */
    private fun setupSkipButton() {
        toolbarButton = activity?.findViewById(R.id.toolbar_text_btn)
        toolbarButton?.apply {
            show()
            isEnabled = true
            setText(R.string.skip)
            typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
            setOnClickListener {
                this@ContactsFragment.findNavController().navigate(
                    R.id.connectWithOtherFragment,
                    bundleOf("screen_type" to 0, "toolbar_title" to R.string.connect_with_others)
                )
            }
        }
    }

    /**
     * Runs for the SMS request code whatever the resultCode is. Selected contacts are copied into
     * suggestions and marked invited before clearSelectedContacts; reversing that order would lose
     * them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == smsRequestCode) {
            userSearchViewModel.suggestions.addAll(contactsAdapter.selectedContacts)
            contactsViewModel.markContactsAsInvited(contactsAdapter.selectedContacts)
            // Merges the updated suggestions into the current full list, so invited contacts show
            // their new state.
            val mergedContacts = contactsViewModel.mergeInvitedContacts(userSearchViewModel.suggestions, allContacts)
            allContacts.clear()
            allContacts.addAll(mergedContacts)

            displayedContacts.run {
                clear()
                addAll(allContacts)
            }
            contactsAdapter.clearSelectedContacts()
            updateInviteButton()
            contactsAdapter.replaceContacts(allContacts)
            // After the delay the toolbar label reads Next, but its click listener still performs
            // the same navigation.
            Handler(Looper.getMainLooper()).postDelayed( {
                toolbarButton?.setText(R.string.next)
            }, 500)
        }
    }

    /**
     * Matches the clicked view by looking up each id in turn; clearing the search text fires the
     * TextWatcher with empty text.
     */
    override fun onClick(v: View?) {
        when (v) {
            view?.findViewById<View>(ViewIds.btnInvite) -> sendInvitations()
            view?.findViewById<View>(ViewIds.btnClearSearch) -> view?.findViewById<EditText>(ViewIds.txtSearch)!!.setText(null)
        }
    }

    /**
     * The adapter is attached before loadContacts fills it. setMemberAdmin runs only when a user
     * id exists in UserSession.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        loadContacts()
        observeInviteLink()

        val userId = UserSession.userId
        if (userId != null) {
            userInfoService.setMemberAdmin(userId.toInt(), true)
        }

        setupListeners()
    }

    private fun setupRecyclerView() {
        view?.findViewById<RecyclerView>(ViewIds.recyclerContacts)!!.adapter = contactsAdapter
    }

    /**
     * getContacts returns a Result at once. Loading does nothing and nothing retries it, so the
     * list stays empty in that case.
     */
    private fun loadContacts() {
        when (val contacts = contactsViewModel.getContacts(true)) {
            is Result.Success -> {
                // Suggestions already marked invited are merged into the fresh contacts, so
                // earlier invitations stay visible.
                allContacts = contactsViewModel.mergeInvitedContacts(
                    userSearchViewModel.suggestions,
                    contacts.data
                )

                displayedContacts.run {
                    clear()
                    addAll(allContacts)
                }

                contactsAdapter.replaceContacts(allContacts)

                // The indicator label for each row comes from displayedContacts at the same index,
                // which is why every adapter update also rewrites that list.
                view?.findViewById<FastScrollerView>(
                    ViewIds.fastScroller)!!
                    .setupWithRecyclerView(
                        view?.findViewById<RecyclerView>(ViewIds.recyclerContacts)!!,
                        { contactIndex ->
                            FastScrollItemIndicator.Text(displayedContacts[contactIndex].title)
                        })
            }
            is Result.Failure -> {
               showMessage(contacts.throwable.message)
            }
            is Result.Loading -> {}
        }
    }

    private fun observeInviteLink() {
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed. A Success whose
        // link passes the host check is kept as is, and a Failure always triggers a generated
        // link.
        referralViewModel.inviteLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    inviteLink = result.data
                    // A new AppsFlyer link is generated when none was received or it points at one of these hosts
                    if (inviteLink.isEmpty() ||
                        inviteLink.contains("tsusocial.page.link", true) ||
                        inviteLink.contains("invite.tsu.social", true)) {
                        generateInviteLink()
                    }
                }
                is Result.Failure -> generateInviteLink()
                else -> { }
            }
        }
    }

    /**
     * With one or more contacts selected, the button is green, enabled and shows the count; with
     * zero, it is grey, disabled and shows the plain label.
     */
    private fun updateInviteButton() {
        val selectedCount = contactsAdapter.getSelectedCount()
        val sendInvitationButton = view?.findViewById<Button>(ViewIds.btnInvite)!!
        if (selectedCount > 0) {
            sendInvitationButton.apply {
                setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.tsu_green
                        )
                    )
                )
                text = getString(R.string.send_invitation_count, selectedCount)
                isEnabled = true
            }

        } else {
            sendInvitationButton.apply {
                setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.profileButtonSecondary
                        )
                    )
                )
                setText(R.string.send_invitation)
                isEnabled = false
            }
        }
    }

    /**
     * Clears the search first, which restores the full list through the TextWatcher. If no link
     * has arrived yet, only a generic error is shown.
     */
    private fun sendInvitations() {
        view?.findViewById<EditText>(ViewIds.txtSearch)!!.setText(null)
        if (inviteLink.isEmpty()){
            showMessageRes(R.string.generic_error_message)
        } else {
            val recipient = contactsAdapter.getSelectedNames()
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                // All selected recipients go into a single smsto URI, so one message goes to every
                // picked contact.
                data = Uri.parse("smsto:$recipient")
                putExtra("sms_body", buildInviteMessage())
            }
            // resolveActivity avoids launching an intent that no installed app handles, which
            // would throw ActivityNotFoundException.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivityForResult(intent, smsRequestCode)
            } else {
                showMessageRes(R.string.no_message_app_found)
            }
        }
    }

    /**
     * Fills the invitation template with the current username and whatever inviteLink holds at
     * send time.
     */
    private fun buildInviteMessage(): String {
        return getString(
            R.string.invitation_message,
            UserSession.currentUsername,
            inviteLink
        )
    }

    private fun setupListeners() {
        view?.findViewById<Button>(ViewIds.btnInvite)!!.setOnClickListener(this)
        view?.findViewById<ImageButton>(ViewIds.btnClearSearch)!!.setOnClickListener(this)
        view?.findViewById<TextView>(ViewIds.txtSearch)!!.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Filters from allContacts rather than from the current filtered list, so deleting
            // characters widens the results again.
            override fun afterTextChanged(s: Editable?) {
                val clearButton = view?.findViewById<View>(ViewIds.btnClearSearch)
                if (s.toString().isEmpty()) {
                    clearButton?.hide()
                } else {
                    clearButton?.show()
                }

                val filteredContacts = contactsViewModel.searchContacts(
                    allContacts,
                    s.toString())

                displayedContacts.run {
                    clear()
                    addAll(filteredContacts)
                }

                // updateItems is used here, while loads and post-invite refreshes use
                // replaceContacts.
                contactsAdapter.updateItems(filteredContacts)
            }
        } )
    }

    /**
     * The referrer fields are still empty strings if no profile has arrived yet.
     */
    private fun generateInviteLink() {
        val shareInviteHelper = ShareInviteHelper.generateInviteUrl(activity)
        shareInviteHelper.setChannel("tsu")
        shareInviteHelper.setReferrerName(referrerName)
        shareInviteHelper.setReferrerCustomerId(referrerId)
        shareInviteHelper.setReferrerUID(referrerId)
        shareInviteHelper.setReferrerImageURL(referrerImageUrl)
        shareInviteHelper.addParameter("is_retargeting", "true")

        // The callback arrives asynchronously and only overwrites inviteLink. An error leaves the
        // previous value, so an empty link still leads to the generic error in sendInvitations.
        val listener = object : CreateOneLinkHttpTask.ResponseListener {
            override fun onResponse(link: String) { inviteLink = link }
            override fun onResponseError(error: String) { }
        }

        shareInviteHelper.generateLink(activity, listener)
    }

    override fun showBadgeInfo(badgeInfo: BadgeInfo?) { }

    override fun onSearchError(message: String) {}

    /**
     * A null profile gives an empty name and image and the id "0"; the invite link is requested
     * after these fields are set, so a generated link can use them.
     */
    override fun completedGetUserInfo(
        userProfile: UserProfile?,
        isUpdate: Boolean?
    ) {
        referrerName = userProfile?.username.orEmpty()
        referrerId = userProfile?.id?.toString() ?: "0"
        referrerImageUrl = userProfile?.profilePictureUrl.orEmpty()
        fetchInviteLinkIfConnected()
    }

    private fun fetchInviteLinkIfConnected() {
        // The profile callback can arrive after the fragment is detached, and requireActivity
        // would throw then, so the method returns early.
        if (!isAdded) return

        // When offline, no fetch is made and nothing retries it later in this code.
        if (requireActivity().isNetworkConnected()) {
            referralViewModel.fetchInviteLink2()
        } else {
            requireActivity().showConnectivityIssues()
        }
    }
}
