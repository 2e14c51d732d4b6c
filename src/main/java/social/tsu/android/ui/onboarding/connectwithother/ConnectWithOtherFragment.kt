/*
 * Runs one onboarding step that shows either people to follow or communities to join in a single
 * list, picked by the `screenType` navigation argument (0 or 1). The setup methods ask
 * `OnboardingViewModel` to load suggestions and searches. The observers in `observeViewModel` push
 * each result into `SuggestionsAdapter`, and the adapter's row callbacks go back to the view model
 * and `SharedPrefManager`. The "next" button belongs to the activity toolbar: it is set up shortly
 * after resume and disabled on pause. It leads from the people screen to a new instance of this
 * screen showing communities, and from there to the profile.
 */
package social.tsu.android.ui.onboarding.connectwithother

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import app.navigation.args.ConnectWithOtherFragmentArgs
import app.navigation.args.JoinCommunityFragmentDirections
import onboarding.OnboardingViewModel
import app.displaycase.SharedPrefManager
import app.resource.Result
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.SearchUser
import social.tsu.android.network.model.SuggestedPeopleData
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage
import app.suggested.SuggestedItemListener
import app.connect.suggestions.SuggestionsAdapter

class ConnectWithOtherFragment : Fragment(R.layout.fragment_connect_with_other),
    View.OnClickListener {
    // Views of fragment_connect_with_other, looked up by id (they were kotlinx synthetic accessors)
    private val ivClose: View get() = requireView().findViewById(R.id.ivClose)
    /**
     * These two use `view?`, so they return null when there is no view and callers reach them
     * through `?.`. The other view getters use `requireView` and throw in that case.
     */
    private val pbLoading: View? get() = view?.findViewById(R.id.pbLoading)
    private val rvSuggestions: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rvSuggestions)
    private val tvLoadingMessage: TextView? get() = view?.findViewById(R.id.tvLoadingMessage)
    private val tvSubtitle: TextView get() = requireView().findViewById(R.id.tvSubtitle)
    private val txtSearch: android.widget.EditText get() = requireView().findViewById(R.id.txtSearch)


    /**
     * Filled by the injection in `onCreate`. `connectViewModel` reads it through its
     * `factoryProducer` on first access, so the view model must not be touched before `onCreate`
     * has run.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * `popTo` of 0 means ordinary up navigation. Any other value is a destination id that back and
     * up pop to, keeping that destination on the stack.
     */
    private val argsLazy by navArgs<ConnectWithOtherFragmentArgs>()

    private val connectViewModel by viewModels<OnboardingViewModel>(factoryProducer = { viewModelFactory })
    /**
     * Points into the activity's layout, not this fragment's, and is kept so `onPause` can hide
     * and disable it.
     */
    private var toolbarButton: TextView? = null

    private val listener = object : SuggestedItemListener {
        override fun onSeeAllPeopleClicked(position: Int) {
            // Each click observes a new LiveData tied to the view lifecycle. Only a success whose
            // data is true reloads memberships, and with `true` that reload does not fetch
            // suggested groups again.
            connectViewModel.getCommunityMembership(position).observe(viewLifecycleOwner, {
                if (it is Result.Success) {
                    analyticsHelper.logEvent(
                        "onboarding_prompts_joincommunities_button_joined",
                        AnalyticsHelper.Platform.INDICATIVE,
                        AnalyticsHelper.Platform.MIXPANEL
                    )

                    val isMember = it.data
                    if (isMember) setSuggestionsVisible(true)
                }
            })
        }

        override fun onPersonSelected(suggestedPeopleData: SuggestedPeopleData) {
            // A null id skips storing the dismissal, but the event is still logged and the row
            // still removed. A non-null id is stored as an Int under "ConnectWithOthers".
            suggestedPeopleData.id?.apply {
                sharedPrefManager.dismissSuggestion(
                    this.toInt(),
                    "ConnectWithOthers"
                )
            }
            analyticsHelper.logEvent(
                "onboarding_prompts_connectwithothers_button_x",
                AnalyticsHelper.Platform.INDICATIVE,
                AnalyticsHelper.Platform.MIXPANEL
            )
            adapter.removeItem(suggestedPeopleData)
        }

        override fun onGroupJoined(group: Group) {
            // Group dismissals are stored under "CommunitySuggest" with the group id as is.
            sharedPrefManager.dismissSuggestion(
                group.id,
                "CommunitySuggest"
            )
            analyticsHelper.logEvent(
                "onboarding_prompts_joincommunities_button_x",
                AnalyticsHelper.Platform.INDICATIVE,
                AnalyticsHelper.Platform.MIXPANEL
            )
            adapter.removeItem(group)
        }

        override fun onPersonDismissed(suggestedPeopleData: SuggestedPeopleData) {
            // The follow change comes back through `followingLiveData`, whose observer redraws the
            // whole list.
            connectViewModel.toggleFollow(suggestedPeopleData)
        }

        override fun onGroupSelected(group: Group) {
            // Same flow as `onSeeAllPeopleClicked`, but asking for the status of this specific
            // group.
            connectViewModel.getGroupMembershipStatus(group).observe(viewLifecycleOwner, {
                if (it is Result.Success) {
                    analyticsHelper.logEvent(
                        "onboarding_prompts_joincommunities_button_join",
                        AnalyticsHelper.Platform.INDICATIVE,
                        AnalyticsHelper.Platform.MIXPANEL
                    )

                    val isMember = it.data
                    if (isMember) setSuggestionsVisible(true)
                }
            })
        }
    }

    /**
     * Created on first use and shared by the listener, the observers and the recycler view.
     */
    private val adapter: SuggestionsAdapter by lazy { SuggestionsAdapter(listener) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as TsuApplication).getAppComponent().onboardingComponent().create().inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback only intercepts back
        // while the fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (argsLazy.popTo == 0)
                findNavController().navigateUp()
            else findNavController().popBackStack(argsLazy.popTo, false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // With `popTo` 0 the up arrow falls through to default handling. Otherwise this
            // fragment pops the stack itself and returns true to consume the event.
            android.R.id.home -> {
                if (argsLazy.popTo == 0)
                    super.onOptionsItemSelected(item)
                else {
                    findNavController().popBackStack(argsLazy.popTo, false)
                    true
                }
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // A fresh, empty `MutableLiveData` replaces the view model's message holder and is
        // observed here. Because the new holder starts empty, a message already held by the old
        // one is not replayed to this observer.
        connectViewModel.messageLiveData = MutableLiveData()
        connectViewModel.messageLiveData.observe(viewLifecycleOwner) {
            showMessage(it)
        }
        // The shared button is reset to the medium font, disabled and hidden, so it cannot fire
        // this fragment's click handler while paused.
        toolbarButton?.apply {
            typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_medium)
            isEnabled = false
            hide()
        }
    }

    override fun onResume() {
        super.onResume()
        // The `isResumed` check stops a late run. For example, if the fragment pauses 100 ms after
        // resuming, the runnable fires at 150 ms and does nothing.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isResumed) refreshToolbar()
        }, 150)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        setupSearch()
        observeViewModel()
        // The adapter is attached before the setup calls below, so their results land in a list
        // that is already displayed.
        rvSuggestions.adapter = adapter
        // 0: people to connect with, 1: communities to join
        if (argsLazy.screenType == 0) setupContactsView()
        else if (argsLazy.screenType == 1) setupCommunitiesView()
    }

    private fun setupContactsView() {
        tvSubtitle.setText(R.string.connect_with_other_subtitle)
        txtSearch.setHint(R.string.search_for_a_user_to_follow)
        // Starts both the suggestion load and the user search. The loading text and spinner shown
        // below are hidden when `suggestedPeopleResult` delivers, in `handlePeople`.
        connectViewModel.loadSuggestedPeople()
        tvLoadingMessage?.text = activity?.getString(R.string.loading_contacts_please_wait)
        tvLoadingMessage?.show()
        pbLoading?.show()
        connectViewModel.searchUsers()
    }

    private fun setupCommunitiesView() {
        tvSubtitle.setText(R.string.join_communities_subtitle)
        txtSearch.setHint(R.string.search_for_a_community_to_join)
        // Loads memberships first. Suggested groups are then requested whether or not that load
        // succeeds, and the spinner it shows is hidden in `handleCommunitySuggestions`.
        setSuggestionsVisible(false)
        connectViewModel.searchGroups()
    }

    private fun setupToolbarButton() {
        // Found in the activity's view tree. If it is absent, every later `?.` use does nothing.
        toolbarButton = activity?.findViewById(R.id.toolbar_text_btn)
        toolbarButton?.apply {
            show()
            isEnabled = true
            setText(R.string.next)
            typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
            // Setting the listener on every resume replaces the previous one instead of adding
            // another.
            setOnClickListener { onToolbarButtonClicked(it) }
        }


    }

    private fun onToolbarButtonClicked(view: View) {
        // Only `screenType` 1 logs the communities event. Every other value logs the connect
        // event.
        if (argsLazy.screenType == 1) {
            analyticsHelper.logEvent(
                "onboarding_prompts_joincommunities_text_next",
                AnalyticsHelper.Platform.INDICATIVE,
                AnalyticsHelper.Platform.MIXPANEL
            )
        } else {
            analyticsHelper.logEvent(
                "onboarding_prompts_connectwithothers_text_next",
                AnalyticsHelper.Platform.INDICATIVE,
                AnalyticsHelper.Platform.MIXPANEL
            )
        }

        if (argsLazy.screenType == 1) {
            // Navigating only while the current destination is still this fragment means a second
            // quick tap, made after the destination has changed, does not navigate twice.
            findNavController().currentDestination?.apply {
                if (id == R.id.connectWithOtherFragment) {
                    findNavController().navigate(
                        JoinCommunityFragmentDirections.joinCommunityFragmentToCurrentUserProfileFragment()
                    )
                }
            }
        } else findNavController().navigate(
            R.id.connectWithOtherFragment, bundleOf(
                "screen_type" to 1, "toolbar_title" to
                        R.string.join_communities
            )
        )
    }

    private fun refreshToolbar() {
        setupToolbarButton()
    }

    private fun setupSearch() {
        txtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Input is trimmed, so text made only of spaces counts as empty and brings back the
            // suggestions.
            override fun afterTextChanged(s: Editable?) {
                search(s.toString().trim())
            }
        })

        // A tap clears the text, which reaches `search` with an empty query through the watcher
        // and hides this button again.
        ivClose.setOnClickListener(this)
    }

    private fun observeViewModel() {
        // Every observer is bound to `viewLifecycleOwner`, so all are dropped when the view is
        // destroyed.
        connectViewModel.suggestedPeopleResult.observe(viewLifecycleOwner) {
            handlePeople(it)
        }
        connectViewModel.followingLiveData.observe(viewLifecycleOwner) {
            handleDataRefresh(it)
        }
        connectViewModel.userSearchResult.observe(viewLifecycleOwner) {
            handleSuggestedPeople(it)
        }

        connectViewModel.messageLiveData.observe(viewLifecycleOwner) {
            showMessage(it)
        }

        connectViewModel.groupListResult.observe(viewLifecycleOwner) {
            handleCommunitySuggestions(it)
        }

        connectViewModel.groupSearchResult.observe(viewLifecycleOwner) {
            handleCommunities(it)
        }
    }

    private fun handleCommunities(result: Result<List<Group>>) {
        if (result is Result.Success) {
            adapter.setSearchCommunities(result.data, sharedPrefManager)
        }
    }

    private fun handlePeople(result: Result<List<SuggestedPeopleData>>) {
        // The loading indicators are hidden on any result, failures included. Only a success fills
        // the list.
        pbLoading?.hide()
        tvLoadingMessage?.hide()
        if (result is Result.Success) {
            adapter.setSuggestedPeople(result.data, sharedPrefManager)
        }
    }

    /**
     * The flag is not used. Any follow change redraws every row.
     */
    private fun handleDataRefresh(isFollowing: Boolean) {
        adapter.notifyDataSetChanged()
    }

    private fun handleSuggestedPeople(result: Result<List<SearchUser>>) {
        if (result is Result.Success) {
            adapter.setSearchedPeople(result.data, sharedPrefManager)
        }
    }

    private fun handleCommunitySuggestions(result: Result<List<Group>>) {
        pbLoading?.hide()
        if (result is Result.Success) {
            // Suggestions are applied only while the search box is empty, so a late suggestion
            // list does not replace search results on screen.
            if (txtSearch.text.isNullOrEmpty()) adapter.setSuggestedCommunities(
                result.data,
                sharedPrefManager
            )
        } else if (result is Result.Failure)
            showMessage(getString(R.string.community_suggested_empty))
    }

    private fun search(query: String) {
        // With a non-empty query and a `screenType` other than 0 or 1, the clear button shows but
        // no search is submitted.
        if (query.isNotEmpty()) {
            ivClose.show()
            if (argsLazy.screenType == 0) {
                connectViewModel.submitUserQuery(query)
            } else if (argsLazy.screenType == 1) {
                connectViewModel.submitGroupQuery(query)
            }
        } else {
            ivClose.hide()
            adapter.showSuggestions()
        }
    }

    companion object {}

    override fun onClick(v: View?) {
        // Compares by reference. `ivClose` looks up the view by id each time, which yields the
        // same view object.
        if (v == ivClose) {
            txtSearch.setText(null)
        }
    }

    private fun setSuggestionsVisible(show: Boolean) {
        // With `show` true, memberships go to the adapter with the extra flag set and nothing else
        // happens. With `show` false, they are set, suggested groups are requested and the spinner
        // replaces the loading text. On failure, groups are still requested but memberships are
        // left unchanged.
        connectViewModel.getMemberships().observe(viewLifecycleOwner, {
            if (it is Result.Success) {
                if (show) adapter.setMemberships(it.data.toMutableList(), true)
                else {
                    adapter.setMemberships(it.data.toMutableList())
                    connectViewModel.loadSuggestedGroups()
                    tvLoadingMessage?.hide()
                    pbLoading?.show()
                }

            } else if (it is Result.Failure) connectViewModel.loadSuggestedGroups()
        })
    }

}
