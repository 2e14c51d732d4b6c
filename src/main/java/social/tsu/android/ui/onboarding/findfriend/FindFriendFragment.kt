/*
 * Runs the onboarding step that asks for contacts permission, then lists users matched from the
 * contacts in a paged, searchable list. Accepting permission shows the search UI and calls
 * loadNextPage, which uploads contacts, fetches a page, or reuses users already cached in the
 * activity-scoped UserSearchViewModel. Results arrive through the associatedUsers LiveData
 * observed on each resume. handleContactsState appends them to the shared cache and advances the
 * page counter, and showResults either fills the adapter or opens an empty-state dialog. Dragging
 * to the end of the list fetches the next page, search text filters the cache locally, and denying
 * permission navigates to the connect-with-others screen.
 */
package social.tsu.android.ui.onboarding.findfriend

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import args.FindFriendFragmentArgs
import app.ui.ContactsViewModel
import javax.inject.Inject
import onboarding.OnboardingViewModel
import app.displaycase.SharedPrefManager
import app.resource.Result
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.AssociatedUser
import social.tsu.android.network.model.SuggestedPeopleData
import social.tsu.android.ui.dialogs.CustomDialog
import social.tsu.android.utils.extensions.checkContactsPermission
import social.tsu.android.utils.extensions.hasPermission
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage
import app.suggested.SuggestedItemListener
import app.connect.suggestions.SuggestionsAdapter
import app.di.factory.UserSearchViewModel

/**
 * Implements View.OnClickListener only for the clear-search button, which onClick tells apart by
 * comparing the clicked view with it.
 */
class FindFriendFragment : Fragment(R.layout.fragment_find_friends), View.OnClickListener {

    /**
     * Filled by inject(this) in onCreate, so the two fragment-scoped view models below can only be
     * created after that call; usersViewModel uses the default factory and is shared with the
     * activity.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val friendsViewModel: OnboardingViewModel by viewModels { viewModelFactory }
    private val contactsViewModel: ContactsViewModel by viewModels { viewModelFactory }
    private val usersViewModel: UserSearchViewModel by activityViewModels()
    private var toolbarButton: TextView? = null
    /**
     * Finding the activity's toolbar button is posted 150 ms after each resume; onPause removes a
     * post that has not run yet.
     */
    private val toolbarHandler = Handler(Looper.getMainLooper())
    private val setupToolbarRunnable = Runnable { setupToolbarButton() }

    private val navArgs: FindFriendFragmentArgs by navArgs()

    /**
     * One lazily built dialog is reused, and every show or dismiss below is guarded by isAdded so
     * it is never added twice.
     */
    private val emptyStateDialog by lazy {
        CustomDialog().newInstance(
            CustomDialog.Style.TITLE_MESSAGE_BUTTON,
            R.string.no_one_here_yet,
            R.string.no_one_here_yet_subtitle,
            R.string.continueText,
            false,
            0f
        )
    }

    private val suggestionListener = object : SuggestedItemListener {
        override fun onPersonSelected(suggestedPeopleData: SuggestedPeopleData) {
            // Stores the id under the "dismissFindFriend" key and drops the row from the adapter;
            // a null id skips only the stored record.
            suggestedPeopleData.id?.let { sharedPrefManager.addDismissedId(it, "dismissFindFriend") }
            analyticsHelper.logEvent("onboarding_prompts_findfriends_button_x", AnalyticsHelper.Platform.INDICATIVE, AnalyticsHelper.Platform.MIXPANEL)
            adapter.removeItem(suggestedPeopleData)
        }

        override fun onPersonFollowed(suggestedPeopleData: SuggestedPeopleData) {
            // A null id throws NullPointerException here, and ids of zero or below are ignored.
            if (suggestedPeopleData.id!! > 0) friendsViewModel.toggleFriendRequest(suggestedPeopleData)
        }

        // Despite the callback name this toggles follow, and like the callback above it acts only
        // on a positive id.
        override fun onPersonDismissed(suggestedPeopleData: SuggestedPeopleData) {
            if (suggestedPeopleData.id!! > 0) {
                friendsViewModel.toggleFollow(suggestedPeopleData)
            }
        }
    }
    private val adapter: SuggestionsAdapter by lazy { SuggestionsAdapter(suggestionListener) }
    /**
     * One-based number of the next page to request; each Success result increments it and
     * loadNextPage may recompute it from the cache size.
     */
    private var page = 1
    /**
     * A page returning fewer than 50 users marks the list as finished, and the scroll listener
     * does not page a list holding fewer than 50 items.
     */
    private val pageSize = 50
    /**
     * Set when the user starts dragging the list and cleared after each scroll-triggered fetch, so
     * one drag requests at most one page.
     */
    var isScrolling = false
    var isLoading = false
        private set
    var isLastPage = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as TsuApplication).appComponent().onboardingComponentFactory().create().inject(this)
    }

    override fun onResume() {
        super.onResume()
        observeViewModels()
        toolbarHandler.postDelayed(setupToolbarRunnable, 150)
    }

    override fun onPause() {
        super.onPause()
        toolbarHandler.removeCallbacks(setupToolbarRunnable)
        // Fresh MutableLiveData instances hold no value, so the last message, suggested person and
        // contacts result are not replayed to the observers that onResume attaches to these new
        // objects.
        friendsViewModel.messageLiveData = MutableLiveData()
        friendsViewModel.suggestedPersonLiveData = MutableLiveData()
        contactsViewModel.associatedUsers = MutableLiveData()
        // Puts the shared activity toolbar button back into a hidden, disabled, medium-weight
        // state; setupToolbarButton reverses each of these changes.
        toolbarButton?.isEnabled = false
        toolbarButton?.hide()
        toolbarButton?.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_medium)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestContactsPermission()
        setupRecyclerView()
        setupSearch()
    }

    override fun onClick(view: View) {
        // Setting null text runs afterTextChanged, which restores the full cached list in the
        // adapter.
        if (view == requireView().findViewById<ImageButton>(R.id.clear_search_text)) {
            requireView().findViewById<EditText>(R.id.txtSearch).setText(null)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array, as when the request is cancelled, is ignored and neither
        // callback runs.
        if (requestCode == PERMISSION_CONTACTS_GRANTED && grantResults.isNotEmpty()) {
            if (grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                // Passing true logs the allow analytics event, which only happens for an answer to
                // this request code.
                onAcceptPermission(true)
            } else {
                onDenyPermission()
            }
        }
    }

    private fun requestContactsPermission() {
        // Hands the request code and both callbacks to checkContactsPermission; a system answer
        // comes back through onRequestPermissionsResult with the same code.
        checkContactsPermission(PERMISSION_CONTACTS_GRANTED, ::onAcceptPermission, ::onDenyPermission)
    }

    private fun observeViewModels() {
        contactsViewModel.associatedUsers.observe(viewLifecycleOwner, this::onContactsChanged)
        friendsViewModel.followingLiveData.observe(viewLifecycleOwner, this::onSuggestionsChanged)
        friendsViewModel.friendStatusLiveData.observe(viewLifecycleOwner, this::onInvitesChanged)
        friendsViewModel.messageLiveData.observe(viewLifecycleOwner, this::showToast)
        friendsViewModel.suggestedPersonLiveData.observe(viewLifecycleOwner, this::updateFriendFlag)
    }

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    private fun showToast(message: String?) {
        showMessage(message)
    }

    private fun onToolbarButtonClick(view: View) {
        analyticsHelper.logEvent("onboarding_prompts_findfriends_text_next", AnalyticsHelper.Platform.INDICATIVE, AnalyticsHelper.Platform.MIXPANEL)
        findNavController().navigate(R.id.contactsFragment)
    }

    /**
     * Copies isFriend onto the cached user with the same id; with no match, or a null value,
     * nothing changes.
     */
    private fun updateFriendFlag(data: SuggestedPeopleData?) {
        data ?: return
        val user =
            usersViewModel.associatedUsers.find { it.userId == data.id }
        user?.setFriend(data.isFriend)
    }


    /**
     * For example, with 120 matches, pages 1 and 2 return 50 users each and page 3 returns 20,
     * which sets isLastPage, leaves page at 4 and holds 120 users in the cache.
     */
    private fun handleContactsState(result: Result<List<AssociatedUser>>) {
        when (result) {
            is Result.Loading -> {
                isLoading = true
                // The spinner and loading text appear only for the first page; later pages load
                // without them.
                if (page <= 1) {
                    view?.findViewById<ProgressBar>(R.id.progress)?.show()
                    view?.findViewById<TextView>(R.id.txtLoading)?.text =
                        activity?.getString(R.string.loading_contacts_please_wait)
                    view?.findViewById<TextView>(R.id.txtLoading)?.show()
                }
            }
            is Result.Success<List<AssociatedUser>> -> {
                isLoading = false
                view?.findViewById<ProgressBar>(R.id.progress)?.hide()
                view?.findViewById<TextView>(R.id.txtLoading)?.hide()
                // The first page clears the cache so a new result replaces earlier entries instead
                // of being appended to them; an empty first page ends with an empty cache and the
                // empty-state dialog.
                if (page == 1) usersViewModel.associatedUsers.clear()
                page++
                if (result.data.size < pageSize) isLastPage = true

                usersViewModel.associatedUsers.addAll(result.data)
                showResults(usersViewModel.associatedUsers)
            }
            is Result.Failure -> {
                // page is left unchanged on failure, so the next fetch asks for the same page
                // again.
                isLoading = false
                view?.findViewById<ProgressBar>(R.id.progress)?.hide()
                view?.findViewById<TextView>(R.id.txtLoading)?.hide()
                showMessage(result.throwable.message)
                if (emptyStateDialog.isAdded) {
                    emptyStateDialog.dismiss()
                }
            }
        }
    }

    private fun onContactsChanged(result: Result<List<AssociatedUser>>) {
        // Setting loadingMore true and allLoaded false makes later loadNextPage calls take its
        // cache branch instead of uploading contacts again.
        usersViewModel.loadingMore = true
        usersViewModel.allLoaded = false
        handleContactsState(result)
    }

    private fun setupToolbarButton() {
        // Nothing happens if the activity has no such view; showSearchUi retries the lookup while
        // the field is still null.
        toolbarButton = activity?.findViewById(R.id.toolbar_text_btn)
        if (toolbarButton != null) {
            toolbarButton?.show()
            toolbarButton?.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
            toolbarButton?.isEnabled = true
            if (!hasPermission(Manifest.permission.READ_CONTACTS)) {
                // Without READ_CONTACTS the label is cleared; showSearchUi sets it to the next
                // text once permission is granted.
                toolbarButton?.text = null
            }
            toolbarButton?.setOnClickListener(this::onToolbarButtonClick)
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerConnectWithFriend).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerConnectWithFriend).addOnScrollListener(scrollListener)
    }

    private fun onAcceptPermission(fromPermission: Boolean = false) {
        if (fromPermission) analyticsHelper.logEvent("onboarding_prompts_findfriends_button_allow", AnalyticsHelper.Platform.INDICATIVE, AnalyticsHelper.Platform.MIXPANEL)
        showSearchUi()
        loadNextPage()
    }

    private fun onInvitesChanged(changed: Boolean) {
        // Both refresh handlers redraw every row and ignore the Boolean they receive.
        adapter.notifyDataSetChanged()
    }

    private fun onSuggestionsChanged(changed: Boolean) {
        adapter.notifyDataSetChanged()
    }

    private fun onDenyPermission() {
        analyticsHelper.logEvent("onboarding_prompts_findfriends_button_dontallow", AnalyticsHelper.Platform.INDICATIVE, AnalyticsHelper.Platform.MIXPANEL)
        // Forwards popTo from this fragment's navigation arguments, together with screen type 0
        // and the connect-with-others title.
        findNavController().navigate(
            R.id.connectWithOtherFragment, bundleOf(
                "popTo" to navArgs.popTo,
                "screen_type" to 0,
                "toolbar_title" to R.string.connect_with_others
            )
        )
    }


    /**
     * With an empty cache page and isLastPage are not touched and showResults opens the
     * empty-state dialog. With 100 cached users the chunks are 50 and 50, so isLastPage is false
     * and page becomes 3; with 120 the last chunk of 20 sets isLastPage and resets page to 1.
     */
    private fun loadNextPage() {
        //must wait for contacts to be uploaded first
        if (!usersViewModel.loadingMore) {
            contactsViewModel.uploadContacts(page)
        } else if (usersViewModel.allLoaded) {
            contactsViewModel.fetchAssociatedUsers(page)
        } else {
            view?.findViewById<ProgressBar>(R.id.progress)?.hide()
            view?.findViewById<TextView>(R.id.txtLoading)?.hide()
            val batches =
                usersViewModel.associatedUsers.chunked(pageSize)
            if (batches.isNotEmpty()) {
                if (batches.last().size < pageSize) {
                    isLastPage = true
                    page = 1
                } else {
                    isLastPage = false
                    page = batches.size + 1
                }
            }
            showResults(usersViewModel.associatedUsers)
        }
    }

    private fun showSearchUi() {
        requireView().findViewById<TextView>(R.id.txtStatus).setText(R.string.connect_with_friend_subtitle)
        requireView().findViewById<View>(R.id.txtSearch).show()
        requireView().findViewById<View>(R.id.clear_search_text).show()
        requireView().findViewById<View>(R.id.recyclerConnectWithFriend).show()
        // The delayed toolbar lookup may not have run yet when permission is accepted, so the
        // button is looked up here directly.
        if (toolbarButton == null) {
            setupToolbarButton()
        }
        toolbarButton?.setText(R.string.next)
    }

    private fun setupSearch() {
        try {
            requireView().findViewById<TextView>(R.id.txtSearch).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    // Filtering works only on users already in the cache and never requests more
                    // from the server.
                    val empty = editable.isNullOrEmpty()
                    if (!empty) requireView().findViewById<View>(R.id.clear_search_text).show()
                    else requireView().findViewById<View>(R.id.clear_search_text).hide()
                    if (editable.isNullOrEmpty()) {
                        adapter.setAssociatedUsers(usersViewModel.associatedUsers, sharedPrefManager)
                    } else {
                        // match on full name or user name, ignoring case
                        val filtered = usersViewModel.associatedUsers.filter {
                            (it.fullName?.contains(editable.toString(), true) == true
                                    || it.userName?.contains(editable.toString(), true) == true)
                        }.toMutableList()
                        adapter.setAssociatedUsers(filtered, sharedPrefManager)
                    }
                }
            })
        } catch (e: Exception) {
            // An exception while attaching the watcher is printed and swallowed, and the
            // clear-button listener below is still set.
            e.printStackTrace()
        }
        requireView().findViewById<ImageButton>(R.id.clear_search_text).setOnClickListener(this)
    }

    private fun showResults(associatedUsers: List<AssociatedUser>) {
        // An empty list opens the dialog only when it is not already added; its confirm button
        // logs an event and moves on to the contacts screen.
        if (associatedUsers.isEmpty()) {
            if (emptyStateDialog.isAdded)
                return
            emptyStateDialog.listener = object : CustomDialog.ConfirmListener {
                override fun onConfirm() {
                    analyticsHelper.logEvent("onboarding_prompts_findfriends_button_continue", AnalyticsHelper.Platform.INDICATIVE, AnalyticsHelper.Platform.MIXPANEL)
                    findNavController().navigate(R.id.contactsFragment)
                }
            }
            emptyStateDialog.show(childFragmentManager, emptyStateDialog::class.java.simpleName)
        } else {
            if (emptyStateDialog.isAdded) {
                emptyStateDialog.dismiss()
            }
            val recyclerView = requireView().findViewById<View>(R.id.recyclerConnectWithFriend)
            // The list and search field stay hidden until the first non-empty result, so they are
            // revealed here when needed.
            if (recyclerView.visibility != View.VISIBLE) {
                showSearchUi()
            }
            adapter.setAssociatedUsers(associatedUsers, sharedPrefManager)
        }
    }

    // loads the next page once the user scrolls to the end of the list
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // This AbsListView constant and RecyclerView.SCROLL_STATE_DRAGGING both equal 1, so
            // only a user drag arms the next fetch.
            if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                isScrolling = true
            }
        }

        // With 100 items, the first visible item at 92 and 8 rows on screen, 92 + 8 >= 100 counts
        // as the end. A fetch then needs no load in progress, no last page, a prior drag and at
        // least 50 items in the adapter, which counts only the filtered rows while a search is
        // active.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val visibleItemCount = (recyclerView.layoutManager as LinearLayoutManager).childCount
            val totalItemCount = (recyclerView.layoutManager as LinearLayoutManager).itemCount
            val isNotLoadingAndNotLastPage = !isLoading && !isLastPage
            val isAtLastItem = (firstVisibleItem + visibleItemCount >= totalItemCount)
            val isValidFirstItem = firstVisibleItem >= 0
            val isTotalMoreThanVisible = totalItemCount >= pageSize
            if (isNotLoadingAndNotLastPage && isAtLastItem &&
                isValidFirstItem && isTotalMoreThanVisible && isScrolling) {
                // The result returns through onContactsChanged and handleContactsState, which
                // append it to the cache; isLoading turns true only when that Loading result
                // arrives.
                contactsViewModel.fetchAssociatedUsers(page)
                isScrolling = false
            }
        }
    }

    companion object {
        /**
         * The request code that onRequestPermissionsResult checks before acting on an answer.
         */
        private const val PERMISSION_CONTACTS_GRANTED = 1001
    }

}
