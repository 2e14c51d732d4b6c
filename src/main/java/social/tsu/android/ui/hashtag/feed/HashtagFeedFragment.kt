/*
 * Shows the posts of one hashtag and asks the server for more as the list runs out. The view model
 * returns a paging boundary callback and a LiveData of paged posts for the hashtag, both starting
 * at offset 0. Each list it emits goes to the adapter. An empty list triggers the first load, and
 * scrolling to the last row triggers the next one. The base class gets the view model and adapter
 * through the overridden properties.
 */
package social.tsu.android.ui.hashtag.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hashtag.HashtagFeedViewModel
import dagger.android.support.AndroidSupportInjection
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.ui.post_feed.BaseFeedFragment
import social.tsu.android.ui.post_feed.PostFeedAdapter

/**
 * The posts with one hashtag (R.id.hashtagGridFragment, argument "hashtag"), page by page from the
 * server as the list reaches its end.
 */
class HashtagFeedFragment : BaseFeedFragment<HashtagFeedViewModel>() {

    /**
     * The factory lambda runs on first access, not when the fragment is built, so the factory is
     * read only once the view model is first used.
     */
    private val viewModel: HashtagFeedViewModel by viewModels { viewModelFactory }

    /**
     * Must first be touched while the fragment is attached: with no activity the cast of null to
     * TsuApplication throws. The fragment is passed as both listeners.
     */
    private val adapter: PostFeedAdapter by lazy {
        PostFeedAdapter(
            activity?.application as TsuApplication,
            videoPlayerManager,
            "hashtag_feed",
            this,
            this
        )
    }

    /**
     * requireArguments throws when there is no bundle; a bundle without the key gives an empty
     * string.
     */
    private val hashtag: String
        get() = requireArguments().getString("hashtag").orEmpty()

    /**
     * Keeps the boundary callback created in onViewCreated.
     */
    private var pages: PagedList.BoundaryCallback<Post>? = null

    override val feedViewModelBase: HashtagFeedViewModel
        get() = viewModel
    override val postAdapterBase: PostFeedAdapter
        get() = adapter
    override val sourceType = FeedSource.Type.HASHTAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection follows super.onCreate so the injected members are set before any view is
        // created.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.hashtag_feed_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.hashtag_title).text = getString(R.string.hashtag_feed_title, hashtag)
        // One boundary callback per view, shared by the observer below and the scroll listener.
        val boundary = viewModel.pagedHashtagPosts(hashtag, 0)
        pages = boundary
        viewModel.observeHashtagPosts(hashtag, 0).observe(viewLifecycleOwner) { posts ->
            adapter.submitList(posts)
            // Runs on every empty emission, not just the first.
            if (posts.isEmpty()) boundary.onZeroItemsLoaded()
        }
        view.findViewById<RecyclerView>(R.id.posts_recycler_view).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // With any layout manager other than LinearLayoutManager, end-of-list loading
                    // never fires.
                    val last = (recyclerView.layoutManager as? LinearLayoutManager)
                        ?.findLastVisibleItemPosition() ?: return
                    // On an empty list the last visible position is -1 and itemCount - 1 is also
                    // -1, so the second check stops it. This can fire on each scroll tick while
                    // the last row stays visible.
                    if (last == adapter.itemCount - 1 && last >= 0) {
                        boundary.onItemAtEndLoaded(adapter.currentList[last])
                    }
                }
            })
    }

    override fun openHashtag(hashtag: String) {
        // The same hashtag is already shown here.
        if (hashtag != this.hashtag) super.openHashtag(hashtag)
    }

    override fun onAction() {
        // Pull-to-act on this feed reloads it through the view model.
        viewModel.refresh()
    }
}
