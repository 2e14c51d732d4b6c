/*
 * Shows device contacts and in-app users so the user can send SMS invitations or friend requests,
 * with search and an alphabetic fast scroller. On view creation it asks ContactsViewModel for
 * associated users, and the first successful result fills the activity-shared UserSearchViewModel.
 * updateContactList then merges device contacts with earlier suggestions, appends the in-app
 * section, and wires the fast scroller and search. The invite link arrives separately:
 * completedGetUserInfo stores referrer details and requests a link, and the observer keeps that
 * link or falls back to an AppsFlyer-generated one. After an invite, onActivityResult marks the
 * selected contacts invited and rebuilds the list.
 */
package social.tsu.android.ui

import app.contacts.ContactsAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerView
import app.model.Contact
import app.contacts.model.ContactFooter
import app.contacts.model.ContactListItem
import app.contacts.model.ContactType
import app.contacts.model.InAppContact
import app.contacts.model.sectionTitle
import app.chat.UserSession as ScreenDensityHelper
import app.ui.ContactsViewModel
import app.ui.InviteContactsFragmentArgs
import invitefriends.InviteLinkViewModel
import javax.inject.Inject
import onboarding.OnboardingViewModel
import app.resource.Result
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.AssociatedUser
import social.tsu.android.network.model.BadgeInfo
import social.tsu.android.network.model.SuggestedPeopleData
import social.tsu.android.network.model.UserProfile
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showMessageRes
import app.suggested.SuggestedItemListener
import app.displaycase.DefaultUserInfoService
import app.displaycase.SharedPrefManager
import app.displaycase.UserProfileView
import app.di.factory.UserSearchViewModel

class InviteContactsFragment : Fragment(), View.OnClickListener, UserProfileView {
    private val args: InviteContactsFragmentArgs by navArgs()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var presenter: SharedPrefManager

    /**
     * Set after the first successful associated-users result and reset in onViewCreated, so each
     * new view builds its list once.
     */
    private var initialLoadDone = false
    /**
     * The same code starts the SMS activity in onContactInvited and is matched in
     * onActivityResult.
     */
    private val smsRequestCode = 1320
    /**
     * Passes this fragment as the UserProfileView, so profile results come back through
     * completedGetUserInfo. The lazy init needs the fragment attached on first use, which happens
     * in onViewCreated.
     */
    private val contactsHelper by lazy { DefaultUserInfoService(activity?.application as TsuApplication, this) }
    private val inviteViewModel by viewModels<OnboardingViewModel> { viewModelFactory }
    private val contactsViewModel by viewModels<ContactsViewModel> { viewModelFactory }
    private val userViewModel by viewModels<InviteLinkViewModel> { viewModelFactory }
    /**
     * Scoped to the activity, so associatedUsers and suggestions outlive this fragment's view and
     * are reused when it is recreated.
     */
    private val contactsStateViewModel by activityViewModels<UserSearchViewModel>()

    /**
     * The lazy init is first read after construction, so listener, declared further down, is
     * already initialised when the adapter captures it.
     */
    private val contactsAdapter: ContactsAdapter by lazy {
        ContactsAdapter(listener, true)
    }

    /**
     * Full merged list that search runs over; filteredContacts mirrors what the adapter shows, so
     * fast-scroller indices line up with it.
     */
    private var contacts: MutableList<ContactListItem> = ArrayList()
    private var filteredContacts: MutableList<ContactListItem> = ArrayList()
    private var inviteLink: String = ""
    private var referrerId = ""
    private var referrerName = ""
    private var referrerImageUrl = ""

    /**
     * Appends the in-app section header and one InAppContact per associated user. It checks with
     * contains before each add, so repeat calls from onActivityResult do not add an item already
     * in the list. For example, with users A ("accepted"), B (pending) and the current user, only
     * the header and B are added.
     */
    private fun addContactsToList(list: MutableList<ContactListItem>) {
        if (contactsStateViewModel.associatedUsers.isNotEmpty() && !list.contains(ContactFooter(
                resources.getString(R.string.in_app_contacts)
            ))) {
            list.add(ContactFooter(resources.getString(R.string.in_app_contacts)))
        }
        contactsStateViewModel.associatedUsers.forEach {
            val contact = InAppContact(
                it.userId,
                it.profilePicture,
                "${it.fullName}",
                "${it.userName}",
                "",
                it.friendshipStatus,
                it.verifiedStatus
            )
            if (!list.contains(contact) && contact.friendshipStatus != "accepted" && contact.userId != ScreenDensityHelper.currentUserId) {
                list.add(contact)
            }
        }
    }

    /**
     * Builds an AppsFlyer invite link from the referrer fields set in completedGetUserInfo. The
     * response arrives asynchronously, so inviteLink keeps its earlier value until onResponse
     * runs. An error leaves it unchanged.
     */
    private fun generateInviteLink() {
        val linkGenerator = ShareInviteHelper.generateInviteUrl(activity);
        linkGenerator.setChannel("app")
        linkGenerator.setReferrerName(referrerName)
        linkGenerator.setReferrerCustomerId(referrerId)
        linkGenerator.setReferrerUID(referrerId)
        linkGenerator.setReferrerImageURL(referrerImageUrl)
        linkGenerator.addParameter("is_retargeting", "true")

        linkGenerator.generateLink(activity, object : CreateOneLinkHttpTask.ResponseListener {
            override fun onResponse(link: String) {
                inviteLink = link
            }

            override fun onResponseError(error: String) {}
        })
    }

    private val listener = object : SuggestedItemListener {
        override fun onContactInvited(contact: Contact) {
            // Clearing the search fires afterTextChanged, which restores the unfiltered list
            // before the contact is marked selected.
            view?.findViewById<EditText>(R.id.txtSearch)!!.setText(null)
            if (inviteLink.isEmpty()) {
                showMessageRes(R.string.generic_error_message)
            } else {
                val smsIntent = Intent(Intent.ACTION_SENDTO)
                smsIntent.data = Uri.parse("smsto:" + contact.phoneNumber)
                smsIntent.putExtra("sms_body", buildInviteMessage())
                // resolveActivity returns null when no app handles smsto, and in that case a
                // message is shown instead of starting the activity.
                if (smsIntent.resolveActivity(requireContext().packageManager) != null) {
                    startActivityForResult(smsIntent, smsRequestCode)
                } else {
                    showMessageRes(R.string.no_message_app_found)
                }
                // The contact is selected whether or not an SMS app was found; selections are
                // consumed in onActivityResult.
                contactsAdapter.addSelectedContact(contact)
            }
        }

        override fun onPersonFollowed(suggestedPeopleData: SuggestedPeopleData) {
            // Only positive ids toggle a friend request; a null id throws here.
            if (suggestedPeopleData.id!! > 0) {
                inviteViewModel.toggleFriendRequest(suggestedPeopleData)
            }
        }
    }

    /**
     * Fills the invitation_message format string with the current username and inviteLink, in that
     * order.
     */
    private fun buildInviteMessage(): String {
        return getString(
            R.string.invitation_message,
            ScreenDensityHelper.currentUsername,
            inviteLink
        )
    }

    /**
     * getContacts returns its Result synchronously, so a Loading result simply leaves the list as
     * it is.
     */
    private fun updateContactList() {
        when (val result = contactsViewModel.getContacts(true)){
            is Result.Loading -> {}
            is Result.Success -> {
                contacts = contactsViewModel.mergeInvitedContacts(contactsStateViewModel.suggestions, result.data, true)
                filteredContacts.clear()
                addContactsToList(contacts)
                // filteredContacts and the adapter both get distinct copies of the same list, so
                // positions match for the fast-scroller lambda below.
                filteredContacts.addAll(contacts.distinct().toMutableList())
                contactsAdapter.replaceContacts(contacts.distinct().toMutableList())
                view?.findViewById<FastScrollerView>(R.id.fastScroller)!!
                    .setupWithRecyclerView(view?.findViewById<RecyclerView>(R.id.recyclerContacts)!!, { i: Int ->
                        if (filteredContacts[i].type === ContactType.CONTENT) FastScrollItemIndicator.Text(
                            filteredContacts[i].sectionTitle
                        )
                        else FastScrollItemIndicator.Text("")
                    })
                // This runs once per view, because handleContactsState calls updateContactList only
                // before initialLoadDone is set, and onViewCreated clears it.
                setupSearch()
            }
            is Result.Failure -> {
                showMessage(result.throwable.message)
            }
        }
    }

    /**
     * Every emission shows or hides the progress bar. Success replaces associatedUsers with the
     * deduplicated data, and failure shows the throwable's message.
     */
    private fun handleContactsState(c: Result<List<AssociatedUser>>) {
        when(c){
            is Result.Loading -> {
                view?.findViewById<ProgressBar?>(R.id.progressBar)?.show()
            }
            is Result.Success -> {
                view?.findViewById<ProgressBar?>(R.id.progressBar)?.hide()
                contactsStateViewModel.associatedUsers.clear()
                contactsStateViewModel.associatedUsers.addAll(c.data.distinct())
                // Only the first success for a view builds the list; later results refresh
                // associatedUsers alone.
                if(!initialLoadDone) updateContactList()
                initialLoadDone = true
            }
            is Result.Failure -> {
                view?.findViewById<ProgressBar?>(R.id.progressBar)?.hide()
                showMessage(c.throwable.message)
            }
        }
    }

    private fun setupRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.recyclerContacts)!!.adapter = contactsAdapter
    }

    /**
     * The isAdded guard stops requireActivity from throwing when this is reached while the
     * fragment is detached. When online, it requests the invite link that observeViewModels
     * handles.
     */
    private fun checkContactsPermission() {
        if (isAdded) {
            if (requireActivity().isNetworkConnected()) {
                userViewModel.fetchInviteLink2()
            } else {
                requireActivity().showConnectivityIssues()
            }
        }
    }

    private fun setupSearch() {
        view?.findViewById<ImageButton>(R.id.clearSearchButton)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.txtSearch)!!
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // The clear button is visible only while there is search text.
                    if(editable.toString().isEmpty()) view?.findViewById<ImageButton>(R.id.clearSearchButton)!!.hide()
                    else view?.findViewById<ImageButton>(R.id.clearSearchButton)!!.show()
                    // Device-contact matches come first, followed by in-app matches, both taken
                    // from the full contacts list rather than the current filter.
                    val filtered = contactsViewModel.searchContacts(contacts, editable.toString(), true)
                        .plus(contactsViewModel.searchInAppContacts(contacts, editable.toString())).toMutableList()
                    // filteredContacts is kept equal to the adapter items so the fast scroller
                    // indexes the visible list.
                    filteredContacts.clear()
                    filteredContacts.addAll(filtered)
                    contactsAdapter.updateItems(filtered)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
    }

    private fun observeViewModels() {
        userViewModel.inviteLiveData.observe(viewLifecycleOwner) { result ->
            when(result){
                is Result.Success -> {
                    // A usable fetched link is kept as is; otherwise generateInviteLink replaces
                    // it later.
                    inviteLink = result.data
                    // Generates an AppsFlyer link when none was fetched or the fetched one uses these hosts
                    if (inviteLink.isEmpty() ||
                        inviteLink.contains("applinks.page.example", true) ||
                        inviteLink.contains("invite.app.example", true)
                    ) {
                        generateInviteLink()
                    }
                }
                is Result.Failure -> generateInviteLink()
                else -> {}
            }
        }
        inviteViewModel.friendStatusLiveData.observe(viewLifecycleOwner) {
            // Any friend-status change redraws every row, because the changed row is not
            // identified.
            contactsAdapter.notifyDataSetChanged()
        }
    }

    /** onPause swaps in fresh instances of these, so each resume observes them again. */
    private fun observeRenewedLiveData() {
        contactsViewModel.associatedUsers.observe(viewLifecycleOwner) { state ->
            contactsStateViewModel.loadingMore = true
            contactsStateViewModel.allLoaded = false
            handleContactsState(state)
        }
        inviteViewModel.messageLiveData.observe(viewLifecycleOwner) {
            showMessage(it)
        }
        inviteViewModel.suggestedPersonLiveData.observe(viewLifecycleOwner) { data ->
            if (data == null) return@observe
            // The type filter guarantees the cast; the matched contact's friend flag is updated in
            // place in contacts.
            val contact = contacts.filter { it.type === ContactType.IN_APP_CONTACT_DETAILS }
                .find { (it as InAppContact).userId == data.id } as InAppContact?
            contact?.setFriend(
                data.isFriend
            )
        }
    }

    /**
     * resultCode is not checked, so returning from the SMS app by any route marks the selected
     * contacts invited.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == smsRequestCode) {
            // Adding to the shared suggestions lets later merges, including updateContactList,
            // keep these contacts marked invited.
            contactsStateViewModel.suggestions.addAll(contactsAdapter.selectedContacts)
            contactsViewModel.markContactsAsInvited(contactsAdapter.selectedContacts)
            val filtered = contactsViewModel.mergeInvitedContacts(contactsStateViewModel.suggestions, contacts)
            contacts.clear()
            contacts.addAll(filtered)
            addContactsToList(contacts)
            filteredContacts.clear()
            filteredContacts.addAll(contacts)
            // Selection is cleared after use so the next invite starts with an empty set.
            contactsAdapter.clearSelectedContacts()
            contactsAdapter.replaceContacts(contacts)
        }
    }

    /**
     * setText(null) fires the search watcher, which hides the clear button and restores the full
     * list.
     */
    override fun onClick(clicked: View?) {
        if (clicked == view?.findViewById<ImageButton>(R.id.clearSearchButton)) {
            view?.findViewById<EditText>(R.id.txtSearch)!!.setText(null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity?.application as TsuApplication).appComponent().userComponent().create().inject(this)
        return inflater.inflate(
            R.layout.invite_contacts_fragment,
            container,
            false
        )
    }

    /**
     * The earlier observers stay attached to the dropped instances, so they stop receiving values
     * and do not pile up across resumes.
     */
    override fun onPause() {
        super.onPause()
        inviteViewModel.messageLiveData = MutableLiveData()
        inviteViewModel.suggestedPersonLiveData = MutableLiveData()
        contactsViewModel.associatedUsers = MutableLiveData()
    }

    override fun onResume() {
        super.onResume()
        observeRenewedLiveData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset before fetching so the first result for this new view rebuilds the list.
        initialLoadDone = false
        contactsViewModel.fetchAssociatedUsers(1)
        setupRecyclerView()
        observeViewModels()
        // No setMemberAdmin call is made when currentUserId is null.
        ScreenDensityHelper.currentUserId
            ?.let {
                contactsHelper.setMemberAdmin(it, true)
            }
    }

    /**
     * A null profile gives an empty name and image and the id "0". The referrer fields are set
     * before the link request, so generateInviteLink reads them filled in.
     */
    override fun completedGetUserInfo(userProfile: UserProfile?, showAchievements: Boolean?) {
        referrerName = userProfile?.username ?: ""
        referrerId = userProfile?.id?.toString() ?: "0"
        referrerImageUrl = userProfile?.profilePictureUrl ?: ""
        checkContactsPermission()
    }

    override fun showBadgeInfo(badgeInfo: BadgeInfo?) {}

    override fun onSearchError(message: String) {}

    companion object

}
