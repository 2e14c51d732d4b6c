/*
 * Shows a single post in a feed-style list. It loads the post by a positive post id from the
 * navigation arguments, else by a slug argument, else by the next slug published through
 * ChatBadgeStore. The view model's connectionStatus drives the swipe-refresh and progress
 * indicators, and its getPosts LiveData feeds the adapter through submitList. An adapter data
 * observer, registered in onViewCreated and removed in onDestroyView, leaves the screen when items
 * are removed. Most user actions first send a logged-out user to the entry screen, re-publishing
 * any pending slug; logged-in users get the BaseFeedFragment behaviour.
 */
package social.tsu.android.ui.post_feed.single_post

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatBadgeStore
import app.chat.UserSession
import app.common.ui.ViewListener
import app.databinding.SinglePostFeedBinding
import app.feed.ads.PostPageSource
import app.resource.LivestreamPost
import app.resource.Result
import app.ui.feed.PostFeedViewModel
import app.ui.feed.SinglePostFeedFragmentArgs
import dagger.android.support.AndroidSupportInjection
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.ui.post_feed.PostFeedAdapter
import social.tsu.android.ui.post_feed.BaseFeedFragment
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.observeOnce
import social.tsu.android.utils.extensions.showConnectivityIssue
import social.tsu.android.utils.extensions.showMessage

class SinglePostFeedFragment : BaseFeedFragment<PostFeedViewModel>(), ViewListener {

    private val viewModel: PostFeedViewModel by viewModels { viewModelFactory }
    private val navArgs by navArgs<SinglePostFeedFragmentArgs>()

    private var binding: SinglePostFeedBinding? = null

    /**
     * Built lazily on first access, which happens through postAdapterBase in onViewCreated, once
     * the fragment is attached to an activity whose application is cast to TsuApplication.
     */
    private val adapter: PostFeedAdapter by lazy {
        PostFeedAdapter(
            activity?.application as TsuApplication,
            videoPlayerManager,
            "single_post",
            this,
            this,
            hasEnd = true
        )
    }

    private var pageSource: PostPageSource? = null

    override val sourceType = FeedSource.Type.SINGLE_POST

    override val postAdapterBase: PostFeedAdapter
        get() = adapter
    override val feedViewModelBase: PostFeedViewModel
        get() = viewModel

    // Leaves the screen once the shown post is removed from the list
    private val scrollObserver = object : RecyclerView.AdapterDataObserver() {
        // Reacts to any removed range, whatever its start or size, so a submitted list that drops
        // the post closes the screen.
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            findNavController().navigateUp()
        }
    }

    override fun openUserFeed(userId: Long, isFollowed: Boolean) {
        // The same guard is repeated in each action override below; returning right after
        // navigateToLogin keeps the super call from running for a logged-out user.
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.openUserFeed(userId, isFollowed)
    }

    override fun createPostsSource() = pageSource

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Held in a nullable field and cleared in onDestroyView, so every later use goes through
        // safe calls and does nothing once the view is gone.
        binding = SinglePostFeedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The viewModels delegate uses viewModelFactory, so injection must finish before viewModel
        // is first read in onViewCreated.
        AndroidSupportInjection.inject(this)
    }

    override fun onDestroyView() {
        // The adapter belongs to the fragment and outlives its view, while onViewCreated registers
        // the observer again for each new view. Without this removal, a recreated view would have
        // two observers, and each would call navigateUp on a single removal.
        postAdapterBase.unregisterAdapterDataObserver(scrollObserver)
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on the first load, so returning to the screen offline
        // warns again.
        if (!isNetworkConnected()) showConnectivityIssue()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.mainFeedRefresh?.setOnRefreshListener { onAction() }
        // The spinner stays visible until the first Success or Failure (a deleted post: 404).
        binding?.progressBar?.visibility = View.VISIBLE
        // A positive id wins even when a slug is also passed. For example, postId 0 with slug
        // "abc" takes the slug branch, and postId 0 with no slug waits for a published slug.
        if (navArgs.postId > 0) {
            viewModel.loadPostsById(navArgs.postId)
        } else if (navArgs.postSlug != null) {
            loadPost(navArgs.postSlug.toString())
        } else {
            ChatBadgeStore.slugEvents.observeOnce {
                // The slug is loaded only when getContentIfNotHandled returns one, so an event
                // that was already handled does not load the post again.
                it.getContentIfNotHandled()?.let { slug -> loadPost(slug) }
            }
        }
        postAdapterBase.registerAdapterDataObserver(scrollObserver)
        binding?.backIcon?.setOnClickListener { findNavController().navigateUp() }
        // Loading only turns on the refresh spinner. Success and Failure both turn off the refresh
        // spinner and the progress bar, and Failure shows a message only when the throwable has
        // one.
        viewModel.connectionStatus.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Result.Failure -> {
                    binding?.mainFeedRefresh?.isRefreshing = false
                    binding?.progressBar?.visibility = View.GONE
                    response.throwable.message?.let { message -> showMessage(message) }
                }
                is Result.Loading -> binding?.mainFeedRefresh?.isRefreshing = true
                is Result.Success -> {
                    binding?.mainFeedRefresh?.isRefreshing = false
                    binding?.progressBar?.visibility = View.GONE
                }
            }
        }
        viewModel.getPosts().observe(viewLifecycleOwner) {
            // If a new list drops the post, the removal reaches scrollObserver, which navigates
            // up.
            postAdapterBase.submitList(it)
        }
    }

    override fun onAction() {
        // Invoked by the swipe-to-refresh listener set in onViewCreated, so a pull reloads through
        // the view model.
        viewModel.reload()
    }

    private fun loadPost(slug: String) {
        // An empty slug, either from the arguments or from a published event, closes the screen
        // instead of asking the view model to load.
        if (slug.isEmpty()) findNavController().navigateUp()
        else viewModel.loadPostsBySlug(slug)
    }

    override fun openLikes(post: Post) {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.openLikes(post)
    }

    override fun handleLikeOrShare(post: Post): LiveData<Result<Boolean?>>? {
        if (!UserSession.isLoggedIn()) {
            // Returns null instead of a result LiveData, so the caller has nothing to observe for
            // a logged-out user.
            navigateToLogin(); return null
        }
        return super.handleLikeOrShare(post)
    }

    override fun showExtraOptions(post: Post) {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.showExtraOptions(post)
    }

    override fun supportPost(post: Post) {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.supportPost(post)
    }

    override fun onShareCompleted() {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.onShareCompleted()
    }

    override fun onMessageReceived(message: String?) {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.onMessageReceived(message)
    }

    override fun onFollowClicked(
        userId: Long,
        isFollowing: Boolean,
        slug: String?,
        name: String,
        isPrivate: Boolean,
    ) {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin();return
        }
        super.onFollowClicked(userId, isFollowing, slug, name, isPrivate)
    }

    override fun openDisplayCase(post: Post) {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.openDisplayCase(post)
    }

    override fun openTagUser(tagUser: String) {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.openTagUser(tagUser)
    }

    override fun openHashtag(hashtag: String) {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.openHashtag(hashtag)
    }

    override fun openUserTag(userTag: String) {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.openUserTag(userTag)
    }

    override fun openCommunityById(communityId: Int?) {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.openCommunityById(communityId)
    }

    override fun openCommunity(communityId: Int) {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.openCommunity(communityId)
    }

    override fun openLivestream(livestreamPost: LivestreamPost) {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.openLivestream(livestreamPost)
    }

    override fun openComments(post: Post) {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.openComments(post)
    }

    override fun openSupports(post: Post) {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.openSupports(post)
    }

    override fun openShares(post: Post) {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.openShares(post)
    }

    override fun toggleLike(post: Post) {
        if (!UserSession.isLoggedIn()) {
            navigateToLogin(); return
        }
        super.toggleLike(post)
    }

    private fun navigateToLogin() {
        // Keep the pending post slug so it can be opened again after login
        val link = ChatBadgeStore.slugEvents.value?.peekContent()
        if (link != null) ChatBadgeStore.publishSlug(link)
        // Navigation goes to the entry destination after the slug is re-published, so the slug is
        // already in the store when the login flow begins.
        findNavController().navigate(R.id.mainEntryFragment)
    }
}
