/*
 * Shows one user's posts as a fullscreen vertical feed, built on BaseFullscreenFeedFragment with a
 * ProfilePostsViewModel. onCreateView resolves the user id from navigation args or the session
 * user, and onViewCreated then wires that id's paged posts and live post list into the adapter. On
 * the first list submission the feed jumps to the post named in args and marks it selected; later
 * submissions do not scroll. Whenever scrolling settles, and shortly after resume, onListScrolled
 * checks the visible post and shows or hides the add-comment button. A PostPageSource is built
 * lazily, only when args request ads and the feed belongs to another user.
 */
package social.tsu.android.ui.post_feed.user_feed

import app.feed.ads.PostPageSource
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FullscreenUserFeedBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.ui.ViewListener
import app.logging.AppLog
import profile.posts.ProfilePostsViewModel
import userfeed.UserFullscreenFeedFragmentArgs
import app.resource.PostWrapper
import app.chat.UserSession
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostViewSource
import social.tsu.android.ui.post_feed.PostFeedAdapter
import social.tsu.android.ui.post_feed.fullscreen.BaseFullscreenFeedFragment
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.makeInvisible
import social.tsu.android.utils.extensions.show

class UserFullscreenFeedFragment : BaseFullscreenFeedFragment<ProfilePostsViewModel>(), ViewListener {

    /**
     * Lazy, so createPlayerManager reads userId at first access; if that happens before
     * onCreateView assigns it, 0 is compared against the session id.
     */
    private val playerManager by lazy { createPlayerManager() }

    private val args by navArgs<UserFullscreenFeedFragmentArgs>()

    // Only created for another user's feed
    private fun createPlayerManager(): PostPageSource? {
        // When displayAds is false this returns null, so getPostPageSource also returns null.
        return if (args.displayAds && userId != UserSession.userId) {
            PostPageSource.create("UserFeed", requireActivity(), null)
        } else {
            null
        }
    }

    /**
     * The fragment is passed twice as listener arguments, and getPostAdapterBase returns this same
     * instance.
     */
    private val feedAdapter by lazy {
        PostFeedAdapter(
            activity?.application as TsuApplication,
            videoPlayerManager,
            "user_profile_feed",
            this, this,
            isFullscreen = true
        )
    }

    override val viewModel: ProfilePostsViewModel by viewModels { viewModelFactory }

    override fun getPostAdapterBase(): PostFeedAdapter {
        return feedAdapter
    }

    override fun getPostPageSource(): PostPageSource? {
        return playerManager
    }

    /**
     * Zero means not yet resolved. onCreateView resolves it only while it is zero, so a recreated
     * view keeps the first value.
     */
    private var userId = 0

    private val feedSourceType = FeedSource.Type.USER

    /**
     * Becomes true after the first scroll to the requested post. After that, submitList uses index
     * 0, skips the search and does not scroll again.
     */
    private var scrollPending = false

    private var autoPlayEnabled: Boolean = false

    override val isGesturesEnabled: Boolean
        get() = autoPlayEnabled

    private var binding: FullscreenUserFeedBinding? = null

    override fun openVideoFeed(post: Post, source: String?, resumeAt: Long) {
        // Navigation runs inside the callback passed to saveVideosForFeed, so it happens only when
        // that call invokes it. The bundle carries resume_at, post_id and user_id.
        feedViewModelBase.saveVideosForFeed(feedSourceType, userId) {
            findNavController().navigate(
                R.id.userVideoFeedFragment,
                bundleOf(
                    "resume_at" to resumeAt,
                    "post_id" to post.id,
                    "user_id" to userId
                )
            )
        }
    }

    override fun openUserFeed(userId: Long, userPostsFeed: Boolean) {
    }

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        feedViewModelBase.setViewSource(PostViewSource.PROFILE)
    }

    private fun isPostInSkipList(post: Post): Boolean {
        // Parses the comma-separated unlocked ids and matches them exactly against
        // post.id.toString(). For example, with "12,34" stored, post 34 matches. A null preference
        // yields false.
        val adsSkipList = mutableListOf<String>()
        val skipList = sharedPref.getUnlockedPostIds()
        if (skipList != null) {
            adsSkipList.addAll(listOf(*skipList.split(",").toTypedArray()))
        }
        return adsSkipList.contains(post.id.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FullscreenUserFeedBinding.inflate(inflater, container, false)

        // A positive args.userId wins, then the session user. If neither exists, the error is
        // logged and the id stays 0.
        if (userId == 0) {
            userId = if (args.userId > 0) {
                args.userId
            } else {
                UserSession.userId ?: run {
                    AppLog.error("UserFeedFragment", "No Valid UserId provided!")

                    0
                }
            }
        }
        return binding?.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onAction() {
        feedViewModelBase.retry()
    }


    override fun getFeedSourceType(): FeedSource.Type {
        return feedSourceType
    }

    override fun onResume() {
        super.onResume()

        // Waits 200 ms after resume before checking the current post. launchWhenResumed suspends
        // the block while the view is not resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            delay(200)
            onListScrolled()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            feedTitle.hide()
            feedBackIcon.show()
            feedBackIcon.setOnClickListener {
                navigateUp()
            }

            userFeedAddComment.setOnClickListener {
                openCurrentPost()
            }
        }

        // Both sources are keyed by the userId that onCreateView already resolved, since
        // onCreateView runs before onViewCreated.
        setPostPages(feedViewModelBase.getPagedPosts(userId))

        feedViewModelBase.getPostsLive(userId).observe(viewLifecycleOwner) { data ->
            submitList(data)
        }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state triggers the check, so the comment button updates once per
                // settled scroll rather than on every frame.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        viewLifecycleOwner.lifecycleScope.launch {
                            onListScrolled()
                        }
                    }
                }

            }
        })
    }

    override fun onPostCleared() {
        // Reloads this user's posts, passing true as the second argument.
        feedViewModelBase.loadPosts(userId, true)
    }

    private fun navigateUp() {
        findNavController().navigateUp()
    }

    private fun openCurrentPost() {
        val layoutManager = feedLayoutManager
        // Converts the first visible outer position to an inner list index. getOrNull gives null
        // when out of range, and items that are not PostWrapper are ignored.
        val position = layoutManager.getInnerAdapterPosition(layoutManager.findFirstVisibleItemPosition())
        val item = getPostAdapterBase().getItems().getOrNull(position)
        if (item is PostWrapper) {
            openComments(item.post)
        }
    }

    /**
     * Switches to Main because callers run in coroutines, and the view may only be touched on the
     * main thread.
     */
    private suspend fun setCommentEnabled(enabled: Boolean) = withContext(Dispatchers.Main) {
        binding?.apply {
            if (enabled) {
                userFeedAddComment.show()
                userFeedAddComment.isEnabled = true
            } else {
                userFeedAddComment.makeInvisible()
                userFeedAddComment.isEnabled = false
            }
        }
    }

    private fun submitList(list: List<Post>) {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val postIndex: Int = if (scrollPending) {
                0
            } else {
                // Runs the search off the main thread. The result is -1 when no post has
                // args.postId.
                withContext(Dispatchers.Default) {
                    list.indexOfFirst {
                        it.id == args.postId
                    }
                }
            }

            getPostAdapterBase().submitList(list) {
                // Scrolls only on the first submission whose list is longer than args.position.
                // For example, with position 5 and 3 posts, nothing scrolls and scrollPending
                // stays false, so the next submission tries again.
                if (!scrollPending && list.size > args.position) {
                    scrollPending = true

                    // Maps the inner list index to the outer adapter position that
                    // scrollToPosition expects.
                    val index = postAdapter.getPositionByInnerAdapter(postIndex)
                    AppLog.debug("VideoHolder", "Scroll to position $index")

                    getPostAdapterBase().setSelectedPost(args.postId, postIndex)
                    recyclerView?.scrollToPosition(index)
                }
            }
        }
    }

    private suspend fun onListScrolled() {
        getCurrentPost()?.let { post ->
            var commentEnabled = true

            // With privacy 2, commenting is disabled unless the viewer owns the post or its id is
            // in the unlocked list. For example, another user's privacy-2 post that is not
            // unlocked hides the button.
            if (post.privacy == 2 && !(post.user_id == UserSession.userId || isPostInSkipList(post))) {
                commentEnabled = false
            }

            setCommentEnabled(commentEnabled)
        } ?: run {
            // No current post also disables the comment button.
            setCommentEnabled(false)
        }
    }

}
