package social.tsu.android.ui.post_feed

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.chat.UserSession
import app.common.ui.ClipboardHelper
import app.common.ui.ViewListener
import app.dialog.ActionSheetBuilder
import app.di.factory.ShareViewModel
import app.displaycase.SharedPrefManager
import app.displaycase2.DisplayCaseFragmentArgs
import app.displaycase2.DisplayCaseItemExpandedFragmentArgs
import app.feed.ads.PostPageSource
import app.feed.model.AdInjectingAdapter
import app.feed.model.BaseFeedViewModel
import app.feed3.PostFeedDao
import app.resource.LivestreamPost
import app.json.UrlUtils
import app.resource.Result
import app.ui.ProfileViewModel
import kotlinx.coroutines.launch
import coil.imageLoader
import coil.request.ImageRequest
import navgraph.NavGraphDirections
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostBaseInfo
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.Membership
import social.tsu.android.network.model.MessageResourceType
import social.tsu.android.ui.share.dialog.ShareDialogFragment
import social.tsu.android.utils.extensions.getNavigationResultLiveData
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.ui.MainActivity
import social.tsu.android.utils.VideoPlayerManager
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showToast
import social.tsu.android.utils.extensions.openUserProfileByTag
import social.tsu.android.utils.extensions.openCustomTab

/**
 * A scrolling list of posts (PostFeedAdapter) and what its rows' clicks open: likes, comments,
 * the author's profile, hashtags and communities. Subclasses give the view model, the adapter and
 * the feed they show.
 */
abstract class BaseFeedFragment<T : BaseFeedViewModel> : Fragment(), PostFeedAdapter.ActionCallback,
    ViewListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var postRepository: SharedPrefManager
    @Inject
    lateinit var videoPlayerManager: VideoPlayerManager
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper
    @Inject
    lateinit var connectivity: PostFeedDao

    abstract val feedViewModelBase: T

    abstract val postAdapterBase: PostFeedAdapter

    abstract val sourceType: FeedSource.Type

    /** Shares of posts: to the feed, in messages, as a link, and taking a share back. */
    private val shareViewModel: ShareViewModel by viewModels { viewModelFactory }

    /** Supports of posts: the rewarded ad, then the support on the server. */
    private val supportViewModel: ProfileViewModel by viewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.posts_recycler_view)?.apply {
            if (layoutManager == null) {
                layoutManager = PostFeedLayoutManager(view.context)
            }
            // A feed with an ads source shows an ad after every four posts (AdInjectingAdapter).
            adapter = createPostsSource()?.let { AdInjectingAdapter(postAdapterBase, it, fullscreenAds = false, adsVisible = true) }
                ?: postAdapterBase
        }
        // A video row's full-screen button opens the feed's videos (VideoFeedFragment).
        postAdapterBase.setOnPostClick { post, _, position -> openVideoFeed(post, position) }
        // The share sheet answers through the navigation result (none outside a navigation graph).
        val shareResult = runCatching {
            getNavigationResultLiveData<ShareDialogFragment.ShareAction>("share_dialog_result")
        }.getOrNull()
        shareResult?.observe(viewLifecycleOwner) { action ->
            if (action != null) {
                // Cleared once handled, so the share is not made again when the view comes back.
                shareResult.value = null
                handleShareDialogResult(action)
            }
        }
    }

    /** Does what the user chose in the share sheet. */
    open fun handleShareDialogResult(action: ShareDialogFragment.ShareAction) {
        when (action) {
            is ShareDialogFragment.ShareAction.Repost -> sharePostToFeed(action.post)
            is ShareDialogFragment.ShareAction.SendToUsers ->
                shareViewModel.sendListShare(
                    MessageResourceType.POST, action.post.id, action.users.mapNotNull { it.id }, action.message
                ).let { it.observe(viewLifecycleOwner, ShareResultObserver(it, this, action)) }
            is ShareDialogFragment.ShareAction.ShareExternal ->
                shareViewModel.requestPostSlug(action.post.id)
                    .let { it.observe(viewLifecycleOwner, ShareLinkObserver(it, this, action.post)) }
        }
    }

    /** Shares the post into the user's feed (SharePostObserver logs it and tells the user). */
    fun sharePostToFeed(info: PostBaseInfo) {
        shareViewModel.shareResource(info.originalPostId).let {
            it.observe(viewLifecycleOwner, SharePostObserver(it, this, info))
            it.observe(viewLifecycleOwner) { result -> if (result is Result.Success) onShareCompleted() }
        }
    }

    /** What the share entry of the post's options (PostMenuBuilder) does. */
    open fun onShareMenuChoice(post: Post, choice: ShareMenuChoice) {
        when (choice) {
            ShareMenuChoice.SHARE -> sharePostToFeed(post.baseInfo())
            ShareMenuChoice.UNSHARE -> unsharePost(post)
            ShareMenuChoice.UNKRNOWN -> Unit
        }
    }

    /** The share entries of the post's options. */
    enum class ShareMenuChoice { SHARE, UNSHARE, UNKRNOWN }

    /** Takes back the user's share of the post. */
    open fun unsharePost(post: Post) {
        shareViewModel.shareToUser(post.originalPostId, post.sharedId).observe(viewLifecycleOwner) { result ->
            handleResult(result) { showToast(R.string.unshare_menu_title) }
        }
    }

    /**
     * Puts the feed's videos in the video feed, then opens it at [post], going on from [position]
     * (milliseconds) of its video.
     */
    open fun openVideoFeed(post: Post, position: Long) {
        feedViewModelBase.saveVideosForFeed(sourceType) {
            findNavController().navigate(R.id.videoFeedFragment, bundleOf("resume_at" to position, "post_id" to post.id))
        }
    }

    /** The ads source of the feed; feeds without ads have none. */
    open fun createPostsSource(): PostPageSource? = null

    // ---- the rows' clicks ----

    override fun onLikesClick(post: Post) = openLikes(post)

    override fun onLike(post: Post) = toggleLike(post)

    override fun onSupportPost(post: Post) = supportPost(post)

    override fun onOwnSupportClick(post: Post) = openSupports(post)

    override fun onShareClick(post: Post) = openShares(post)

    override fun onCommentClick(post: Post) = openComments(post)

    override fun onMoreClick(post: Post) = showExtraOptions(post)

    override fun sharePost(post: Post): LiveData<Result<Boolean>> =
        handleLikeOrShare(post)?.let { Transformations.map(it) { result -> result as Result<Boolean> } }
            ?: MutableLiveData()

    override fun loadProfileImage(url: String?, circlePlaseholder: Boolean, listener: (Drawable?) -> Unit) {
        val context = context ?: return
        context.imageLoader.enqueue(
            ImageRequest.Builder(context).data(url).target(
                onSuccess = { listener(it) },
                onError = { listener(null) }
            ).build()
        )
    }

    override fun onTagClick(tag: String) = openTagUser(tag)

    override fun onHashtagClick(hashtag: String) = openHashtag(hashtag)

    override fun onUserProfileOpen(
        userId: Long,
        isFollowing: Boolean,
        avatar: String,
        displayName: String,
        fullScreen: Boolean
    ) = openUserFeed(userId, isFollowing)

    override fun onFollowUser(userId: Long, isFollowing: Boolean) = openUserFeed(userId, isFollowing)

    override fun onGroupIdClick(groupId: Int) = openCommunityById(groupId)

    override fun canSupportPost(post: Post): Boolean = post.user_id != UserSession.getUserId()

    // ---- what the clicks open; screens narrow them (for instance to signed-in users) ----

    open fun openLikes(post: Post) {
        findNavController().navigate(
            R.id.likesListFragment,
            bundleOf("postFooterData" to post.toPostFooterData())
        )
    }

    /** Likes the post, or unlikes it when it is already liked. */
    open fun toggleLike(post: Post) {
        val request = if (post.has_liked == true) feedViewModelBase.unlike(post) else feedViewModelBase.like(post)
        request.observe(viewLifecycleOwner) { result ->
            if (result is Result.Failure) showMessage(this, result.throwable.message)
        }
    }

    /** Supports (backs) another user's post as the fullscreen feeds do: within the day's limit, after its ad. */
    open fun supportPost(post: Post) {
        if (!postRepository.canSupport(UserSession.getUserId() ?: return)) return showToast(R.string.support_limit_msg)
        if (!supportViewModel.canSupport()) return
        supportViewModel.showSupport(requireActivity(), post) {
            analyticsHelper.logEvent("support_me_ad_viewed", mapOf("postId" to post.id))
            lifecycleScope.launch { supportViewModel.supportPostInBackground(post) }
        }
    }

    open fun openSupports(post: Post) {
        findNavController().navigate(R.id.supportsListFragment, bundleOf("postId" to post.originalPostId))
    }

    open fun openShares(post: Post) {
        findNavController().navigate(
            R.id.sharesListFragment,
            bundleOf("postFooterData" to post.toPostFooterData())
        )
    }

    /** Opens the post's picture full screen (ImageGalleryFragment). */
    override fun onPictureClick(post: Post) {
        val url = UrlUtils.normalizeUrl(post.picture_url) ?: return
        findNavController().navigate(navigation.NavGraphDirections.showMediaViewer(arrayOf(url)))
    }

    open fun openComments(post: Post) {
        findNavController().navigate(
            R.id.commentsFragment,
            bundleOf("postId" to post.id, "postFooterData" to post.toPostFooterData())
        )
    }

    /**
     * The post's options: the user's own post is edited or deleted, another's is reported or its
     * author blocked or unblocked (PostOptionsDialogBuilder); then the share entry (PostMenuBuilder).
     */
    open fun showExtraOptions(post: Post) {
        val activity = activity ?: return
        val builder = ActionSheetBuilder(activity)
        if (post.user_id == UserSession.getUserId() && !post.is_share) {
            builder.addItemFromRes(R.string.edit, onClick = EditPostDialogAction(this, post))
            builder.addItemFromRes(R.string.delete, true, onClick = ConfirmPostDialogAction(this, post))
        } else {
            PostOptionsDialogBuilder(feedViewModelBase.isPostBlocked(post.id), post, this).invoke(builder)
        }
        PostMenuBuilder(post, this) { choice -> onShareMenuChoice(post, choice) }.invoke(builder)
        builder.show()
    }

    /** Asks whether to delete the user's own post, then deletes it. */
    open fun confirmPost(post: Post) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete_post)
            .setMessage(R.string.delete_post_confirmation)
            .setPositiveButton(R.string.ok) { _, _ -> deletePost(post) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private val analyticsParams = HashMap<String, Any?>()

    /** The properties of the analytics events sent from this feed. */
    fun analyticsProperties(): MutableMap<String, Any?> = analyticsParams

    fun analyticsHelper(): AnalyticsHelper = analyticsHelper

    /** The view model that blocks and unblocks the authors of the posts. */
    fun userViewModel(): T = feedViewModelBase

    /** The membership of the group whose posts this feed shows; none outside a group. */
    open fun currentMembership(): Membership? = null

    fun <R> handleResult(result: Result<R>, onSuccess: (R) -> Unit) {
        if (result is Result.Success) {
            onSuccess(result.data)
        } else if (result is Result.Failure) {
            showToast(result.throwable.message ?: getString(R.string.general_error))
        }
    }

    /** Asks for the reason (1-based, as the server takes it) and reports the post. */
    open fun reportPost(post: Post) {
        val reasons = resources.getStringArray(R.array.report_reasons_array)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.reason)
            .setItems(reasons) { _, which ->
                // The last reason opens the copyright infringement form, as in the fullscreen feeds.
                if (which == reasons.lastIndex) return@setItems openCopyrightForm(post)
                feedViewModelBase.reportPost(post, which + 1).observe(viewLifecycleOwner) { result ->
                    // A success carrying false means the report was not taken.
                    handleResult(result) { taken ->
                        if (!taken) showToast(getString(R.string.create_post_reported_error))
                    }
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun openCopyrightForm(post: Post) {
        val names = UserSession.currentUser()?.fullName.orEmpty().split(' ')
        val url = String.format(
            "https://www.feedapp.example/contact/intellectual-property?post_id=%d&firstname=%s&lastname=%s",
            post.id, Uri.encode(names[0]), Uri.encode(names.getOrNull(1) ?: "")
        )
        findNavController().navigate(R.id.copyrightInfringement, bundleOf("url" to url))
    }

    open fun deletePost(post: Post) {
        feedViewModelBase.deletePost(post.id).observe(viewLifecycleOwner) { result ->
            handleResult(result) { }
        }
    }

    /**
     * Opens the share sheet of the post; its outcome comes back as the sheet's navigation result,
     * so there is no result to return here.
     */
    open fun handleLikeOrShare(post: Post): LiveData<Result<Boolean?>>? {
        findNavController().navigate(NavGraphDirections.showShareDialogFragment(post.baseInfo()))
        return null
    }

    /** Called once a share made from this feed went through: the feed loads again, the repost in it. */
    open fun onShareCompleted() = onAction()

    /** Opens the conversation with the user of the tag. */
    open fun onMessageReceived(message: String?) {
        (activity as? MainActivity)?.processMessage(message)
    }

    open fun onFollowClicked(
        userId: Long,
        isFollowing: Boolean,
        slug: String?,
        name: String,
        isPrivate: Boolean,
    ) {
        mIsFollowingList()[userId.toInt()] = isFollowing
        postAdapterBase.notifyDataSetChanged()
    }

    open fun openUserFeed(userId: Long, isFollowed: Boolean) {
        findNavController().openUserProfile(userId.toInt(), true)
    }

    /** Opens the shop of the post, or its product when the post shows one. */
    override fun openDisplayCase(post: Post) {
        val displayCase = post.commerce?.shop ?: return
        val product = post.commerce.product
        if (product != null) {
            val args = DisplayCaseItemExpandedFragmentArgs.Builder()
                .setReview(false)
                .setDisplayCase(displayCase)
                .setDisplayCaseItem(product)
                .build()
            findNavController().navigate(R.id.displayCaseItemExpandedFragment, args.toBundle())
        } else {
            findNavController().navigate(
                R.id.displayCaseFragment,
                DisplayCaseFragmentArgs.Builder()
                    .setDisplayCaseId(displayCase.id)
                    .setDisplayCase(displayCase)
                    .setSearch(false)
                    .build().toBundle()
            )
        }
    }

    open fun openTagUser(tagUser: String) {
        findNavController().openUserProfileByTag(tagUser)
    }

    open fun openUserTag(userTag: String) {
        findNavController().openUserProfileByTag(userTag)
    }

    open fun openHashtag(hashtag: String) {
        findNavController().navigate(R.id.hashtagGridFragment, bundleOf("hashtag" to hashtag))
    }

    override fun openLink(link: String) {
        context?.openCustomTab(link)
    }

    override fun onShareableClick(shareableId: Int?) = openCommunityById(shareableId)

    open fun openCommunityById(communityId: Int?) {
        communityId?.let { openCommunity(it) }
    }

    open fun openCommunity(communityId: Int) {
        findNavController().navigate(R.id.communityFeedFragment, bundleOf("groupId" to communityId))
    }

    open fun openLivestream(livestreamPost: LivestreamPost) {
        val action = NavGraphDirections.showUserLiveStreamFragment(
            livestreamPost.streamName,
            livestreamPost.user.username,
            livestreamPost.user.profilePictureUrl
        )
        // as the fullscreen feeds do: watched from a feed, the streamer's id (-1 unknown)
        action.openedFromFeed = true
        action.streamerId = (livestreamPost.user.userId ?: -1)
        findNavController().navigate(action)
    }

    override fun getLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    companion object {
        /** Makes the post's link from its slug and copies it to the clipboard (ShareLinkCopier). */
        fun sharePostLink(fragment: BaseFeedFragment<*>, slug: String, info: PostBaseInfo, user: UserBaseInfo?) {
            user ?: return
            fragment.shareViewModel.createShareLink(slug, info, user).observe(fragment.viewLifecycleOwner) { link ->
                ClipboardHelper.copyToClipboard(fragment.requireContext(), link, ShareLinkCopier(fragment, link))
            }
        }

        private val followingList = HashMap<Int?, Boolean>()

        /** The follow states the user changed in the feeds, by user id, for every feed screen. */
        fun mIsFollowingList(): MutableMap<Int?, Boolean> = followingList

        /** The state the feed screens share (the follow states); cleared on log out. */
        fun sharedCache(): MutableMap<Int?, Boolean> = followingList

        private val acceptsFollowRequests = HashMap<Int?, Boolean>()

        /** Whether each user (by id) takes follow requests; a user not in it does. */
        fun isAcceptsFollowRequests(): MutableMap<Int?, Boolean> = acceptsFollowRequests
    }
}
