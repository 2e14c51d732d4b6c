/*
 * Shows community search results together with a list of suggested communities, and routes taps on
 * either list to a community feed. Search pages come from searchResultsViewModel, while
 * suggestions and their loading state come from suggestionsViewModel and fill suggestionsAdapter.
 * Suggestion actions submit to the view model and watch a one-shot result, and a true success
 * re-attaches the suggested-communities observer if none is attached. The initialLoad flag decides
 * whether an arriving batch of suggested communities replaces the list or is added to it.
 */
package social.tsu.android.ui.search.searchresults

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import androidx.core.os.bundleOf
import app.feed.nav.AppDirections
import app.feed.ui.SearchFragmentArgs
import app.feed.ui.SearchResultsAdapter
import app.logging.AppLog
import app.resource.Result
import app.suggested.SuggestedItemListener
import social.tsu.android.R
import social.tsu.android.network.model.Group
import social.tsu.android.utils.extensions.hideKeyboard

class CommunitySearchResultFragment :
    BaseSearchSuggestionsResultsFragment() {

    companion object {
        /**
         * Log tag used when a result row is tapped.
         */
        private val COMMUNITIES_TAG = BaseSearchResultsFragment.TAG + "_COMMUNITIES"
    }

    val extras: HashMap<String, Any> = hashMapOf()
    private val args: SearchFragmentArgs by navArgs()
    /**
     * Only ever set to false here, on the first Success or Failure from the suggested-communities
     * source, so it is never reset for the life of this fragment instance.
     */
    private var initialLoad: Boolean = true

    private val itemClickListener =
        object : SearchResultsAdapter.OnItemClickListener<Any> {
            // Only Group items lead anywhere; any other type is just logged, and the keyboard is
            // still hidden.
            override fun onItemClick(item: View, data: Any) {
                AppLog.debug(COMMUNITIES_TAG, "You clicked $data")
                hideKeyboard()
                when (data) {
                    is Group -> {
                        // The tapped group travels inside the directions object, and the feed
                        // slides in right-to-left with matching pop animations.
                        val action = AppDirections.openCommunityFeedFragment()
                        action.setGroup(data)
                        // Stores the tapped community's id under "communityId" before
                        // navigating away.
                        extras["communityId"] = data.id
                        findNavController().navigate(action, navOptions {
                            anim {
                                enter = R.anim.slide_enter_rtl
                                exit = R.anim.slide_exit_rtl
                                popEnter = R.anim.slide_pop_enter_rtl
                                popExit = R.anim.slide_pop_exit_rtl
                            }
                        })
                    }
                }


            }
        }

    private val suggestedItemListener =
        object : SuggestedItemListener {
            override fun onSeeAllCommunitiesClicked(position: Int) {
                // The returned source is observed only until it reports a final outcome.
                val result = suggestionsViewModel.submitCommunityAction(position)
                // Loading or other values leave this observer attached. A Success or Failure
                // removes it, so it handles at most one outcome.
                val listener = object : Observer<Result<Boolean>> {
                    override fun onChanged(value: Result<Boolean>?) {
                        when (value) {
                            is Result.Success -> {
                                if (value.data) {
                                    // The hasObservers check stops a second observer from being
                                    // stacked on the suggested-communities source, since each
                                    // observeCommunityResults call adds one.
                                    if (!suggestionsViewModel.getSuggestedCommunities().hasObservers()) observeCommunityResults()
                                }
                            }
                            else -> {}
                        }

                        when (value) {
                            is Result.Failure -> {
                                result.removeObserver(this)
                            }

                            is Result.Success -> {
                                result.removeObserver(this)
                            }
                            else -> {}
                        }

                    }

                }
                // Tied to the view lifecycle, so the observer is also dropped when the view is
                // destroyed, even with no outcome yet.
                result.observe(viewLifecycleOwner, listener)
            }

            override fun onCommunityDismissed(position: Int) {
                // Passes the position value under the "groupId" key to the community feed
                // destination.
                findNavController().navigate(
                    R.id.communityFeedFragment, bundleOf(Pair("groupId", position))
                )
            }

            override fun onGroupSelected(group: Group) {
                // Same one-shot observe pattern as the see-all action, but submits the chosen
                // group.
                val result = suggestionsViewModel.submitGroupAction(group)
                val listener = object : Observer<Result<Boolean>> {
                    override fun onChanged(value: Result<Boolean>?) {
                        when (value) {
                            is Result.Success -> {
                                if (value.data) {
                                    if (!suggestionsViewModel.getSuggestedCommunities().hasObservers()) observeCommunityResults()
                                }

                            }
                            else -> {}
                        }

                        when (value) {
                            is Result.Failure -> {
                                result.removeObserver(this)
                            }

                            is Result.Success -> {
                                result.removeObserver(this)
                            }
                            else -> {}
                        }

                    }

                }

                result.observe(viewLifecycleOwner, listener)
            }

        }

    /**
     * Always returns the same listener instance held in the field.
     */
    override fun createAdapterCallback(): SearchResultsAdapter.OnItemClickListener<Any> =
        itemClickListener

    override fun createSuggestionsCallback(): SuggestedItemListener =
        suggestedItemListener


    /**
     * Each call adds another observer to the same suggested-communities source. It is called from
     * onViewCreated, and after a successful true action only when that source has no observer.
     */
    private fun observeCommunityResults() =
        suggestionsViewModel.getSuggestedCommunities().observe(viewLifecycleOwner, Observer<Result<*>> {
            // A Success must carry a Collection of Group, because the data is cast without a
            // check.
            when (it) {
                is Result.Success<*> -> {
                    // The first result fills the list, later results are added to it
                    if (initialLoad) {
                        suggestionsAdapter.setCommunities((it.data as Collection<Group>).toMutableList())
                        // The view model is told about the finished first load only once,
                        // whichever branch ends it.
                        suggestionsViewModel.onSuggestedCommunitiesLoaded()
                        initialLoad = false
                    } else {
                        suggestionsAdapter.addCommunities((it.data as Collection<Group>).toMutableList())

                    }
                }

                is Result.Failure<*> -> {
                    // A failed first load still ends the initial phase. For example, Failure and
                    // then Success with three groups sends those three to addCommunities, not
                    // setCommunities.
                    if (initialLoad) {
                        suggestionsViewModel.onSuggestedCommunitiesLoaded()
                        initialLoad = false
                    }
                }
                else -> {}
            }
        })

    /**
     * Loading and Failure both keep the suggestions shown, while Success hands the list (cast to
     * List of Group) to the adapter and then recalculates which views are visible.
     */
    private fun observeLoadingState() =
        suggestionsViewModel.getCommunitySuggestionsState().observe(viewLifecycleOwner, Observer<Result<*>> {
            when (it) {
                is Result.Loading -> {
                    showSuggestions()
                }
                is Result.Success -> {
                    suggestionsAdapter.setCommunitySuggestions(it.data as List<Group>)
                    updateViewVisibility()
                }
                is Result.Failure -> {
                    showSuggestions()
                }
            }
        })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.hintTextView?.setText(R.string.hint_search_community)
        // Null pages are ignored. Each new page scrolls the list back to the top before it is
        // displayed, so fresh results do not open mid-list.
        searchResultsViewModel.getCommunityResults().observe(viewLifecycleOwner) { page ->
            page?.let {
                binding?.resultsRecyclerView?.scrollToPosition(0)
                displaySearchResults(it)
            }
        }

        // Both suggestion observers are attached on every view creation and bound to the new view
        // lifecycle.
        observeLoadingState()
        observeCommunityResults()
    }


}
