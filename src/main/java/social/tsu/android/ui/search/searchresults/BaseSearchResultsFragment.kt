/*
 * Serves as the base for search-result screens. It inflates a view binding, attaches list c to a
 * lazily built results adapter, and switches views on and off from the query state in
 * SearchResultsViewModel. Each subclass supplies the adapter's click callback. Results arrive
 * through displaySearchResults, which replaces the adapter's data, scrolls to the top and
 * reapplies visibility; each queryLive change also reapplies visibility. The binding exists only
 * between onCreateView and onDestroyView, so every view access goes through the nullable getter
 * and does nothing outside that window.
 */
package social.tsu.android.ui.search.searchresults

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.di.factory.UserSearchViewModel
import app.databinding.FragmentSearchResultsBinding
import app.di.factory.SearchResultsViewModel
import app.feed.ui.SearchResultsAdapter
import app.logging.AppLog
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import onboarding.OnboardingViewModel
import social.tsu.android.network.model.SearchUser
import social.tsu.android.ui.search.SearchFragment
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

abstract class BaseSearchResultsFragment : DaggerFragment() {
    companion object {
        /**
         * Subclasses reuse this tag for their log lines.
         */
        val TAG = "SearchResults"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Cleared in onDestroyView so the fragment, which can outlive its view, stops holding the
     * inflated views.
     */
    private var _binding: FragmentSearchResultsBinding? = null
    protected val binding: FragmentSearchResultsBinding?
        get() = _binding

    /**
     * Scoped to this fragment and built by the injected factory, while the two models below are
     * scoped to the activity and shared with its other fragments.
     */
    protected val suggestionsViewModel: OnboardingViewModel by viewModels { viewModelFactory }
    protected val searchResultsViewModel: SearchResultsViewModel by activityViewModels()
    private val userSearchViewModel: UserSearchViewModel by activityViewModels()

    /**
     * Lazy so the abstract callback is requested only on first use, after the subclass is fully
     * constructed. The adapter lives on the fragment, so the same instance is reattached to each
     * new list c after the view is recreated.
     */
    protected val adapter: SearchResultsAdapter by lazy {
        SearchResultsAdapter(createAdapterCallback())
    }

    protected abstract fun createAdapterCallback(): SearchResultsAdapter.OnItemClickListener<Any>

    /**
     * The family editor opens the search with its profile (action_familyMember_to_search,
     * profileInfo): a tapped person goes back to it as UserSearchViewModel's selectedUser, picked
     * during its search. Returns false, doing nothing, on any other search.
     */
    protected fun pickForEditor(user: SearchUser): Boolean {
        if (arguments?.containsKey("profileInfo") != true) return false
        userSearchViewModel.searching = true
        userSearchViewModel.selectedUser.value = user
        findNavController().navigateUp()
        return true
    }

    /**
     * With a non-empty query f is hidden; with an empty query f is shown. b is hidden in both
     * cases. Returns the binding, or null when no view exists.
     */
    protected open fun updateViewVisibility() = _binding?.also {
        when {
            !searchResultsViewModel.isQueryEmpty -> {
                it.f.hide()
                it.b.hide()
            }
            else -> {
                it.f.show()
                it.b.hide()
            }
        }
    }

    protected fun displaySearchResults(result: Pair<String?, List<Any>>) {
        AppLog.debug(TAG, "response = $result")
        // viewLifecycleOwner exists only while the view does, so this must be called between
        // onCreateView and onDestroyView; the launched work is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.updateSearchResults(result.second, true)
            // The list jumps back to the first item so each new result set starts at its top.
            binding?.c?.smoothScrollToPosition(0)
            updateViewVisibility()
        }
    }

    private fun setupRecyclerView() = _binding?.also {
        it.c.apply {
            layoutManager = SearchFragment.WrapContentLinearLayoutManager(context)
            adapter = this@BaseSearchResultsFragment.adapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSearchResultsBinding.inflate(
            inflater,
            container,
            false
        )
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Each time loading ends, list d is reset to its first item.
        searchResultsViewModel.loadingState.observe(viewLifecycleOwner) { isShow ->
            if (!isShow) binding?.d?.scrollToPosition(0)
        }
        // Visibility is recomputed on every query change, before any results for that query
        // arrive.
        searchResultsViewModel.queryLive.observe(viewLifecycleOwner) {
            updateViewVisibility()
        }
    }
}
