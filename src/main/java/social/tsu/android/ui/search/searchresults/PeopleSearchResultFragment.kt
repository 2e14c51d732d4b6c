/*
 * Shows user search results along with suggested people, and opens a user profile when either list
 * is tapped. Search pages come from searchResultsViewModel, while suggested people and a separate
 * change signal come from suggestionsViewModel and drive suggestionsAdapter. The view observes
 * these sources and then asks the view model to load suggestions.
 */
package social.tsu.android.ui.search.searchresults

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.feed.ui.SearchResultsAdapter
import app.logging.AppLog
import app.resource.Result
import app.suggested.SuggestedItemListener
import social.tsu.android.R
import social.tsu.android.network.model.SearchUser
import social.tsu.android.network.model.SuggestedPeopleData
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.openUserProfile

class PeopleSearchResultFragment :
    BaseSearchSuggestionsResultsFragment() {

    companion object {
        private val USERS_TAG = BaseSearchResultsFragment.TAG + "_USERS"
    }

    private val extras: HashMap<String, Any> = hashMapOf()

    private val itemClickListener =
        object : SearchResultsAdapter.OnItemClickListener<Any> {
            // Only SearchUser rows are handled, and the id is recorded before anything else
            // happens.
            override fun onItemClick(item: View, data: Any) {
                AppLog.debug(USERS_TAG, "You clicked $data")
                hideKeyboard()
                when (data) {
                    is SearchUser -> {
                        extras["userId"] = data.id
                        // When pickForEditor returns true, the tap is consumed and no profile is
                        // opened.
                        if (pickForEditor(data)) return
                        findNavController().openUserProfile(
                            data.id
                        )
                    }
                }
            }
        }

    private val suggestedItemListener =
        object : SuggestedItemListener {

            override fun onSeeAllCommunitiesClicked(position: Int) {
                // The position value is used directly as the user id for the profile.
                extras["userId"] = position
                findNavController().openUserProfile(position)
            }

            override fun onPersonDismissed(suggestedPeopleData: SuggestedPeopleData) {
                // Dismissal is delegated to the view model, and this listener does not touch the
                // adapter itself.
                suggestionsViewModel.dismissSuggestedPerson(suggestedPeopleData)
            }
        }

    override fun createAdapterCallback(): SearchResultsAdapter.OnItemClickListener<Any> =
        itemClickListener

    override fun createSuggestionsCallback(): SuggestedItemListener =
        suggestedItemListener


    private fun observeUserResults() {
        suggestionsViewModel.getSuggestedUsers().observe(viewLifecycleOwner, Observer<Result<*>> {
            when (it) {
                is Result.Loading -> {
                    showSuggestions()
                }
                is Result.Success<*> -> {
                    // Success data is cast unchecked to a List of SuggestedPeopleData before it
                    // reaches the adapter.
                    suggestionsAdapter.setSuggestedPeople(it.data as List<SuggestedPeopleData>)
                    updateViewVisibility()
                }

                is Result.Failure<*> -> {
                    showSuggestions()
                }
            }
        })
        // Every emission triggers a full adapter redraw, and the emitted value is ignored.
        suggestionsViewModel.getSuggestedUsersChanged()
            .observe(viewLifecycleOwner, { suggestionsAdapter.notifyDataSetChanged() })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.hintTextView?.setText(R.string.hint_search_user)
        searchResultsViewModel.getUserResults().observe(viewLifecycleOwner) { page ->
            page?.let {
                binding?.resultsRecyclerView?.scrollToPosition(0)
                displaySearchResults(it)
            }
        }
        // The observers are attached first, and then the suggested-users load is requested.
        observeUserResults()
        suggestionsViewModel.loadSuggestedUsers()
    }


}
