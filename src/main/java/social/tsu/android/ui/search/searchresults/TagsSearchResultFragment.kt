/*
 * Shows hashtag search results and opens the hashtag grid for a tapped tag. Pages from
 * searchResultsViewModel are displayed after the list scrolls back to the top.
 */
package social.tsu.android.ui.search.searchresults

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.core.os.bundleOf
import app.feed.ui.SearchFragmentArgs
import app.feed.ui.SearchResultsAdapter
import app.logging.AppLog
import social.tsu.android.R
import social.tsu.android.network.model.HashTag
import social.tsu.android.utils.extensions.hideKeyboard

class TagsSearchResultFragment : BaseSearchResultsFragment() {

    val extras: HashMap<String, Any> = hashMapOf()
    private val args: SearchFragmentArgs by navArgs()
    private val itemClickListener =
        object : SearchResultsAdapter.OnItemClickListener<Any> {
            // Only HashTag items navigate anywhere. The tag's text is passed under "hashtag", and
            // its id is stored in extras under "userId".
            override fun onItemClick(item: View, data: Any) {
                AppLog.debug(HASHTAGS_TAG, "You clicked $data")
                hideKeyboard()
                when (data) {
                    is HashTag -> {
                        extras["userId"] = data.id
                        findNavController().navigate(
                            R.id.hashtagGridFragment,
                            bundleOf(Pair("hashtag", data.text))
                        )
                    }
                }
            }
        }

    override fun createAdapterCallback(): SearchResultsAdapter.OnItemClickListener<Any> =
        itemClickListener

    companion object {
        /**
         * Log tag used when a result row is tapped.
         */
        private val HASHTAGS_TAG = BaseSearchResultsFragment.TAG + "_TAGS"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.hintTextView?.setText(R.string.hint_search_hashtag)
        // Null pages are skipped, and each non-null page resets the scroll to the top before it is
        // displayed.
        searchResultsViewModel.getHashtagResults().observe(viewLifecycleOwner) { page ->
            page?.let {
                binding?.resultsRecyclerView?.scrollToPosition(0)
                displaySearchResults(it)
            }
        }
    }


}
