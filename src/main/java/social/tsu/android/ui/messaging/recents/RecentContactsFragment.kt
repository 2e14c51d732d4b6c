/*
 * Shows the user's recent chat contacts with search, pull-to-refresh and per-contact actions: open
 * chat, open profile, report, block and delete. The view model supplies a paged contact list and a
 * load state as LiveData, both observed on the view lifecycle, while the adapter calls back into
 * this fragment through RecentContactActions. Typed search text goes through a PublishSubject that
 * debounces and drops repeats before reaching the view model, and it raises a flag so the list
 * scrolls to the top once the next list is applied. Dialogs are kept in fields so onDestroyView
 * can dismiss them, and that method also clears the binding and the Rx subscriptions.
 */
package social.tsu.android.ui.messaging.recents

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

import app.dialog.ActionSheetBuilder

import core.AppSchedulerProvider
import app.feed.nav.ViewIds

import dagger.android.support.DaggerFragment

import app.databinding.RecentContactsBinding

import androidx.appcompat.app.AppCompatDialog

import javax.inject.Inject

import recentcontacts.RecentContactViewHolder
import recentcontacts.RecentContactsAdapter
import recentcontacts.RecentContactsViewModel
import recentcontacts.millisUnit

import app.rx.RxUtils

import social.tsu.android.R
import social.tsu.android.data.local.entity.RecentContact
import social.tsu.android.utils.extensions.gone
import social.tsu.android.utils.extensions.isNetworkAvailable
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.showNetworkError
import social.tsu.android.utils.extensions.visibleIf

import state.LoadState

import androidx.core.os.bundleOf

/**
 * Acts as the action callback for every row in the adapter, so row clicks, deletes and
 * report/block requests all end up in the overrides below.
 */
class RecentContactsFragment : DaggerFragment(), RecentContactViewHolder.RecentContactActions {

    /**
     * Read only when viewModel is first resolved, so viewModel_ must not be touched before
     * DaggerFragment has injected this field in onAttach.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var schedulers: AppSchedulerProvider

    /**
     * Exists only between onCreateView and onDestroyView; code that may run after the view is gone
     * uses binding? instead of binding_.
     */
    private var binding: RecentContactsBinding? = null
    /**
     * Created once per fragment instance rather than per view, so it survives view recreation and
     * keeps its last submitted list.
     */
    private val contactAdapter = RecentContactsAdapter(this)

    /**
     * Scoped to this fragment's own viewModelStore, so the view model and its search query outlive
     * view recreation but not the fragment.
     */
    private val viewModel: Lazy<RecentContactsViewModel> =
        createViewModelLazy(
            RecentContactsViewModel::class,
            { viewModelStore },
            { viewModelFactory }
        )

    /**
     * Only cleared in onDestroyView, never disposed, so the same composite can take a new search
     * subscription when the view is recreated.
     */
    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    private val searchPublishSubject: io.reactivex.subjects.PublishSubject<String> = io.reactivex.subjects.PublishSubject.create<String>()
    /**
     * Set when a new search query is sent and consumed by the next submitList commit, so only the
     * list that answers a search scrolls to the top.
     */
    private var scrollToTopPending = false

    private var activeDialog: AlertDialog? = null
    private var secondaryDialog: BottomSheetDialog? = null
    private var customDialog: AppCompatDialog? = null

    /**
     * Throws a NullPointerException if used outside the view's lifetime, so it is used only in
     * synchronous view setup code.
     */
    private val binding_: RecentContactsBinding
        get() = binding!!

    private val viewModel_: RecentContactsViewModel
        get() = viewModel.value

    /**
     * Bound to the swipe gesture; the spinner itself is turned off through updateRefreshing when
     * the load state changes.
     */
    private fun onRefreshRequested() {
        activity?.let {
            if (it.isNetworkAvailable()) {
                viewModel_.loadRecentContacts()
            } else {
                it.showNetworkError()
            }
        }
    }

    /**
     * The spinner shows exactly while the state is LoadState.Loading and hides for every other
     * state.
     */
    private fun updateRefreshing(state: LoadState) {
        binding?.swipeRefresh?.isRefreshing = state is LoadState.Loading
    }

    private fun onPagedListChanged(list: PagedList<RecentContact>) {
        // The commit callback runs after the diff has been applied, so scrolling to position 0
        // targets the new list and not the old one.
        contactAdapter.submitList(list) { scrollToTopIfPending() }
        // The 500 ms delay lets the adapter's currentList settle before the empty message is
        // decided; the posted runnable reads binding? in case the view is gone by then.
        binding_.errorText.postDelayed({ updateEmptyState() }, 500L)
    }

    private fun scrollToTopIfPending() {
        if (scrollToTopPending) {
            binding?.recentContactsList?.scrollToPosition(0)
            scrollToTopPending = false
        }
    }

    private fun updateEmptyState() {
        // currentList is null before the first submit, and that counts as empty, so the "no
        // messages" text shows until data arrives.
        binding?.errorText.visibleIf((contactAdapter.currentList.isNullOrEmpty()))
    }

    /**
     * Lists the report reasons from the string array; the tapped index is handed on to
     * reportWithReason.
     */
    private fun showReportDialog(contact: RecentContact) {
        val builder = AlertDialog.Builder(requireContext())
        val arrayReasons = resources.getStringArray(R.array.report_reasons_comment_array)
        builder.setTitle(activity?.getString(R.string.reason))

        builder.setNegativeButton(getString(R.string.cancel)) { dialog, which -> cancelReportDialog(dialog, which) }

        builder.setItems(arrayReasons) { dialog, which -> reportWithReason(contact, dialog, which) }

        // Kept in activeDialog so the cancel button and onDestroyView can dismiss it.
        this.activeDialog = builder.create()
        activeDialog?.show()
    }

    private fun cancelReportDialog(dialog: DialogInterface?, which: Int) {
        // ignore and dismiss
        activeDialog?.dismiss()
    }

    private fun reportWithReason(contact: RecentContact, dialog: DialogInterface?, which: Int) {
        if (requireActivity().isNetworkAvailable()) {
            // Reason ids are 1-based while the list index is 0-based, so tapping the third reason
            // (which = 2) sends reason 3. Picking an item in a setItems list dismisses the dialog
            // by itself.
            viewModel_.reportContact(contact, (which + 1))
        } else {
            requireActivity().showNetworkError()
        }
    }

    private fun subscribeToSearch() {
        // Only the text standing 700 ms after the last keystroke passes, and a value equal to the
        // one emitted before is dropped; typing "ab", deleting "b" and retyping it within the
        // window sends no new query.
        val searchDisposable =
            searchPublishSubject
                .debounce(700L, millisUnit)
                .distinctUntilChanged()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe { query -> onSearchQueryChanged(query) }
        RxUtils.add(disposables, searchDisposable)
    }

    private fun onSearchQueryChanged(query: String) {
        scrollToTopPending = true
        viewModel_.searchQueryChanged(query)
    }

    private fun setupSearchInput() {
        binding_.searchInput.apply {
            // The saved query is restored before the TextWatcher is added, so restoring it does
            // not push a value into the search subject.
            setText(viewModel_.currentSearchQuery())
            clearFocus()
            setHint(R.string.search)
            addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        // Every edit is pushed unfiltered; the debounce in subscribeToSearch
                        // decides what reaches the view model.
                        searchPublishSubject.onNext(editable.toString())
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                }
            )
        }
    }

    /**
     * Builds a custom confirm dialog from the shared title/message layout, sized to match the
     * parent with a transparent window background so only the layout's own content is drawn.
     */
    private fun showBlockDialog(contact: RecentContact) {
        val alertDialog = AppCompatDialog(context as Context)
        val inflater = LayoutInflater.from(context)
        val dialogLayout: View = inflater.inflate(R.layout.dialog_custom_title_message, null)
        alertDialog.setContentView(dialogLayout)
        alertDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialogLayout.findViewById<TextView>(ViewIds.dialogTitle).text =
            getString(R.string.block) + " " + (contact.otherUser?.fullName ?: "")

        // The name is wrapped in bold tags and the string is parsed as HTML below, with the mode
        // argument only on API 24 and later.
        val blockMessage =
            getString(R.string.block_msg_2) + "<b> " + (contact.otherUser?.fullName ?: "") + "</b>"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialogLayout.findViewById<TextView>(ViewIds.dialogMessage).text =
                Html.fromHtml(blockMessage, Html.FROM_HTML_MODE_LEGACY)
        } else {
            dialogLayout.findViewById<TextView>(ViewIds.dialogMessage).text = Html.fromHtml(blockMessage)
        }
        dialogLayout.findViewById<TextView>(ViewIds.dialogComment).text =
            getString(R.string.block_message_comment)

        dialogLayout.findViewById<MaterialButton>(ViewIds.confirmButton).text = getString(R.string.confirm)
        dialogLayout.findViewById<MaterialButton>(ViewIds.confirmButton).setTextColor(Color.BLACK)
        dialogLayout.findViewById<MaterialButton>(ViewIds.confirmButton).setBackgroundTintList(
            activity?.let { ContextCompat.getColorStateList(it, R.color.colorPrimary) }
        )
        dialogLayout.findViewById<MaterialButton>(ViewIds.cancelButton).text = getString(R.string.cancel)

        dialogLayout.findViewById<MaterialButton>(ViewIds.confirmButton).setOnClickListener {
            // Blocks straight away and closes the dialog; the outcome is left to the view model.
            viewModel_.blockUser(contact)
            alertDialog.dismiss()
        }

        dialogLayout.findViewById<MaterialButton>(ViewIds.cancelButton).setOnClickListener {
            alertDialog.dismiss()
        }

        // Stored so onDestroyView can dismiss it if the view goes away while it is open.
        customDialog = alertDialog
        alertDialog.show()
    }

    private fun showDeleteDialog(contact: RecentContact) {
        val alertDialog = AppCompatDialog(context as Context)
        val inflater = LayoutInflater.from(context)
        val dialogLayout: View = inflater.inflate(R.layout.dialog_custom_title_message, null)
        alertDialog.setContentView(dialogLayout)
        alertDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialogLayout.findViewById<TextView>(ViewIds.dialogTitle).text =
            getString(R.string.delete_conversation)

        dialogLayout.findViewById<TextView>(ViewIds.dialogMessage).text =
            getString(
                R.string.recent_delete_dialog_message,
                contact.otherUser?.fullName.orEmpty()
            )
        // Reuses the block dialog layout, but the comment line is hidden because deleting has no
        // extra note.
        dialogLayout.findViewById<TextView>(ViewIds.dialogComment).gone()

        dialogLayout.findViewById<MaterialButton>(ViewIds.confirmButton).text = getString(R.string.confirm)
        dialogLayout.findViewById<MaterialButton>(ViewIds.confirmButton).setTextColor(Color.BLACK)
        dialogLayout.findViewById<MaterialButton>(ViewIds.confirmButton).setBackgroundTintList(
            activity?.let { ContextCompat.getColorStateList(it, R.color.colorPrimary) }
        )
        dialogLayout.findViewById<MaterialButton>(ViewIds.cancelButton).text = getString(R.string.cancel)

        dialogLayout.findViewById<MaterialButton>(ViewIds.confirmButton).setOnClickListener {
            // When offline the dialog stays open after showing the network error, so the user can
            // try again without reopening it.
            if (requireActivity().isNetworkAvailable()) {
                viewModel_.deleteConversation(contact)
                alertDialog.dismiss()
            } else {
                requireActivity().showNetworkError()
            }
        }
        dialogLayout.findViewById<MaterialButton>(ViewIds.cancelButton).setOnClickListener {
            alertDialog.dismiss()
        }

        customDialog = alertDialog
        alertDialog.show()
    }

    private fun showContactActions(contact: RecentContact) {
        // Returns quietly when the fragment is detached, since the action sheet needs an activity
        // context.
        val context = activity ?: return

        ActionSheetBuilder(context)
            .addItemFromRes(R.string.profile_actions_report, true) { showReportDialog(contact) }
            .addItemFromRes(R.string.block, true) { showBlockDialog(contact) }
            .show()
    }

    override fun onContactDelete(contact: RecentContact) {
        // Guards showDeleteDialog, which casts context to non-null Context and would throw while
        // detached.
        if (activity == null) return
        showDeleteDialog(contact)
    }

    // open chat
    override fun onContactClick(contact: RecentContact) {
        // Passes otherUser as the "recipient" argument; it can be null if the contact has no other
        // user.
        findNavController()
            .navigate(R.id.chatFragment, bundleOf("recipient" to contact.otherUser))
    }

    // open profile for users
    override fun onProfileClick(contact: RecentContact) {
        findNavController().openUserProfile(contact.otherUser?.id)
    }

    // report or block
    override fun onContactReportBlock(contact: RecentContact) {
        showContactActions(contact)
    }

    /**
     * Called only because onViewCreated calls setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: android.view.MenuInflater) {
        inflater.inflate(R.menu.recent_contacts_menu, menu)
    }

    // A new conversation starts from the contact picker.
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        if (item.itemId != R.id.new_message) return super.onOptionsItemSelected(item)
        // Opens the contact picker in CHAT mode, so picking a contact starts a conversation rather
        // than another flow.
        findNavController().navigate(R.id.tsuContactsFragment,
            bundleOf("mode" to social.tsu.android.ui.messaging.tsu_contacts.TsuContactsFragment.ContactsMode.CHAT))
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = RecentContactsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // The binding is dropped first, so any delayed empty-state runnable still pending finds
        // null and does nothing.
        binding = null
        if (activeDialog?.isShowing == true) {
            activeDialog?.dismiss()
        }
        if (secondaryDialog?.isShowing == true) {
            secondaryDialog?.dismiss()
        }
        if (customDialog?.isShowing == true) {
            customDialog?.dismiss()
        }
        // Only customDialog is reset to null; activeDialog and secondaryDialog keep their
        // references, but they have been dismissed above if they were showing.
        customDialog = null
        // Clearing ends the search subscription from this view so that a recreated view does not
        // end up with two subscribers.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            if (it.isNetworkAvailable()) {
                // On first display this runs after the load already started in onViewCreated, and
                // later it reloads each time the screen comes back.
                viewModel_.loadRecentContacts()
            } else {
                it.showNetworkError()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        // This first load makes no network check; the offline message only appears in onResume and
        // on refresh.
        viewModel_.loadRecentContacts()

        binding_.errorText.text = activity?.getString(R.string.you_don_t_have_any_messages_yet)
        activity?.let { binding_.errorText.setTextColor(ContextCompat.getColor(it, R.color.tsu_grey)) }

        binding_.swipeRefresh.setOnRefreshListener { onRefreshRequested() }

        binding_.recentContactsList.setAdapter(contactAdapter)

        // The subscription is set up before the search input gets its listener, so no keystroke is
        // pushed with nobody subscribed.
        subscribeToSearch()
        setupSearchInput()

        // Both observers are bound to viewLifecycleOwner, so they stop at onDestroyView and do not
        // touch the nulled binding.
        viewModel_.loadState().observe(viewLifecycleOwner) { updateRefreshing(it) }
        viewModel_.recentContacts().observe(viewLifecycleOwner) { onPagedListChanged(it) }
    }

}
