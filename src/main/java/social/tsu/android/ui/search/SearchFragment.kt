package social.tsu.android.ui.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.databinding.SearchBinding
import app.displaycase2.DisplayCaseFragmentArgs
import app.di.factory.SearchResultsViewModel
import app.displaycase.ErrorMessages
import app.feed.nav.DualFlowProvider
import app.feed.nav.SearchApi
import app.feed.ui.DiscoveryFeedDirections
import app.feed.ui.ErrorReporter
import app.feed.ui.PostListViewModel
import app.feed2.PostAdapter
import app.ui.PostClickListener
import app.feed.ui.SearchFragmentArgs
import app.logging.AppLog
import com.google.android.material.tabs.TabLayoutMediator
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import retrofit2.Response
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.ui.displaycase.DisplayCaseFragment
import social.tsu.android.ui.search.searchresults.AnySearchResultFragment
import social.tsu.android.ui.search.searchresults.CommunitySearchResultFragment
import social.tsu.android.ui.search.searchresults.PeopleSearchResultFragment
import social.tsu.android.ui.search.searchresults.TagsSearchResultFragment
import social.tsu.android.utils.extensions.showMessage

/**
 * The search screen (R.id.searchFragment): a query field over four pages (all, people,
 * communities, hashtags; SearchFragmentArgs.initialTab picks the first one shown). The typed term
 * is searched on the server (SearchApi) for the page in view, and the results go to the
 * activity's SearchResultsViewModel, which the pages observe. The display case's "Add items" opens
 * it with search type 11 and the case: the typed term then shows the case's product search (a
 * DisplayCaseFragment in search mode) in place of the pages. Opened with showDiscoveryOnStart (the
 * toolbar's search), the discovery grid lies over the "All" page while nothing is typed.
 */
class SearchFragment : Fragment() {

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var userService: DualFlowProvider

    @Inject
    lateinit var searchApi: SearchApi

    private val args: SearchFragmentArgs by navArgs()

    private val searchResultsViewModel: SearchResultsViewModel by activityViewModels()

    private val disposables = CompositeDisposable()

    private var binding: SearchBinding? = null

    /** The first view of this screen opens on the page the arguments name; later ones keep theirs. */
    private var firstView = true

    /** The discovery grid's posts: the server's discovery feed, kept in the posts table. */
    private val discoveryPosts by lazy {
        PostListViewModel(requireActivity().application as TsuApplication, object : ErrorReporter {
            override fun onError(message: String) = showMessage(this@SearchFragment, message)
        })
    }

    /** Runs the search once the user has stopped typing for a moment. */
    private val searchAfterTyping = Runnable { searchCurrentPage() }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = SearchBinding.inflate(inflater, container, false)
        binding = b
        b.noDataText.visibility = View.GONE
        b.progressBar.visibility = View.GONE
        b.viewPager.adapter = PagesAdapter(this)
        TabLayoutMediator(b.tabLayout, b.viewPager) { tab, position -> tab.setText(TAB_TITLES[position]) }.attach()
        if (isDisplayCaseSearch) {
            b.tabLayout.visibility = View.GONE
            b.viewPager.visibility = View.GONE
        }
        if (firstView) {
            firstView = false
            b.viewPager.setCurrentItem(args.initialTab.coerceIn(0, PAGES - 1), false)
        }
        return b.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The results are the activity's: a new search starts from none.
        if (savedInstanceState == null) searchResultsViewModel.resetState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.searchQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                searchResultsViewModel.setQuery(s?.toString().orEmpty().trim())
                updateDiscovery()
                b.searchQuery.removeCallbacks(searchAfterTyping)
                b.searchQuery.postDelayed(searchAfterTyping, TYPING_DELAY_MS)
            }
        })
        b.searchQueryCancel.setOnClickListener { b.searchQuery.setText("") }
        b.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                searchCurrentPage()
                updateDiscovery()
            }
        })
        b.refreshLayout.setOnRefreshListener {
            searchCurrentPage(again = true)
            if (searchResultsViewModel.query.isBlank() || isDisplayCaseSearch) b.refreshLayout.isRefreshing = false
        }
        searchResultsViewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            binding?.progressBar?.visibility = if (loading == true) View.VISIBLE else View.GONE
            if (loading != true) binding?.refreshLayout?.isRefreshing = false
        }
        b.searchQuery.requestFocus()
        showDiscovery(b)
    }

    /**
     * The discovery grid, three posts a row; a tapped post opens the discovery feed (its author's
     * posts) at that post.
     */
    private fun showDiscovery(b: SearchBinding) {
        if (isDisplayCaseSearch) b.root.findViewById<View>(R.id.search_pages).visibility = View.GONE
        if (!args.isShowDiscoveryOnStart || isDisplayCaseSearch) return
        val adapter = PostAdapter(object : PostClickListener {
            override fun onPostAction(post: Post, position: Int) = findNavController().navigate(
                DiscoveryFeedDirections.toDiscoveryFeed().actionId, bundleOf("userId" to post.user_id, "postId" to post.id)
            )
        })
        b.discoveryFeedRecycler.layoutManager = GridLayoutManager(context, DISCOVERY_COLUMNS)
        b.discoveryFeedRecycler.adapter = adapter
        discoveryPosts.pagedPosts.observe(viewLifecycleOwner) { adapter.submitList(it) }
        updateDiscovery()
    }

    /** The discovery grid shows over the "All" page while nothing is typed. */
    private fun updateDiscovery() {
        val b = binding ?: return
        if (!args.isShowDiscoveryOnStart || isDisplayCaseSearch) return
        val show = b.viewPager.currentItem == 0 && searchResultsViewModel.query.isBlank()
        b.root.findViewById<View>(R.id.discovery_feed_layout).visibility = if (show) View.VISIBLE else View.GONE
        b.viewPager.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    override fun onDestroyView() {
        binding?.searchQuery?.removeCallbacks(searchAfterTyping)
        disposables.clear()
        binding = null
        super.onDestroyView()
    }

    /**
     * Searches the query on the server for the page in view, unless that page already shows the
     * results of this query (or [again] is asked for).
     */
    private fun searchCurrentPage(again: Boolean = false) {
        val page = binding?.viewPager?.currentItem ?: return
        val query = searchResultsViewModel.query
        if (query.isBlank()) return
        if (isDisplayCaseSearch) return showDisplayCaseResults(query)
        val shown = when (page) {
            PAGE_PEOPLE -> searchResultsViewModel.getUserResults()
            PAGE_COMMUNITIES -> searchResultsViewModel.getCommunityResults()
            PAGE_TAGS -> searchResultsViewModel.getHashtagResults()
            else -> searchResultsViewModel.results
        }
        if (!again && shown.value?.first == query) return
        when (page) {
            PAGE_PEOPLE -> search(query, searchApi.searchUsers(query)) { data ->
                searchResultsViewModel.setUserResults(query, data.users)
            }
            PAGE_COMMUNITIES -> search(query, searchApi.searchGroups(query.removePrefix("/"))) { groups ->
                searchResultsViewModel.setGroupResults(query, groups)
            }
            PAGE_TAGS -> search(query, searchApi.searchHashtags(query.removePrefix("#"))) { tags ->
                searchResultsViewModel.setTagResults(query, tags)
            }
            else -> search(query, searchApi.searchAny(query)) { found ->
                searchResultsViewModel.setAnyResults(query, found.user + found.group + found.hashtag)
            }
        }
    }

    /** The display case's product search (search type 11 with a case) rather than the general one. */
    private val isDisplayCaseSearch: Boolean
        get() = args.searchType == SEARCH_TYPE_DISPLAY_CASE && args.displayCaseId != 0

    /**
     * Shows the case in search mode for [query] under the query field, unless it shows that query
     * already (back from a product, the picked ones stay picked).
     */
    private fun showDisplayCaseResults(query: String) {
        val shown = childFragmentManager.findFragmentById(R.id.display_case_search_results)
        if (shown?.arguments?.getString("query") == query) return
        val caseArgs = DisplayCaseFragmentArgs.Builder().setSearch(true).setQuery(query)
            .setDisplayCaseId(args.displayCaseId).setDisplayCase(args.displayCase).build()
        childFragmentManager.beginTransaction()
            .replace(R.id.display_case_search_results, DisplayCaseFragment().apply { arguments = caseArgs.toBundle() })
            .commit()
    }

    private fun <T> search(query: String, request: Single<Response<DataWrapper<T>>>, onFound: (T) -> Unit) {
        disposables.clear()
        searchResultsViewModel.loadingState.value = true
        disposables.add(request
            .subscribeOn(userService.secondaryFlow)
            .observeOn(userService.primaryFlow)
            .subscribe({ response ->
                searchResultsViewModel.loadingState.value = false
                val context = context ?: return@subscribe
                // A result that arrives after the query changed is dropped.
                if (query != searchResultsViewModel.query) return@subscribe
                ErrorMessages.handleResultResponse(context, response,
                    ErrorMessages.responseCallback<T>({ onFound(it) }, { showMessage(this, it) }))
            }, { error ->
                searchResultsViewModel.loadingState.value = false
                AppLog.debug(TAG, "search failed: $error")
                context?.let { showMessage(this, ErrorMessages.fromThrowable(error, it)) }
            }))
    }

    private class PagesAdapter(private val host: Fragment) : FragmentStateAdapter(host) {
        override fun getItemCount(): Int = PAGES

        override fun createFragment(position: Int): Fragment {
            val page = when (position) {
                PAGE_PEOPLE -> PeopleSearchResultFragment()
                PAGE_COMMUNITIES -> CommunitySearchResultFragment()
                PAGE_TAGS -> TagsSearchResultFragment()
                else -> AnySearchResultFragment()
            }
            // The pages read the search screen's arguments (SearchFragmentArgs) as their own.
            page.arguments = Bundle(host.arguments ?: Bundle())
            return page
        }
    }

    /**
     * A LinearLayoutManager for lists whose items are replaced while a layout is running: an
     * inconsistency found during layout is logged instead of ending the app.
     */
    class WrapContentLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                AppLog.debug(TAG, "inconsistent list during layout: $e")
            }
        }
    }

    companion object {
        private const val TAG = "SearchFragment"
        private const val TYPING_DELAY_MS = 300L
        private const val SEARCH_TYPE_DISPLAY_CASE = 11
        private const val PAGES = 4
        private const val PAGE_PEOPLE = 1
        private const val PAGE_COMMUNITIES = 2
        private const val PAGE_TAGS = 3
        private const val DISCOVERY_COLUMNS = 3
        private val TAB_TITLES = intArrayOf(
            R.string.search_tab_all, R.string.search_tab_people, R.string.search_tab_communities, R.string.search_tab_tags
        )
    }
}
