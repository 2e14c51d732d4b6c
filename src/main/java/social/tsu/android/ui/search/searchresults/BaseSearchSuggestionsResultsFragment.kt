/*
 * Adds a second list, d, to the base results screen, fed by a lazily built SuggestedAdapter whose
 * listener each subclass supplies. After the base wiring in onViewCreated, it attaches that
 * adapter and a touch listener to d, then starts with e and d hidden. It overrides
 * updateViewVisibility to choose among f, b and the e/d pair from whether the query is empty and
 * from both adapters' item counts. The base class calls it on every query change and after every
 * result update.
 */
package social.tsu.android.ui.search.searchresults

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentSearchResultsBinding
import app.suggested.SuggestedAdapter
import app.suggested.SuggestedItemListener
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

abstract class BaseSearchSuggestionsResultsFragment : BaseSearchResultsFragment() {
    companion object {
        private val TAG = BaseSearchResultsFragment.TAG
    }

    /**
     * Lazy for the same reason as the base adapter: the abstract listener is fetched only once the
     * subclass exists.
     */
    protected val suggestionsAdapter: SuggestedAdapter by lazy {
        SuggestedAdapter(createSuggestionsCallback())
    }

    protected abstract fun createSuggestionsCallback(): SuggestedItemListener

    /**
     * This private method does not override the base's private setupRecyclerView, so both run: the
     * base's from super.onViewCreated, then this one.
     */
    private fun setupRecyclerView() = binding?.also {
        it.d.adapter = suggestionsAdapter
        // A fresh binding comes with each view, so a new listener is attached to each new list d.
        it.d.addOnItemTouchListener(SuggestionsTouchListener(it))
        showSuggestions()
    }

    /**
     * Hides both e and d; showResults below shows both.
     */
    protected fun showSuggestions() = binding?.also {
        it.e.hide()
        it.d.hide()
    }

    protected fun showResults() = binding?.also {
        it.e.show()
        it.d.show()
    }

    /**
     * Example: query "ab" with no results hides f, e and d and shows b. An empty query with 0
     * results and 5 suggestions takes branch 3: f is hidden and e and d are shown.
     */
    override fun updateViewVisibility() = binding?.also {
        when {
            // 1.
            // if query is not empty
            !searchResultsViewModel.isQueryEmpty -> {
                it.f.hide()
                showSuggestions()
                if (adapter.itemCount == 0) {
                    it.b.show()
                } else {
                    it.b.hide()
                }
            }
            else -> {
                it.b.hide()
                // 1.
                // search result list is empty & suggestions list is empty
                if (adapter.itemCount == 0 && suggestionsAdapter.itemCount == 0) {
                    it.f.show()
                    showSuggestions()
                }
                // 2.
                // search result list is not empty & suggestions list is empty
                else if (adapter.itemCount != 0 && suggestionsAdapter.itemCount == 0) {
                    it.f.hide()
                    showSuggestions()
                }
                // 3.
                // search result list is empty & suggestions list is not empty
                else if (adapter.itemCount == 0 && suggestionsAdapter.itemCount != 0) {
                    it.f.hide()
                    showResults()
                }
                // 4.
                // search result list is not empty & suggestions list is not empty
                else if (adapter.itemCount != 0 && suggestionsAdapter.itemCount != 0) {
                    it.f.hide()
                    showSuggestions()
                } else {
                    it.f.hide()
                    showSuggestions()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The super call runs first, so the base's list and observers are set up before the
        // suggestions list is wired.
        setupRecyclerView()
    }

    /**
     * Keeps the parent of the suggestions list from intercepting touch events while the list is dragged.
     */
    private class SuggestionsTouchListener(private val binding: FragmentSearchResultsBinding) :
        RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.action == MotionEvent.ACTION_MOVE) {
                binding.d.parent.requestDisallowInterceptTouchEvent(true)
            }
            // Returning false leaves every event to the list's own handling.
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    }
}
