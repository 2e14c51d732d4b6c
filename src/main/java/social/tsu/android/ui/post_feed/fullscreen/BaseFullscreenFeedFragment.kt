/*
 * Provides a base fragment for fullscreen post feeds. Subclasses supply the feed view model, the
 * feed source type and the inner post adapter. This class wraps that adapter in PostFeedAdapter,
 * which gets an ads source only for non-premium users, and attaches it to a RecyclerView that
 * snaps one post at a time. The fragment is the adapter's Callback, handling likes, follows,
 * support, sharing, reporting, deleting and navigation. Scrolling feeds two paths: a page change
 * asks the active BoundaryCallback for more items, and each scroll reports the last visible Post
 * to trackPostView. Injection in onCreate must run before onViewCreated, and results arrive as
 * LiveData observed on viewLifecycleOwner, so those calls need a live view.
 */
package social.tsu.android.ui.post_feed.fullscreen

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.paging.PagedList
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import coil.load
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.config.RemoteConfig as RemoteConfigRepository
import dagger.android.support.AndroidSupportInjection
import app.feed3.PostFeedDao
import app.dialog.ActionSheetBuilder
import dialogs.InfoDialogBuilder
import app.displaycase2.DisplayCaseFragmentArgs
import app.displaycase2.DisplayCaseItemExpandedFragmentArgs
import app.feed.model.BaseFeedViewModel
import app.feed.model.AdInjectingAdapter as PostFeedAdapter
import app.feed.ads.PostPageSource as PostFeedSource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Hashtable
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.resource.LivestreamPost
import app.resource.PostWrapper
import app.resource.Result
import app.feed.nav.DualFlowProvider as AppNavigator
import navgraph.NavGraphDirections
import scrolling.PageChangeScrollListener
import app.displaycase.CommunityFavouriteView
import app.displaycase.AdPreferences as FeedRepository
import app.displaycase.FamilyFragment as FriendService
import services.ImageLoaderHolderWrapper
import app.displaycase.LimitType
import app.displaycase.SharedPrefManager
import service.UserInfoService as UserInfoProvider
import service.UserInfoService
import app.chat.UserSession
import app.di.factory.ShareViewModel
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostBaseInfo
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.Membership
import social.tsu.android.network.model.MessageResourceType
import social.tsu.android.network.model.PendingPost
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.post_feed.PostFeedAdapter as PostFeedAdapterBase
import social.tsu.android.ui.post_feed.PostFeedLayoutManager
import social.tsu.android.ui.share.dialog.ShareDialogFragment
import social.tsu.android.utils.VideoPlayerManager
import social.tsu.android.utils.extensions.showMessage as displayMessage
import social.tsu.android.utils.extensions.showMessageRes as displayMessageRes
import social.tsu.android.utils.extensions.getNavigationResultLiveData
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.openCommunityFeed
import social.tsu.android.utils.extensions.openUrl
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.openUserProfileByTag
import social.tsu.android.utils.extensions.runInBackground
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showLoading
import social.tsu.android.utils.extensions.showMaxFollowsReached
import social.tsu.android.utils.extensions.showShareProfileSheet
import social.tsu.android.utils.extensions.showToast
import social.tsu.android.utils.extensions.showToastRes
import app.ui.ProfileViewModel
import app.common.ui.ClipboardHelper
import app.common.ui.HorizontalSwipeHelper

/**
 * T is the subclass's feed view model. ProfileViewModel and ShareViewModel are separate view
 * models built by the same injected factory and hold the like, share and follow state and the
 * share requests.
 */
abstract class BaseFullscreenFeedFragment<T : BaseFeedViewModel> : Fragment(),
    PostFeedAdapterBase.Callback,
    CommunityFavouriteView {

    /**
     * Lets outside action objects such as report, delete and slug handling call private members of
     * a given fragment instance.
     */
    companion object {

        /**
         * Lives in the companion, so one table is shared by every instance. The id passed to a
         * follow or unfollow is set to true when that request starts, and the whole table is
         * cleared when any instance's view is destroyed.
         */
        val loadingPostIds = Hashtable<Long, Boolean>()

        /** The post options' report (ReportPostAction): asks for the reason. */
        fun showReportDialogFor(fragment: BaseFullscreenFeedFragment<*>, post: Post) = fragment.reportPost(post)

        /** The post options' delete (DeletePostAction): asks first. */
        fun showDeletePostDialogFor(fragment: BaseFullscreenFeedFragment<*>, post: Post) =
            fragment.showDeletePostDialog(post)

        /** Makes the shared post's link from its slug (SlugSelectedAction) and copies it. */
        fun requestShareLinkFor(fragment: BaseFullscreenFeedFragment<*>, slug: String, info: PostBaseInfo, user: UserBaseInfo?) {
            // Nothing happens when the author is null, because requestShareLink needs a non-null
            // author.
            user?.let { fragment.requestShareLink(slug, info, it) }
        }
    }

    /**
     * Boundary callback used for end-of-list loading while pagingEnabled is false. It is given the
     * last Post of the inner adapter.
     */
    internal var postPages: PagedList.BoundaryCallback<Post>? = null

    /**
     * Used instead of postPages while pagingEnabled is true. It is given the view model's latest
     * post id as a Long.
     */
    private var postIdPages: PagedList.BoundaryCallback<Long>? = null

    /**
     * When set, it is invoked with the flipped follow state after a follow or unfollow succeeds.
     */
    private var shareStateListener: ((Boolean) -> Unit)? = null

    /**
     * Set only by supportPost. The profile-picture and following observers read it to pick which
     * picture to share.
     */
    private var currentPost: Post? = null

    /**
     * Picks which boundary callback the page-change listener calls. It starts false, so postPages
     * is used until setPagingEnabled(true).
     */
    private var pagingEnabled = false

    /**
     * Built on first use in onViewCreated, after injection, so the premium check can read
     * sharedPrefManager. Premium users get a null ads source. Otherwise createPostsSource() is
     * used, which by default returns hashtagFeedController, and that is null unless a subclass
     * overrides it.
     */
    internal val postAdapter by lazy {
        PostFeedAdapter(
            getPostAdapterBase(),
            if (!sharedPrefManager.isPremium()) createPostsSource() else null,
            true,
            true
        )
    }

    /**
     * Supplies the like, share, profile-picture and following state plus the support flow. It is
     * refreshed on every onResume.
     */
    private val feedViewModel by viewModels<ProfileViewModel> { viewModelFactory }
    private val shareViewModel: ShareViewModel by viewModels { viewModelFactory }

    /**
     * Lazy, so the application context is read on the first image load. The cast requires the
     * application to be TsuApplication.
     */
    private val imageLoader: ImageLoaderHolderWrapper by lazy {
        ImageLoaderHolderWrapper(context?.applicationContext as TsuApplication)
    }

    private val userRepository: UserInfoProvider by lazy {
        UserInfoService(context?.applicationContext as TsuApplication, null)
    }

    /**
     * Assigned in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var postsLayoutManager: PostFeedLayoutManager

    /**
     * requireContext throws if the fragment is not attached, so this must first be read while
     * attached.
     */
    val tsuApplication: TsuApplication by lazy { requireContext().applicationContext as TsuApplication }

    /**
     * The default returns viewModel, and the default viewModel getter calls this method. A
     * subclass must therefore override one of the two, or the calls recurse without end.
     */
    protected open fun getFeedViewModelBase(): T = viewModel

    /**
     * The feed type passed to saveVideosForFeed before the video feed opens.
     */
    protected abstract fun getFeedSourceType(): FeedSource.Type

    /**
     * Holds the actual items. The RecyclerView shows the wrapping postAdapter, so layout positions
     * must be mapped with getPositionByInnerAdapter before indexing getItems().
     */
    protected abstract fun getPostAdapterBase(): PostFeedAdapterBase

    protected open fun createPostsSource(): PostFeedSource? = getPostPageSource()

    /**
     * The injected fields below are filled by AndroidSupportInjection.inject in onCreate and must
     * not be read before it.
     */
    @Inject
    lateinit var navigator: AppNavigator
    @Inject
    lateinit var remoteConfigRepo: RemoteConfigRepository
    @Inject
    lateinit var sharedPrefManager: SharedPrefManager
    @Inject
    lateinit var feedRepository: FeedRepository

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var postFeedDao: PostFeedDao
    @Inject
    lateinit var videoPlayerManager: VideoPlayerManager
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var friendService: FriendService

    /**
     * One map lasts for the fragment's life and is passed whole to each logged event. The shop and
     * product keys that openDisplayCase puts in stay until supportPost removes them.
     */
    internal val analyticsParams = HashMap<String, Any>()

    /**
     * Null before onViewCreated, or when the layout has no posts_recycler_view.
     */
    internal var recyclerView: RecyclerView? = null

    /**
     * When true, onViewCreated attaches HorizontalSwipeHelper. It is read through
     * isGesturesEnabled, which subclasses may override instead.
     */
    protected open val gesturesEnabled = true

    protected fun getRecyclerView(): RecyclerView? = recyclerView

    /** The feed's view model: subclasses give it here or through getFeedViewModelBase. */
    protected open val viewModel: T get() = getFeedViewModelBase()

    val feedViewModelBase: T
        /**
         * The JvmName keeps this getter from clashing on the JVM with the getFeedViewModelBase()
         * method, which has the same default getter name.
         */
        @JvmName("feedViewModelBaseValue") get() = getFeedViewModelBase()

    protected open val isGesturesEnabled: Boolean get() = gesturesEnabled

    /** The ads source of the feed, when the subclass gives one this way. */
    protected open val hashtagFeedController: PostFeedSource? get() = null

    open fun getPostPageSource(): PostFeedSource? = hashtagFeedController

    val videoPlayerControllerManager: VideoPlayerManager get() = videoPlayerManager

    val rvFeed: RecyclerView? get() = recyclerView

    val feedLayoutManager: PostFeedLayoutManager get() = postsLayoutManager

    val sharedPref: SharedPrefManager get() = sharedPrefManager

    /**
     * Forwards to handleLoadDrawable, which passes the url, the placeholder flag and the listener
     * to imageLoader.
     */
    fun loadDrawable(url: String?, withoutPlaceholder: Boolean, l: ((Drawable) -> Unit)?) =
        handleLoadDrawable(url, withoutPlaceholder, l)

    override fun onSearchError(message: String) {
        displayMessage(message)
    }

    private var bottomSheetDialog: BottomSheetDialog? = null

    private var progressBar: ProgressBar? = null

    internal var membership: Membership? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and before any view setup. The lazy adapter and onViewCreated
        // rely on the injected members.
        AndroidSupportInjection.inject(this)
    }

    override fun onDestroyView() {
        // Clears the shared table for every instance, not only this one.
        loadingPostIds.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the ProfileViewModel state each time the fragment resumes.
        feedViewModel.refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves playback only while playing. A missing key later reads as 0, and onViewCreated
        // restores only when both values are above zero.
        videoPlayerManager.apply {
            if (isPlaying) {
                outState.putLong("EXTRA_LAST_PLAYER_POSITION", playerPosition)
                outState.putLong("EXTRA_LAST_PLAYED_POST_ID", currentPostId)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        // A new layout manager is made for each view. It is installed only when the RecyclerView
        // has no layout manager yet, but the scroll listeners and setScrollingEnabled always use
        // this instance.
        postsLayoutManager = PostFeedLayoutManager(context)
        recyclerView = view.findViewById<RecyclerView>(R.id.posts_recycler_view)?.apply {
            if (layoutManager == null) {
                layoutManager = postsLayoutManager
            }
            adapter = postAdapter
            setHasFixedSize(true)
            // Snaps scrolling to one whole item, so each fling shows one post per screen.
            PagerSnapHelper().attachToRecyclerView(this)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            // Fires when the page changes. More items load only if the inner adapter's last item
            // is a PostWrapper, so a trailing non-post row stops loading. With paging on, the view
            // model's latest post id goes to postIdPages; otherwise the last Post goes to
            // postPages.
            addOnScrollListener(
                PageChangeScrollListener(postsLayoutManager) {
                    val lastItem = getPostAdapterBase().getItems().lastOrNull()
                    if (lastItem is PostWrapper) {
                        if (isPagingEnabled()) {
                            getFeedViewModelBase().getLatestPostId()?.let {
                                getPostIdPages()?.onItemAtEndLoaded(it.toLong())
                            }
                        } else {
                            getPostPages()?.onItemAtEndLoaded(lastItem.post)
                        }
                    }
                }
            )

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Maps the wrapper position to the inner adapter and drops -1. It then passes
                    // the item to trackPostView only if its value is a Post. This runs on every
                    // scroll event, so one post can be reported many times.
                    postsLayoutManager.findLastVisibleItemPosition()
                        .let { position -> postAdapter.getPositionByInnerAdapter(position) }
                        .takeIf { it != -1 }
                        ?.let { position -> getPostAdapterBase().getItems().getOrNull(position)?.value as? Post }
                        ?.let { post -> getFeedViewModelBase().trackPostView(post) }
                }
            })

            if (isGesturesEnabled) {
                HorizontalSwipeHelper(ViewHolderCallback(), true).attachTo(this)
            }
        }

        // Restores the video playback saved in onSaveInstanceState, resuming the saved post at the
        // saved position.
        savedInstanceState?.let {
            val lastPlayedPostId = it.getLong("EXTRA_LAST_PLAYED_POST_ID")
            val lastPlayerPosition = it.getLong("EXTRA_LAST_PLAYER_POSITION")
            if (lastPlayedPostId > 0 && lastPlayerPosition > 0) {
                getPostAdapterBase().restorePlayback(lastPlayedPostId, lastPlayerPosition)
            }
        }

        feedViewModel.run {
            // Each state update is pushed into the inner adapter, and every row is redrawn with
            // notifyDataSetChanged, since no single position is given.
            getLikeState().observe(viewLifecycleOwner) {
                getPostAdapterBase().run {
                    setLikeUpdate(it)
                    notifyDataSetChanged()
                }
            }
            getShareState().observe(viewLifecycleOwner) {
                getPostAdapterBase().run {
                    setShareUpdate(it)
                    notifyDataSetChanged()
                }
            }
            // Acts only on true values. The picture comes from original_user when the post is a
            // share, otherwise from the poster, and it is shared only when currentPost is set.
            getProfilePictureState().observe(viewLifecycleOwner) {
                if (it) {
                    currentPost?.let { item ->
                        val profileUrl = if (item.is_share) {
                            item.original_user?.profilePictureUrl
                        } else {
                            item.user?.profilePictureUrl
                        }
                        shareProfilePicture(profileUrl)
                    }
                    getPostAdapterBase().notifyDataSetChanged()
                }
            }
            getFollowingState().observe(viewLifecycleOwner) {
                if (it) {
                    currentPost?.let { post ->
                        val followingIds = sharedPrefManager.followingIds
                        // followingIds is a comma-separated id string. For example, "12,40,7" with
                        // user_id 40 splits into [12, 40, 7] and matches. Whole entries are
                        // compared, so 4 does not match 40, and null or empty means not following.
                        val following = if (followingIds.isNullOrEmpty()) false else {
                            followingIds.split(",").contains(post.user_id.toString())
                        }
                        if (following) {
                            val profileUrl = if (post.is_share) {
                                post.original_user?.profilePictureUrl
                            } else {
                                post.user?.profilePictureUrl
                            }
                            shareProfilePicture(profileUrl)
                        } else {
                            displayMessageRes(R.string.post_not_found)
                        }
                    }
                }
            }
        }

        // A post tap opens the video feed at the tapped playback position.
        getPostAdapterBase().setOnPostClick { post, url, position ->
            openVideoFeed(post, url, position)
        }

        // Registers this fragment as friendService's listener for the CommunityFavouriteView
        // members it implements.
        friendService.setListener(this)

        // Reads the share dialog's result from navigation saved state. Setting it back to null
        // after handling keeps the same action from running again when the observer fires anew,
        // for example when the view is recreated.
        val shareResultLiveData =
            getNavigationResultLiveData<ShareDialogFragment.ShareAction>("share_dialog_result")
        if (shareResultLiveData != null) {
            shareResultLiveData.observe(viewLifecycleOwner) { shareAction ->
                if (shareAction != null) {
                    handleShareDialogResult(shareAction)
                    shareResultLiveData.value = null
                }
            }
        }
    }

    protected open fun openVideoFeed(post: Post, videoUrl: String?, videoPosition: Long) {
        // Navigation waits for saveVideosForFeed's callback, so the video feed opens only after
        // this feed's videos are saved. resume_at and post_id tell it where to start.
        getFeedViewModelBase().saveVideosForFeed(getFeedSourceType()) {
            findNavController().navigate(
                R.id.videoFeedFragment,
                bundleOf("resume_at" to videoPosition, "post_id" to post.id)
            )
        }
    }

    protected fun setPostPages(callback: PagedList.BoundaryCallback<Post>?) {
        postPages = callback
    }

    protected fun setPostIdPages(callback: PagedList.BoundaryCallback<Long>?) {
        postIdPages = callback
    }

    protected fun getPostPages() = postPages

    protected fun getPostIdPages() = postIdPages

    /**
     * Call this before scrolling starts, since the page-change listener reads the flag on each
     * page change.
     */
    protected fun setPagingEnabled(value: Boolean) {
        pagingEnabled = value
    }

    protected fun isPagingEnabled() = pagingEnabled

    fun getShareStateListener() = shareStateListener

    @SuppressLint("ClickableViewAccessibility")
    private fun shareProfilePicture(profileUrl: String?) {
        // Shares the chosen picture, which may be null, for the user currently signed in through
        // UserSession.
        showShareProfileSheet(UserSession.getCurrentUser(), profileUrl)
    }

    fun getMembership() = membership

    private fun requestShareLink(referenceId: String, linkPreview: PostBaseInfo, author: UserBaseInfo) {
        // Each emitted link goes to copyShareLinkToClipboard. Every call adds a new observer for
        // this view's lifetime.
        shareViewModel.createShareLink(referenceId, linkPreview, author)
            .observe(viewLifecycleOwner) { link ->
                copyShareLinkToClipboard(link)
            }
    }

    private fun copyShareLinkToClipboard(link: String) {
        // A blank link shows an error toast instead of copying. Otherwise the toast and debug log
        // run in the clipboard helper's callback.
        if (link.isBlank()) {
            showToastRes(R.string.copy_link_error_message)
        } else {
            ClipboardHelper.copyToClipboard(this@BaseFullscreenFeedFragment.requireContext(), link) {
                Logger.debugTag(tag, "share link:$link")
                showToastRes(R.string.link_is_copied_to_clipboard)
            }
        }
    }

    /**
     * Handle the result from ShareDialogFragment
     */
    private fun handleShareDialogResult(shareAction: ShareDialogFragment.ShareAction) {
        // Each branch observes its request and hands success data to an action object through
        // handleLoadState. Failures show the throwable's message, and Loading is ignored.
        when (shareAction) {
            is ShareDialogFragment.ShareAction.Repost -> {
                val post = shareAction.post
                shareViewModel.shareResource(post.originalPostId).observe(viewLifecycleOwner) { result ->
                    handleLoadState(result, ShareAnalyticsAction(post, this))
                }
            }

            is ShareDialogFragment.ShareAction.ShareExternal -> {
                val post = shareAction.post
                shareViewModel.requestPostSlug(post.id).observe(viewLifecycleOwner) { result ->
                    handleLoadState(result, SlugSelectedAction(this, post))
                }
            }

            is ShareDialogFragment.ShareAction.SendToUsers -> {
                val post = shareAction.post
                // Logged when the send-to-users request starts, before any result arrives.
                analyticsHelper.trackEvent("mainfeed_prompts_share_in_message_button")
                // Send to users via message
                val userIds = shareAction.users.mapNotNull { it.id }
                shareViewModel.sendListShare(
                    MessageResourceType.POST,
                    post.id,
                    userIds,
                    shareAction.message
                ).observe(viewLifecycleOwner) { result ->
                    handleLoadState(result, SharedWithUserAction(shareAction, this))
                }
            }
        }
    }

    /**
     * Only a Failure shows a message; success, loading and null are ignored.
     */
    private fun handleShareResult(result: Result<*>?) {
        if (result is Result.Failure) {
            displayMessage(result.throwable.message)
        }
    }

    /**
     * These Callback members do nothing in this base class.
     */
    override fun onPostCleared() {}

    override fun onPendingPostRetry(post: PendingPost) {
    }

    override fun onPendingPostCancel(post: PendingPost) {
    }

    private fun showExtraOptionsOn(
        post: Post,
        friendNotFound: Boolean = false,
    ) {
        // Returns at once while bottomSheetDialog is showing.
        if (bottomSheetDialog?.isShowing == true) {
            return
        }

        // Another user's post that has has_shared with a sharedId, or the user's own share with a
        // sharedId, gets the shared-post sheet. Other users' remaining posts get follow options,
        // and the user's own remaining posts get edit and delete.
        if (post.user_id != UserSession.getUserId()) {
            if (post.has_shared == true && post.sharedId != null) {
                showSharedPostOptions(post = post)
            } else {
                showFollowOptions(post, friendNotFound)
            }
        } else if (post.is_share && post.sharedId != null) {
            showSharedPostOptions(post = post)
        } else {
            showOwnPostOptions(post = post)
        }
    }

    private fun showUnfollowSheet(
        id: Long,
        isFollowed: Boolean,
        fullName: String,
        userPicture: String?
    ) {
        // The cast to View below throws when there is no activity to inflate with, so this needs
        // an attached activity. The null parent means the root layout params come from the sheet.
        val sheetView =
            activity?.let { activity?.layoutInflater }
                ?.inflate(R.layout.dialog_bottom_other_users_unfollow, null)
        val actionSheet = BottomSheetDialog(context as Context, R.style.ProfileSheetDialog)
        actionSheet.setContentView(sheetView as View)
        actionSheet.show()
        sheetView.run {
            val tvUserName: TextView = this.findViewById(R.id.tvFullName)
            // For example, fullName "Ann Lee" gives the unfollow text, a space, "Ann Lee" and a
            // question mark.
            tvUserName.text = activity?.getString(R.string.profile_actions_unfollow)
                ?.let { it + " " + fullName } + "?"
            // A null or empty picture url falls back to avatar_placeholder. Otherwise Coil loads
            // it without crossfade.
            if (!userPicture.isNullOrEmpty()) {
                val imageView = findViewById<ImageView>(R.id.post_item_user_icon)
                imageView.load(userPicture) {
                    crossfade(false)
                }
            } else {
                findViewById<ImageView>(R.id.post_item_user_icon)
                    .setImageResource(R.drawable.avatar_placeholder)
            }
            val cancelBtn: View? = this.findViewById(R.id.dialog_cancel_button)
            cancelBtn?.setOnClickListener {
                actionSheet.dismiss()
            }
            val unFollowOwnerBtn: View? = this.findViewById(R.id.dialog_unfollow_button)
            unFollowOwnerBtn?.setOnClickListener {
                // Marks the id as loading before the request. The sheet is dismissed at once,
                // without waiting for the result.
                loadingPostIds[id] = true
                friendService.unfollow(id.toInt())
                // isFirstTime lets only the first success flip the stored follow state and redraw
                // the list. Failures show their message every time.
                var isFirstTime = false
                friendService.observeFollow().observe(viewLifecycleOwner) { iResult ->
                    if (iResult is Result.Success && !isFirstTime) {
                        getShareStateListener()?.invoke(!isFollowed)
                        sharedPrefManager.setFollowState(id, !isFollowed)
                        getPostAdapterBase().notifyDataSetChanged()
                        isFirstTime = true
                    } else if (iResult is Result.Failure) {
                        displayMessage(iResult.throwable.message)
                    }
                }
                actionSheet.dismiss()
            }
            val followOwnerText: TextView? =
                unFollowOwnerBtn?.findViewById(R.id.dialog_unfollow_button_text)
            // The button says unfollow when isFollowed is true, otherwise follow.
            followOwnerText?.text = getText(
                if (isFollowed) {
                    R.string.btn_unfollow_txt
                } else {
                    R.string.btn_follow_txt
                }
            )
        }
    }

    /**
     * Locks feed scrolling while a post is in the liked state, and unlocks it when set false.
     */
    override fun setLikeState(post: Post, isLiked: Boolean) {
        likeStates[post.id] = isLiked
        postsLayoutManager.setScrollingEnabled(!isLiked)
    }

    override fun isLiked(postId: Long): Boolean {
        // Ids never passed to setLikeState read as false.
        return likeStates[postId] ?: false
    }

    /**
     * Per-post like flags written by setLikeState and read by isLiked.
     */
    private val likeStates = Hashtable<Long, Boolean>()

    private fun showFollowOptions(post: Post, friendNotFound: Boolean = false) {
        buildAndShowBasePostDialog(post) { builder ->
            buildFollowOptions(builder, post, friendNotFound)
        }
    }

    private fun buildFollowOptions(
        builder: ActionSheetBuilder,
        post: Post,
        friendNotFound: Boolean = false
    ) {
        // The items come from PostDialogBuilderAction, given whether the view model has this post
        // blocked.
        PostDialogBuilderAction(getFeedViewModelBase().isPostBlocked(post.id), post, this).invoke(builder)
    }

    private fun showSharedPostOptions(post: Post) {
        // This sheet holds only the copy-text item added by buildAndShowBasePostDialog.
        buildAndShowBasePostDialog(post) { builder ->
            buildSharedPostOptions(builder, post)
        }
    }

    private fun buildSharedPostOptions(
        builder: ActionSheetBuilder,
        post: Post
    ) {

    }

    private fun showOwnPostOptions(post: Post) {
        // Edit navigates to editPostFragment. Delete asks for confirmation before the post is
        // removed.
        buildAndShowBasePostDialog(post) { builder ->

            builder.addItemFromRes(R.string.edit) {
                editPostAction(post)
            }

            builder.addItemFromRes(R.string.delete) {
                deletePostAction(post)
            }
        }
    }

    private fun buildAndShowBasePostDialog(post: Post, addItems: (ActionSheetBuilder) -> Unit) {
        // Without an activity nothing is shown. Copy text comes first and only for non-blank
        // content, then the caller's items follow.
        val activity = activity ?: return

        val builder = ActionSheetBuilder(activity)

        if (!post.content.isNullOrBlank()) {
            builder.addItemFromRes(R.string.copy_text) {
                copyPostText(post)
            }
        }

        addItems(builder)

        builder.show()
    }

    private fun copyPostText(post: Post) {
        // Content is non-blank whenever this item is offered, so the empty fallback does not apply
        // from the sheet.
        ClipboardHelper.copyToClipboard(requireContext(), post.content ?: "") {
            showInfoMessage(getString(R.string.text_copied))
        }
    }

    private fun editPostAction(post: Post) {
        findNavController().navigate(R.id.editPostFragment, bundleOf("postId" to post.id))
    }

    private fun deletePostAction(post: Post) {
        showDeletePostDialog(post)
    }

    private fun reportPost(post: Post) {
        val builder = AlertDialog.Builder(requireContext())
        // Reason indexes map to the server's reason as which + 1. For example, with five reasons,
        // taps 0 to 3 send 1 to 4, and tap 4 goes to the form.
        val reasons = resources.getStringArray(R.array.report_reasons_array)
        builder.setTitle(R.string.reason)
        builder.setItems(reasons) { _, which ->
            // The last reason opens the copyright infringement form
            if (which == reasons.lastIndex) {
                // With no signed-in user id, the lookup uses 0. Both name fields stay empty when
                // no profile is found.
                val profile = userRepository.getCachedProfile(UserSession.getUserId() ?: 0)
                var firstName = ""
                var lastName = ""
                if (profile != null) {
                    val profileFirstName = profile.firstName
                    val profileLastName = profile.lastName
                    // Uses the first and last name when both exist, else splits fullName on
                    // spaces. For example, "Ann Marie Lee" gives Ann and Marie, and a one-word
                    // name gives an empty last name.
                    if (profileFirstName != null && profileLastName != null) {
                        firstName = profileFirstName
                        lastName = profileLastName
                    } else {
                        profile.fullName?.split(' ')?.let { parts ->
                            firstName = parts[0]
                            lastName = parts.getOrNull(1) ?: ""
                        }
                    }
                }
                // The names are URI-encoded so spaces and symbols survive in the query, and the
                // post id is filled in with %d.
                val url = String.format(
                    "https://www.feedapp.example/contact/intellectual-property?post_id=%d&firstname=%s&lastname=%s",
                    post.id, Uri.encode(firstName), Uri.encode(lastName)
                )
                findNavController().navigate(R.id.copyrightInfringement, bundleOf("url" to url))
            } else {
                // A Success carrying false shows the reported-error toast, and true shows nothing.
                // A Failure shows its message, or the general error when the message is null.
                getFeedViewModelBase().reportPost(post, which + 1).observe(viewLifecycleOwner) { result ->
                    if (result is Result.Success) {
                        if (!result.data) {
                            showToast(getString(R.string.create_post_reported_error))
                        }
                    } else if (result is Result.Failure) {
                        result.throwable.message?.let { displayMessage(it) }
                            ?: displayMessage(getString(R.string.general_error))
                    }
                }
            }
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun showDeletePostDialog(post: Post) {
        val builder = AlertDialog.Builder(context as Context)
        builder.setTitle(getString(R.string.delete_post))
        builder.setMessage(getString(R.string.delete_post_confirmation))
        // OK starts the delete and shows progress_bar. The delete observer hides it once a result
        // other than Loading arrives.
        builder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
            getFeedViewModelBase().deletePost(post.id).observe(viewLifecycleOwner) { if (it !is Result.Loading) progressBar?.hide() }
            progressBar = view?.findViewById(R.id.progress_bar)
            progressBar?.show()
            val searchQuery = sharedPrefManager.searchQuery

            // privacy 2 marks an exclusive post
            if (!searchQuery.isNullOrEmpty() && post.privacy == 2) {
                // Clears the saved search query only for an exclusive post whose saved query
                // equals today's date as yyyy-MM-dd in US locale, ignoring case.
                val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                if (sharedPrefManager.searchQuery.equals(
                        formatter
                            .format(Calendar.getInstance().time),
                        true
                    )
                ) {
                    sharedPrefManager.searchQuery = ""
                }
            }
            dialog.dismiss()
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog.cancel()
        }
        builder.show()
    }

    private fun followUser(
        id: Long,
        isFollowed: Boolean
    ) {
        // Follows the same steps as the unfollow paths, but a first success also updates the
        // follow flag in postFeedDao through runInBackground.
        loadingPostIds[id] = true

        friendService.follow(id.toInt())
        var isFirstTime = false
        friendService.observeFollow().observe(viewLifecycleOwner) { iResult ->
            iResult?.let {
                when (it) {
                    is Result.Success -> {
                        if (!isFirstTime) {
                            runInBackground {
                                postFeedDao.updateFollow(id.toInt())
                            }
                            getShareStateListener()?.invoke(!isFollowed)
                            sharedPrefManager.setFollowState(id, !isFollowed)
                            getPostAdapterBase().notifyDataSetChanged()
                            isFirstTime = true
                        }
                    }
                    is Result.Failure -> {
                        displayMessage(it.throwable.message)
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onMessageReceived(userTag: String?) {
        (activity as? MainActivity)?.processMessage(userTag)
    }

    fun showProgress(loadState: Result<Boolean>) {
        // Looks up progress_bar each call. Success and Failure hide it, and Failure also shows the
        // message when it is not null.
        val progressBar = view?.findViewById<ProgressBar>(R.id.progress_bar)
        when (loadState) {
            is Result.Success -> {
                progressBar?.hide()
            }
            is Result.Loading -> {
                progressBar?.show()
            }
            is Result.Failure -> {
                progressBar?.hide()
                loadState.throwable.message?.let { displayMessage(it) }
            }
        }

    }

    /**
     * The method's own T shadows the class's T. Loading and other states are ignored, and a
     * Failure with a null message shows nothing.
     */
    open fun <T> handleLoadState(loadState: Result<T>, onSuccess: (T) -> Unit) {
        when (loadState) {
            is Result.Success -> onSuccess(loadState.data)
            is Result.Failure -> loadState.throwable.message?.let { displayMessage(it) }
            else -> {/* Ignore other load states */
            }
        }
    }

    override fun onFollowClicked(
        id: Long,
        isFollowed: Boolean,
        userPicture: String?,
        name: String,
        alreadyFollowing: Boolean,
    ) {
        // Without an activity, nothing happens. Without network, only the connectivity notice
        // shows.
        activity?.let { activity ->
            if (activity.isNetworkConnected()) {
                // isFollowed with alreadyFollowing opens the confirm sheet, and isFollowed without
                // it follows at once. isFollowed false unfollows at once, and failures on that
                // path show no message.
                if (isFollowed && alreadyFollowing) {
                    showUnfollowSheet(id, isFollowed, name, userPicture)
                } else if (isFollowed && !alreadyFollowing) {
                    followUser(id, isFollowed)
                } else {
                    loadingPostIds[id] = true

                    friendService.unfollow(id.toInt())

                    var isFirstTime = false
                    friendService.observeFollow().observe(viewLifecycleOwner) { iResult ->
                        iResult?.let {
                            when (it) {
                                is Result.Success -> {
                                    if (!isFirstTime) {
                                        getShareStateListener()?.invoke(!isFollowed)
                                        sharedPrefManager.setFollowState(id, !isFollowed)
                                        getPostAdapterBase().notifyDataSetChanged()
                                        isFirstTime = true
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                }
            } else {
                activity.showConnectivityIssues()
            }
        }
    }

    override fun showLink(link: String) {
        context?.openUrl(link)
    }

    override fun openCommunityById(id: Int?) {
        // A null id is logged and ignored rather than navigated to.
        if (id == null) {
            Logger.error(tag, "Can't show community, community id is null")
            return
        }
        findNavController().openCommunityFeed(id)
    }

    override fun showMessage(message: String) {
        displayMessage(message)
    }

    fun showInfoMessage(message: String) {
        showToast(message)
    }

    override fun onLimitReached(limitType: LimitType) {
        // Any other LimitType value is ignored.
        when (limitType) {
            LimitType.DAILY_FOLLOW -> displayMessageRes(R.string.msg_daily_follows_reached)
            LimitType.DAILY_UNFOLLOW -> displayMessageRes(R.string.msg_daily_unfollows_reached)
            LimitType.MAX_FOLLOWS -> showMaxFollowsReached()
            else -> {}
        }
    }

    override fun showLoading2() {
        showLoading()
    }

    override fun supportPost(post: Post) {
        // Checks run in order: the local support limit for the signed-in user, which is skipped
        // with no user id, then exclusive or normal eligibility from the view model. Any failed
        // check returns before currentPost changes.
        UserSession.getUserId()?.let { userId ->
            if (!sharedPrefManager.canSupport(userId)) {
                showToastRes(R.string.support_limit_msg)
                return
            }
        }

        // privacy 2 marks an exclusive post
        if (post.privacy == 2) {
            if (!feedViewModel.canSupportExclusive()) return
        } else if (!feedViewModel.canSupport()) {
            return
        }

        currentPost = post

        // The block runs when showSupport calls it back. The support request then runs in
        // lifecycleScope, which is cancelled when the fragment is destroyed.
        feedViewModel.showSupport(requireActivity(), post) {
            // analyticsParams is one map for the fragment's whole life, so the type and shop keys
            // of earlier events are dropped first.
            analyticsParams["postId"] = post.id
            analyticsParams.keys.removeAll(listOf("type", "shop_name", "shop_platform", "product_id", "product_type", "product_name"))
            if (post.privacy == 2) {
                analyticsParams["type"] = "exclusive"

                analyticsHelper.logEvent("exclusive_support_me_ad_viewed", analyticsParams)
            } else
                analyticsHelper.logEvent("support_me_ad_viewed", analyticsParams)

            lifecycleScope.launch { feedViewModel.supportPostInBackground(post) }
        }

    }

    override fun openLikes(post: Post) {
        findNavController().navigate(
            R.id.likesListFragment,
            bundleOf("postFooterData" to post.toPostFooterData())
        )
    }

    override fun toggleLike(post: Post) {
        // Without network, only the connectivity notice shows. has_liked true unlikes, while false
        // or null likes, and only failures show a message.
        if (!requireActivity().isNetworkConnected()) {
            requireActivity().showConnectivityIssues()
            return
        }
        if (post.has_liked == true) {
            getFeedViewModelBase().unlike(post).observe(viewLifecycleOwner) {
                when (it) {
                    is Result.Failure -> displayMessage(it.throwable.message)
                    else -> {}
                }
            }
        } else
            getFeedViewModelBase().like(post).observe(viewLifecycleOwner) {
                when (it) {
                    is Result.Failure -> displayMessage(it.throwable.message)
                    else -> {}
                }
            }
    }

    override fun openComments(post: Post) {
        // Opens comments with a slide-in animation, passing both the id and the footer data.
        findNavController().navigate(
            R.id.commentsFragment,
            bundleOf("postId" to (post.id),
                "postFooterData" to post.toPostFooterData()),
            navOptions {
                anim {
                    enter = android.R.anim.slide_in_left
                    exit = android.R.anim.slide_out_right
                }
            }
        )
    }

    override fun openShares(post: Post) {
        findNavController().navigate(
            R.id.sharesListFragment,
            bundleOf("postFooterData" to post.toPostFooterData())
        )
    }

    override fun openSupports(post: Post) {
        // Uses originalPostId, so a shared post lists the supports of the post it shares.
        findNavController().navigate(
            R.id.supportsListFragment,
            bundleOf("postId" to post.originalPostId)
        )
    }

    override fun showExtraOptions(post: Post) {
        showExtraOptionsOn(post)
    }

    override fun openLivestream(livestreamPost: LivestreamPost) {

        val action = NavGraphDirections.showUserLiveStreamFragment(
            livestreamPost.streamName,
            livestreamPost.user.username,
            livestreamPost.user.profilePictureUrl
        )
        action.openedFromFeed = true
        // Falls back to -1 when the streamer's user id is null.
        action.streamerId = (livestreamPost.user.userId ?: -1)

        findNavController().navigate(action)
    }

    override fun openDisplayCase(post: Post) {
        // A post with no shop does nothing. The shop and product keys are put into analyticsParams
        // before branching, with empty strings for missing values.
        val displayCase = post.commerce?.shop ?: return
        analyticsParams.apply {
            put("shop_name", displayCase.name)
            put("shop_platform", displayCase.platform ?: "")
            put("product_id", post.commerce?.product?.id ?: "")
            put("product_type", post.commerce?.product?.productType ?: "")
            put("product_name", post.commerce?.product?.name ?: "")
        }
        analyticsHelper.logEvent("activityfeed_shop_now", analyticsParams)
        // A product with a null id shows an error. With no product, the shop itself opens unless
        // it is marked deleted.
        post.commerce?.product?.let {
            if (it.id == null) {
                displayMessageRes(R.string.display_case_post_error_msg)
            } else {
                val args = DisplayCaseItemExpandedFragmentArgs.Builder().apply {
                    setReview(false)
                    setDisplayCase(displayCase)
                    setDisplayCaseItem(it)
                }.build()

                findNavController().navigate(R.id.displayCaseItemExpandedFragment, args.toBundle())
            }
        } ?: run {
            if (displayCase.isDeleted) {
                displayMessageRes(R.string.display_case_is_deleted_msg)
            } else {
                findNavController().navigate(
                    R.id.displayCaseFragment,
                    DisplayCaseFragmentArgs.Builder().apply {
                        setDisplayCaseId(displayCase.id)
                        setDisplayCase(displayCase)
                        setSearch(false)
                    }.build().toBundle()
                )
            }
        }
    }

    protected fun showEventDialog() {
        // Needs an attached activity. The positive button opens the invite-friends screen, and the
        // negative one only closes the dialog.
        val activity = activity ?: return
        InfoDialogBuilder(activity)
            .setTitle(R.string.event_dialog_title)
            .setDescription(R.string.event_description)
            .setPositiveButton(R.string.event_dialog_positive_button_title) {
                findNavController().navigate(R.id.inviteFriendsFragment)
            }
            .setNegativeButton(R.string.event_dialog_negative_button_title)
            .show()
    }

    fun getCurrentPostValue() = currentPost

    /**
     * Reads the inner adapter's current position, unlike getCurrentPostValue, which returns the
     * post last passed to supportPost.
     */
    suspend fun getCurrentPost(): Post? {
        // Runs on Dispatchers.Main. Returns null when the current position is -1, out of range, or
        // not a Post.
        return withContext(Dispatchers.Main) {
            getPostAdapterBase().getCurrentPosition().takeIf { it > -1 }
                ?.let { getPostAdapterBase().getItems().getOrNull(it) }
                ?.let { it.value as? Post }
        }
    }

    /**
     * Returns the live map, so a caller's changes show up in later logged events.
     */
    fun getAnalyticsParams(): HashMap<String, Any> {
        return analyticsParams
    }

    override fun openUserFeed(id: Long, editable: Boolean) {
        findNavController().openUserProfile(id.toInt(), editable)
    }

    override fun openUserTag(userTag: String) {
        findNavController().openUserProfileByTag(userTag)
    }

    override fun handleLoadDrawable(
        url: String?,
        withoutPlaceholder: Boolean,
        l: ((Drawable) -> Unit)?
    ) {
        imageLoader.load(url, withoutPlaceholder, l)
    }

    override fun handleLikeOrShare(post: Post): LiveData<Result<Boolean>>? {
        // Always returns null. With network it opens the share dialog, whose result comes back
        // under share_dialog_result in onViewCreated.
        if (!requireActivity().isNetworkConnected()) {
            requireActivity().showConnectivityIssues()
            return null
        }

        findNavController().navigate(
            NavGraphDirections.showShareDialogFragment(post.baseInfo()))
        return null
    }

    override fun openTagUser(tagUser: String) {
        findNavController().openUserProfileByTag(tagUser)
    }

    override fun openHashtag(hashtag: String) {
        findNavController().navigate(R.id.hashtagGridFragment, bundleOf("hashtag" to hashtag))
    }

    override fun canShowPost(post: Post): Boolean {
        // Posts that the view model has blocked are hidden.
        return !getFeedViewModelBase().isPostBlocked(post.id)
    }

    override fun showError(message: String?) {
        message?.let { displayMessage(it) }
    }

    override fun openCommunity(id: Int) {
        findNavController().navigate(R.id.communityFeedFragment, bundleOf("groupId" to id))
    }

    protected fun getPostAdapter(): PostFeedAdapter = postAdapter

    fun getProgressBar(): ProgressBar? = progressBar

    /**
     * viewLifecycleOwner throws when there is no view, so callers must use this only between
     * onCreateView and onDestroyView.
     */
    override fun getViewLifecycleOwnerValue(): LifecycleOwner = viewLifecycleOwner

}
