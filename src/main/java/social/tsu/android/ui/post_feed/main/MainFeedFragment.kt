package social.tsu.android.ui.post_feed.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feed.FeedViewModel
import app.feed.ads.PostPageSource
import app.resource.Result
import app.di.appConfigApi
import app.di.dualFlowProvider
import app.di.notificationRepository
import io.reactivex.disposables.Disposable
import dagger.android.support.AndroidSupportInjection
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.live_stream.LivestreamFragment
import social.tsu.android.ui.openLiveStreamCoroutine
import social.tsu.android.ui.post_feed.BaseFeedFragment
import social.tsu.android.ui.post_feed.PostFeedAdapter
import social.tsu.android.ui.post_feed.view_holders.TsuLivePostHolder
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.showMessage

/**
 * The main feed (R.id.mainFeedFragment): the posts of the people the user follows, as the server
 * sends them, stored in the MAIN feed and shown from there. Pull to refresh loads the first page
 * again.
 */
class MainFeedFragment : BaseFeedFragment<FeedViewModel>(), TsuLivePostHolder.LiveOpenListener {

    private val viewModel: FeedViewModel by viewModels { viewModelFactory }

    private val adapter: PostFeedAdapter by lazy {
        PostFeedAdapter(
            activity?.application as TsuApplication,
            videoPlayerManager,
            "main_feed",
            this,
            this
        )
    }

    /** The Tsu Live row above the posts. */
    private val tsuLiveRow by lazy { TsuLiveRowAdapter(activity?.application as TsuApplication, this) }
    private var tsuLiveConfig: Disposable? = null

    override val feedViewModelBase: FeedViewModel
        get() = viewModel
    override val postAdapterBase: PostFeedAdapter
        get() = adapter
    override val sourceType = FeedSource.Type.MAIN

    private var refreshLayout: SwipeRefreshLayout? = null
    private var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.main_feed_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.sharedPrefManager = postRepository
        refreshLayout = view.findViewById(R.id.main_feed_refresh)
        progressBar = view.findViewById(R.id.progress_bar)
        refreshLayout?.setOnRefreshListener { onAction() }
        viewModel.loadingState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is Result.Loading -> refreshLayout?.isRefreshing = true
                is Result.Success -> {
                    refreshLayout?.isRefreshing = false
                    progressBar.hide()
                }
                is Result.Failure -> {
                    refreshLayout?.isRefreshing = false
                    progressBar.hide()
                    showMessage(this, state.throwable.message)
                }
            }
        }
        // The posts of the users live now show as live rows (who is live), which open the watch screen.
        val liveUsers = (activity?.application as TsuApplication).appComponent().notificationRepository()
        liveUsers.streamingStatusLiveData.observe(viewLifecycleOwner, adapter::setLiveStreams)
        liveUsers.loadStreamingStatus()
        // Tsu Live shows above the posts and their ads while the app configuration names its stream (ivs_url).
        view.findViewById<RecyclerView>(R.id.posts_recycler_view)?.let { it.adapter = ConcatAdapter(tsuLiveRow, it.adapter!!) }
        val graph = (activity?.application as TsuApplication).appComponent()
        tsuLiveConfig = graph.appConfigApi().getConfiguration()
            .subscribeOn(graph.dualFlowProvider().secondaryFlow).observeOn(graph.dualFlowProvider().primaryFlow)
            .subscribe({ tsuLiveRow.shown = !it.body()?.data?.ivsUrl.isNullOrEmpty() }, { })
        val list = view.findViewById<RecyclerView>(R.id.posts_recycler_view)
        viewModel.getPosts().observe(viewLifecycleOwner) { posts ->
            // Posts that the reload put above the first row show, when the list is at its top.
            val atTop = !list.canScrollVertically(-1)
            adapter.submitList(posts) { if (atTop) list.scrollToPosition(0) }
        }
        // The list's end asks the main feed's paging (PostFeedPagedSource) for the next page.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) adapter.currentList.lastOrNull()?.let(viewModel.feedMediator::onItemAtEndLoaded)
            }
        })
        if (savedInstanceState == null) {
            viewModel.refreshFeed(clearCache = true)
        }
    }

    override fun onDestroyView() {
        tsuLiveConfig?.dispose()
        tsuLiveRow.release()
        refreshLayout = null
        progressBar = null
        super.onDestroyView()
    }

    /** The main feed shows ads between its posts. */
    override fun createPostsSource() = PostPageSource.getInstance("MainFeed", requireActivity(), null)

    /** The Tsu Live row's open button: Tsu Live once the row has the show's address, else the connectivity notice. */
    override fun onLiveOpenClicked(liveUrl: String?) {
        val activity = activity as? MainActivity ?: return
        openLiveStreamCoroutine(activity, liveUrl != null && activity.isNetworkConnected(), LivestreamFragment.DEFAULT_CHANNEL_ID)
    }

    override fun onAction() {
        viewModel.refreshFeed(clearCache = true)
    }
}
