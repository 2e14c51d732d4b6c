package social.tsu.android.ui.messaging.tsu_contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contacts2.ContactsAdapter
import app.contacts2.ContactsViewModel
import app.feed.nav.DualFlowProvider
import app.network.api.CommunityApi
import app.resource.Result
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.data.local.models.TsuContact
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.CommunityInviteMemberPayload
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.showMessage

/**
 * A page of the contact picker (TsuContactsFragment): one of the signed-in user's contact lists,
 * paged from the server. In CHAT mode a tap on a contact opens the chat with them; in
 * COMMUNITY_INVITE mode the action button invites them to the community. The picture opens the
 * contact's profile.
 */
abstract class BaseContactsFragment : Fragment(), ContactsAdapter.ContactActions {

    /** Sends the community invitations. */
    @Inject
    lateinit var contactsAdapter: CommunityApi

    @Inject
    lateinit var userSession: DualFlowProvider

    private var adapter: ContactsAdapter? = null
    private var messageView: TextView? = null

    /** The contacts, a page at a time. */
    abstract fun contactsPagingData(): LiveData<PagedList<TsuContact>>

    /** How the pages after the first went. */
    abstract fun getFollowResult(): LiveData<Result<Boolean>>

    /** How the first page went; a failure carries the message shown instead of the list. */
    abstract fun getUnfollowResult(): LiveData<Result<Boolean>>

    /** Loads the list again from its first page. */
    abstract fun refreshList()

    /** The page became the picker's current one. */
    fun refreshOnSelect() {
        if (view != null) refreshList()
    }

    private val pickerArgs: TsuContactsFragmentArgs?
        get() = parentFragment?.arguments?.takeIf { it.containsKey("mode") }
            ?.let { TsuContactsFragmentArgs.fromBundle(it) }

    /** The picker's choices (the contacts invited so far), kept by the picker's view model. */
    private val invitedIds: MutableSet<Int>
        get() = ViewModelProvider(parentFragment ?: this).get(ContactsViewModel::class.java).selectedIds

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_contacts_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageView = view.findViewById(R.id.contacts_message)
        val contactsAdapter = ContactsAdapter(this, pickerArgs?.mode ?: TsuContactsFragment.ContactsMode.CHAT)
        adapter = contactsAdapter
        view.findViewById<RecyclerView>(R.id.contacts_list).apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = contactsAdapter
        }
        contactsPagingData().observe(viewLifecycleOwner) { contactsAdapter.submitList(it) }
        getUnfollowResult().observe(viewLifecycleOwner) { state ->
            messageView?.text = (state as? Result.Failure)?.message
            messageView?.visibility = if (state is Result.Failure) View.VISIBLE else View.GONE
        }
        getFollowResult().observe(viewLifecycleOwner) { state ->
            contactsAdapter.onLoadStateChanged(state)
            if (state is Result.Failure) showMessage(state.message)
        }
    }

    override fun onDestroyView() {
        adapter = null
        messageView = null
        super.onDestroyView()
    }

    override fun onProfileClicked(contact: TsuContact) {
        if (pickerArgs?.mode == TsuContactsFragment.ContactsMode.COMMUNITY_INVITE) {
            findNavController().openUserProfile(contact.id)
            return
        }
        val recipient = UserBaseInfo(contact.id, contact.username, contact.fullName, contact.profilePictureUrl, contact.verifiedStatus)
        findNavController().navigate(R.id.chatFragment, bundleOf("recipient" to recipient))
    }

    override fun onContactClicked(contact: TsuContact) {
        findNavController().openUserProfile(contact.id)
    }

    override fun onInviteRequested(contact: TsuContact) {
        val communityId = pickerArgs?.communityId ?: return
        val invited = invitedIds
        contactsAdapter.inviteMember(communityId, CommunityInviteMemberPayload(contact.id))
            .subscribeOn(userSession.secondaryFlow)
            .observeOn(userSession.primaryFlow)
            .subscribe({ response ->
                if (response.isSuccessful) invited.add(contact.id)
                else showMessage(response.message())
                adapter?.notifyDataSetChanged()
            }, { error ->
                showMessage(error.message)
                adapter?.notifyDataSetChanged()
            })
    }

    override fun isInvited(contact: TsuContact): Boolean = contact.id in invitedIds

    override fun isMember(contact: TsuContact): Boolean = false
}
