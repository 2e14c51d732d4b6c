/*
 * Shows a searchable, paged list of contacts and, once one is picked, either opens a chat with
 * them or sends a shared resource to them and then opens the chat. onCreateView injects
 * dependencies and inflates the binding, and onViewCreated wires the list, the search pipeline,
 * the search box, the activity's toolbar send button and the error observer. Typed text goes
 * through searchSubject, is debounced into contactsViewModel.search, and the resulting pagedList
 * is fed to the adapter. The binding and the Rx subscription exist only between onCreateView and
 * onDestroyView.
 */
package social.tsu.android.ui.share

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import contacts.ContactsAdapter
import contacts.ContactsDirections
import contacts.ContactsViewModel
import contacts.timeUnit
import contacts.ShareToContactFragmentArgs
import app.databinding.ShareToContactBinding
import app.di.factory.ShareViewModel
import app.feed.nav.DualFlowProvider
import app.resource.Result
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.MessageResourceType
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage

class ShareToContactFragment : Fragment() {
    /**
     * Injected in onCreateView, so none of these may be touched before the view is created.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var schedulers: DualFlowProvider
    @Inject lateinit var analyticsHelper: AnalyticsHelper

    private var _binding: ShareToContactBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding
        get() = _binding!!

    /**
     * Both view models come from the same injected factory and are scoped to this fragment, not to
     * its view.
     */
    private val contactsViewModel: ContactsViewModel by
    viewModels { viewModelFactory }

    private val messageViewModel: ShareViewModel by
    viewModels { viewModelFactory }

    private val args: ShareToContactFragmentArgs by navArgs()

    /**
     * Cleared rather than disposed in onDestroyView, so it stays usable when a new view adds a
     * fresh search subscription.
     */
    private val disposables = CompositeDisposable()

    /**
     * A hot subject with no replay: text pushed while no subscription exists is dropped.
     */
    private val searchSubject = PublishSubject.create<String>()

    /**
     * Lives in the activity's layout, not this fragment's, so it stays null if the activity has no
     * such view.
     */
    private var toolbarSendButton: TextView? = null

    private fun observeErrors() {
        contactsViewModel.getErrorEvent().observe(viewLifecycleOwner, Observer { showError(it) })
    }

    /**
     * Null events are skipped; after a message is shown, the view model's error event is cleared.
     */
    private fun showError(message: String?) {
        if (message != null) {
            showMessage(message)
            contactsViewModel.clearErrorEvent()
        }
    }

    private fun handleSendResult(result: Result<Boolean>) {
        // Disabled only while the request is loading, then enabled again on either success or
        // failure.
        toolbarSendButton?.isEnabled = result !is Result.Loading

        when (result) {
            is Result.Success -> {
                navigateToChat()
            }
            is Result.Failure -> {
                showMessage(result.throwable.message)
            }
            else -> Unit
        }
    }

    private fun navigateToChat() {
        val navController = findNavController()
        val currentDestinationId = navController.currentBackStackEntry?.destination?.id

        // popUpTo the current entry, non-inclusive, removes entries above this screen but keeps it
        // on the back stack under the chat; with no current entry the options are empty.
        val navOptions = navOptions {
            currentDestinationId?.let {
                popUpTo(it) {
                    inclusive = false
                }
            }
        }

        // navigate to chatFragment
        adapter.selectedUser?.let {
            // Without a selected user nothing is navigated.
            val direction = ContactsDirections.openChat(it)
            findNavController().navigate(direction, navOptions)
        }
    }

    /**
     * The selection observer is registered on each new viewLifecycleOwner by setupRecyclerView.
     */
    private val adapter by lazy {
        ContactsAdapter()
    }

    private fun setupRecyclerView() {
        binding.contactsRecyclerView.apply {
            adapter = this@ShareToContactFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        // Any non-null selection enables send; nothing here disables it again.
        adapter.selectionLiveData.observe(viewLifecycleOwner) {
            it?.let {
                toolbarSendButton?.isEnabled = true
            }
        }
        contactsViewModel.pagedList.observe(viewLifecycleOwner) { result ->
            submitPagedList(result)
        }
    }

    private fun submitPagedList(result: PagedList<UserBaseInfo>?) {
        // A null list is ignored, leaving the adapter's current list in place.
        result?.let {
            adapter.submitList(result)
        }
    }

    private fun setupSearch() {
        // Searches fire only after 700 timeUnit units of quiet, skipping repeats. Typing
        // "a", "ab", "abc" in quick succession gives one search for "abc". Deleting back to "abc"
        // after it settles gives none.
        val disposable =
                searchSubject
                        .debounce(700L, timeUnit)
                        .distinctUntilChanged()
                        .subscribeOn(schedulers.secondaryFlow)
                        .observeOn(schedulers.primaryFlow)
                        .subscribe { onSearchQueryChanged(it) }

        // Holding it in disposables ties the subscription to the view, so onDestroyView stops
        // searches.
        disposables += disposable
    }

    private fun onSearchQueryChanged(query: String) {
        contactsViewModel.search(query)
    }

    private fun setupSearchInput() {
        binding.contactsSearchQuery.apply {
            // The restored query is set before the TextWatcher is added, so it is not pushed into
            // searchSubject as a new search.
            setText(contactsViewModel.lastQuery.value)
            clearFocus()
            setHint(R.string.search)

            setOnFocusChangeListener { v, hasFocus ->
                onSearchFocusChanged(v, hasFocus)
            }

            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Every edit is pushed, including clearing the box; the debounce in
                        // setupSearch collapses bursts.
                        searchSubject.onNext(s.toString())
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                }
            )
        }
    }

    private fun onSearchFocusChanged(v: View, hasFocus: Boolean) {
        when(hasFocus) {
            true -> analyticsHelper.logEvent("share_to_prompts_search_button")
            else -> { }
        }
    }

    private fun setupToolbarButton() {
        // Looked up on the activity because the toolbar sits outside this fragment's view.
        toolbarSendButton = activity ?.findViewById(R.id.toolbar_text_btn)

        toolbarSendButton ?.let {
            // Starts disabled until the adapter reports a selection.
            it.isEnabled = false
            it.text = getString(R.string.menu_button_send)
            it.show()
            it.setOnClickListener {
                onSendClicked(it)
            }
        }
    }

    private fun onSendClicked(v: View) {
        analyticsHelper.logEvent("share_to_prompts_select_send_button")
        // With no selection or a null id the click only logs the event.
        adapter.selectedUser?.id ?.toInt()
            ?.let { selectedId ->
                when (args.resourceType) {
                    // A new message needs no server action, so it goes straight to chat.
                    MessageResourceType.NEW_MESSAGE -> {
                        navigateToChat()
                    }
                    else -> {
                        // Each click subscribes a new observer, and its results drive
                        // handleSendResult, which navigates on success.
                        messageViewModel
                                .resourceAction(args.resourceType, args.resourceId, selectedId)
                                .observe(
                                        viewLifecycleOwner
                                ) { result -> handleSendResult(result) }
                    }
                }
            }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
                             ): View {
        (activity?.application as TsuApplication)
                .appComponent()
                .fragmentComponentFactory()
                .create()
                .inject(this)

        _binding = ShareToContactBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing the search subscription here prevents a debounced query from reaching the view
        // model after the view is gone.
        disposables.clear()
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home ->
                analyticsHelper.logEvent("share_to_prompts_back_chevron_button")
        }
        // Home is only logged; returning super leaves the real handling to the default path.
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The activity-owned button is shown while this fragment is started and hidden on stop, so
        // it does not linger over other screens.
        toolbarSendButton ?.show()
    }

    override fun onStop() {
        super.onStop()
        toolbarSendButton ?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        setupSearch()
        setupSearchInput()
        setupToolbarButton()
        observeErrors()
        // Needed for onOptionsItemSelected to receive the home item and log it.
        setHasOptionsMenu(true)
    }
}
