/*
 * Shows the combined search results and suggestions for a query, and sends a tap to the screen
 * that fits the tapped item. Clicks on users, groups, hashtags and display case items save the
 * item's id in params and then navigate. getParams returns that map. On view creation the fragment
 * observes query results, load state and change signals, then asks the suggestions view model to
 * load. Suggestion actions observe a one-off result. When that result is true, they start
 * observing search results, whose first success or failure ends the first load.
 */
package social.tsu.android.ui.search.searchresults

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import app.logging.AppLog
import app.feed.nav.AppDirections
import app.resource.Result
import app.feed.ui.SearchFragmentArgs
import app.feed.ui.SearchResultsAdapter.OnItemClickListener
import social.tsu.android.R
import social.tsu.android.network.model.DisplayCaseItem
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.HashTag
import social.tsu.android.network.model.SearchUser
import social.tsu.android.network.model.SuggestedPeopleData
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.openUserProfile
import app.suggested.SuggestedItemListener

class AnySearchResultFragment: BaseSearchSuggestionsResultsFragment() {

    /**
     * Ids are keyed by item kind. A new tap of the same kind overwrites the earlier id, and
     * nothing in this class clears the map.
     */
    private val params = HashMap<String, Any?>()

    private val itemClickListener = object : OnItemClickListener<Any> {

        override fun onItemClick(item: View, data: Any) {
            AppLog.debug(allFilterKey, "You clicked $data")
            hideKeyboard()
            // Each branch saves the id before it navigates, so a SearchUser id is kept even when
            // pickForEditor returns true and no profile opens. Any other data type is only logged.
            if (data is SearchUser) {
                params["userId"] = data.id
                if (pickForEditor(data)) return
                item.findNavController().openUserProfile(data.id)
            } else if (data is Group) {
                // Only the group branch uses generated directions with right-to-left slide
                // animations. The other branches navigate by destination id with a bundle.
                val action = AppDirections.openCommunityFeedFragment()
                action.group = data
                params["communityId"] = data.id
                this@AnySearchResultFragment.findNavController().navigate(action, navOptions {
                    anim {
                        enter = R.anim.slide_enter_rtl
                        exit = R.anim.slide_exit_rtl
                        popEnter = R.anim.slide_pop_enter_rtl
                        popExit = R.anim.slide_pop_exit_rtl
                    }
                })
            } else if (data is HashTag) {
                params["hashtagId"] = data.id
                findNavController().navigate(R.id.hashtagGridFragment, bundleOf("hashtag" to data.text))
            } else if (data is DisplayCaseItem) {
                params["displayCaseItemId"] = data.id
                findNavController().navigate(R.id.displayCaseItemExpandedFragment, bundleOf("displayCaseItem" to data, "isSearch" to true))
            }
        }
    }

    companion object {
        /**
         * Used as the log tag for item clicks. It is the base TAG with "_ALL" added.
         */
        val allFilterKey = "${BaseSearchResultsFragment.TAG}_ALL"
    }

    private val searchArgs: SearchFragmentArgs by navArgs()

    // The first successful page replaces the adapter items, later pages are appended
    private var firstLoad = true

    private fun observeSearchResults() {
        // Clearing earlier observers first lets each successful suggestion action call this again.
        // Without it, observers would stack and every page would be added once per observer.
        suggestionsViewModel.searchResults.removeObservers(viewLifecycleOwner)
        suggestionsViewModel.searchResults.observe(viewLifecycleOwner) { data ->

            when (data) {
                is Result.Success -> {
                    // The page is copied into a new ArrayList before the adapter gets it.
                    val items = ArrayList(data.data)
                    if(firstLoad) {
                        suggestionsAdapter.setItems(items)
                        suggestionsViewModel.onFirstLoadDone()
                        firstLoad = false
                    } else {
                        suggestionsAdapter.addItems(items)
                    }

                }

                is Result.Failure -> {
                    // A failed first load still ends the first load, so the next success appends
                    // to the list instead of replacing it.
                    if(firstLoad) {
                        suggestionsViewModel.onFirstLoadDone()
                        firstLoad = false
                    }
                }
                else -> {}
            }
        }
    }
    private fun observeLoadState() {
        suggestionsViewModel.loadState.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Loading -> {
                    // Suggestions are shown only when the adapter is empty. This way, results
                    // already on screen stay visible while loading or after a failure.
                    if(suggestionsAdapter.itemCount == 0) {
                        showSuggestions()
                    }
                }

                is Result.Success -> {
                    // New data goes to the adapter first, so updateViewVisibility sees the current
                    // item count.
                    suggestionsAdapter.updateSearchResults(it.data)
                    updateViewVisibility()
                }

                is Result.Failure -> {
                    if(suggestionsAdapter.itemCount == 0) {
                        showSuggestions()
                    }
                }
            }
        }
        // The emitted value is ignored. Any change triggers a full adapter refresh.
        suggestionsViewModel.dataChanged.observe(viewLifecycleOwner) {
            suggestionsAdapter.notifyDataSetChanged()
        }
    }

    override fun createAdapterCallback(): OnItemClickListener<Any> = itemClickListener

    private val suggestionListener: SuggestedItemListener = object : SuggestedItemListener {
        override fun onSeeAllPeopleClicked(id: Int) {
            suggestionsViewModel.getSeeAllPeopleState(id).apply {
                // Stops observing once the request has either succeeded or failed
                val observer = object : Observer<Result<Boolean>> {
                    override fun onChanged(c: Result<Boolean>?) {
                        // A null value is skipped and the observer stays attached. Success(true)
                        // starts observing results and then detaches. Success(false) only
                        // detaches. Loading leaves the observer attached.
                        c ?: return
                        if (c is Result.Success) {
                            if(c.data) {
                                observeSearchResults()
                            }
                        }
                        if(c is Result.Failure<*>) {
                            removeObserver(this)
                        } else if(c is Result.Success) {
                            removeObserver(this)
                        }
                    }
                }

                observe(viewLifecycleOwner, observer)
            }
        }

        // Opens the user profile for id and saves the id under "userId", the same key that user
        // taps use.
        override fun onSeeAllCommunitiesClicked(id: Int) {
            params["userId"] = id
            findNavController().openUserProfile(id)
        }

        override fun onCommunityDismissed(id: Int) {
            // Navigates to the community feed by destination id, passing id as "groupId".
            findNavController().navigate(R.id.communityFeedFragment, bundleOf("groupId" to id))
        }

        override fun onPersonDismissed(data: SuggestedPeopleData) {
            // Passes the dismissed suggestion to the view model and does not navigate.
            suggestionsViewModel.dismissPerson(data)
        }

        override fun onGroupSelected(group: Group) {
            suggestionsViewModel.joinGroup(group).apply {
                // Stops observing once the request has either succeeded or failed
                val observer = object : Observer<Result<Boolean>> {
                    override fun onChanged(c: Result<Boolean>?) {
                        c ?: return
                        if (c is Result.Success) {
                            if(c.data) {
                                // Results are observed only when the join returns true.
                                observeSearchResults()
                            }
                        }
                        if(c is Result.Failure<*>) {
                            removeObserver(this)
                        } else if(c is Result.Success) {
                            removeObserver(this)
                        }
                    }
                }

                observe(viewLifecycleOwner, observer)
            }
        }
    }

    override fun createSuggestionsCallback(): SuggestedItemListener = suggestionListener

    /** The "all" results of a query: its people, communities and hashtags in one list. */
    private fun handleSearchResults(result: Pair<String, List<Any>>) = displaySearchResults(result)

    fun getParams(): HashMap<String, Any?> {
        return params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call comes first so that binding is set before emptyText is used.
        super.onViewCreated(view, savedInstanceState)

        binding?.emptyText?.setText(R.string.no_results_found)
        // Null results are skipped. Each non-null pair of query and items is passed to
        // displaySearchResults.
        searchResultsViewModel.results.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                handleSearchResults(data)
            }
        }
        observeLoadState()
        // Loading starts only after the observers are attached, so the load's first emissions
        // reach them.
        suggestionsViewModel.loadSuggestions()
    }
}
