/*
 * Shows a fullscreen, paged feed of one user's posts that opens at a chosen post. onCreateView
 * works out the user id once, from the navigation argument or else the session user. onViewCreated
 * then uses that id and the argument position to set up the header, the paged posts and the live
 * feed from the view model. Each list from the live feed goes to the adapter through
 * onPostsChanged, which scrolls to the requested post a single time. userId and scrolledToPost are
 * the state shared across these calls.
 */
package social.tsu.android.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.chat.UserSession
import app.common.ui.ViewListener
import app.feed.ads.PostPageSource
import app.feed.nav.ViewIds
import app.feed.ui.DiscoveryFeedFragmentArgs
import app.logging.AppLog
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import profile.posts.ProfilePostsViewModel
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostViewSource
import social.tsu.android.ui.post_feed.PostFeedAdapter
import social.tsu.android.ui.post_feed.fullscreen.BaseFullscreenFeedFragment
import social.tsu.android.utils.extensions.show

class DiscoveryFeedFragment : BaseFullscreenFeedFragment<ProfilePostsViewModel>(), ViewListener {
    /*
        Variables
     */
    private val logTag = DiscoveryFeedFragment::class.java.simpleName
    /**
     * Zero means no user id has been worked out yet. It stays zero if neither the argument nor the
     * session gives one, and the feed calls then receive zero.
     */
    private var userId = 0
    /**
     * Set once the first scroll happens, so later list updates do not jump back to the requested
     * post.
     */
    private var scrolledToPost = false
    override fun getFeedSourceType() = FeedSource.Type.DISCOVERY_FEED

    /*
        Adapters, Injections and ViewModels
     */
    @get:JvmName("postAdapterBaseValue")
    private val postAdapterBase: PostFeedAdapter by lazy {
        // Built on first access, so the fragment must be attached by then: a null activity makes
        // the cast to TsuApplication throw.
        PostFeedAdapter(
            activity?.application as TsuApplication,
            videoPlayerControllerManager,
            "discovery_feed",
            this,
            this,
            isFullscreen = true,
        )
    }

    override fun getPostAdapterBase() = postAdapterBase

    override val hashtagFeedController: PostPageSource by lazy {
        PostPageSource.getInstance("HashtagFeed", requireActivity(), null)
    }

    override val viewModel by viewModels<ProfilePostsViewModel> {
        viewModelFactory
    }

    /*
        Nav Arguments
     */
    private val args by navArgs<DiscoveryFeedFragmentArgs>()

    /*
        Interface Methods
     */
    override fun onAction() {
        viewModel.retry()
    }

    override fun onPostCleared() {
        viewModel.deletePost(userId)
    }

    override fun openVideoFeed(post: Post, primaryButtonTitle: String?, resumeTime: Long) {
        // Passes the current playback time and the same user id, so the video feed continues from
        // this point for the same user.
        findNavController().navigate(
            R.id.discoveryVideoFeedFragment,
            bundleOf(
                "resume_at" to resumeTime,
                "post_id" to post.id,
                "user_id" to userId,
            )
        )
    }

    /*
        Android Lifecycle Methods
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setViewSource(PostViewSource.DISCOVERY)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentView = inflater.inflate(R.layout.fullscreen_general_feed, container, false)
        // Obtain UserId
        if (this.userId == 0) {
            var validId = false
            // Check if UserId is set in navigation argument
            if (this.args.userId > 0) {
                validId = true
                this.userId = this.args.userId
            }

            // If UserId is not set fall back to the session's user id
            if (!validId) {
                val currentUserId = UserSession.getCurrentUserId()
                if (currentUserId == null) {
                    AppLog.debug(logTag, "No Valid UserId provided!")
                } else {
                    this.userId = currentUserId
                }
            }
        }
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Header
        requireView().findViewById<TextView>(ViewIds.headerTitle).setText(R.string.discovery_feed_title)
        // Header title and back button
        requireView().findViewById<View>(ViewIds.headerTitle).show()
        requireView().findViewById<View>(ViewIds.backButton).show()
        // Action: Back button
        requireView().findViewById<AppCompatImageView>(ViewIds.backButton)
            .setOnClickListener {
                findNavController().popBackStack()
            }


        // Connect to feed data source
        postPages =
            viewModel.getPagedPosts(userId, args.postPosition)
        viewModel.loadPosts(userId)

        viewModel.getLiveFeed(userId, args.postPosition)
            .observe(viewLifecycleOwner, this::onPostsChanged)
    }

    /*
        Fragment Functions: internal
     */
    private fun onPostsChanged(posts: List<Post>) {
        postAdapterBase.submitList(posts)
        // Scroll once to the selected post when enough posts, and that one, are loaded
        if (!scrolledToPost && posts.size >= args.postPosition && posts.any { it.id == args.postId }) {
            scrolledToPost = true
            // Runs only once the fragment is at least started, so the scroll is not applied to a
            // stopped view.
            lifecycleScope.launchWhenStarted {
                val initialPostPosition =
                    withContext(Dispatchers.Default) {
                        posts.indexOfFirst { post -> post.id == args.postId }
                    }
                // The list index is converted because the wrapping adapter's positions can differ
                // from the index in the submitted list.
                val adapterPosition = postAdapter.getPositionByInnerAdapter(initialPostPosition)
                // If the list is null the scroll is skipped and not retried, since scrolledToPost
                // is already true.
                rvFeed?.scrollToPosition(adapterPosition)
            }
        }
    }
}
