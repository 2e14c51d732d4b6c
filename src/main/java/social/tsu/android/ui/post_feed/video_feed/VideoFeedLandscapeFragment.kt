/*
 * Shows one video post full-screen in landscape, drawing the poster's name, avatar, follow button,
 * time, thumbnail and share line into views inside the PlayerView's controller layout. When the
 * view is created it locks to sensor landscape, wires the controller buttons, attaches the player
 * view to the shared videoPlayerManager and observes the post for navArgs.postId, the mute state
 * and the playback state. Each post emission goes through onPostLoaded and bindPost, which redraw
 * every overlay view. An OrientationListener waits for a stable reading of 2, then after 500 ms
 * sets canReturnToPortrait and frees the orientation; a later portrait configuration change then
 * pops the back stack.
 */
package social.tsu.android.ui.post_feed.video_feed

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView

import coil.imageLoader
import coil.load
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.target.Target

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

import app.chat.DateFormatter
import app.chat.DisplayCaseUtils
import app.chat.UserSession
import app.common.ui.ViewListener
import app.logging.AppLog
import app.feed.video.VideoFeedLandscapeFragmentArgs
import app.feed.ads.PostPageSource
import app.json.OrientationListener
import app.json.UrlUtils
import app.feed.FeedViewModel
import app.feed.nav.ViewIds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import social.tsu.android.R
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.helper.SpannableHelper
import social.tsu.android.network.model.User
import social.tsu.android.ui.post_feed.BaseFeedFragment
import social.tsu.android.ui.post_feed.PostFeedAdapter
import social.tsu.android.ui.post_feed.fullscreen.BaseFullscreenFeedFragment
import social.tsu.android.ui.view.ExpandableClickableTextView
import social.tsu.android.utils.extensions.exitFullscreen
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.runIntoFullscreen
import social.tsu.android.utils.extensions.runInBackground
import social.tsu.android.utils.extensions.setRequestedOrientationSafe
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage

class VideoFeedLandscapeFragment : BaseFullscreenFeedFragment<FeedViewModel>(), ViewListener,
    CoroutineScope by MainScope() {

    private val feedSourceType = FeedSource.Type.VIDEO_FEED

    override fun getFeedSourceType() = feedSourceType

    /**
     * Built on first access, so tsuApplication and videoPlayerManager must already be usable when
     * getPostAdapterBase is first called.
     */
    private val feedAdapter by lazy {
        PostFeedAdapter(
            tsuApplication,
            videoPlayerManager,
            "video_feed",
            this,
            this
        )
    }

    override fun getPostAdapterBase() = feedAdapter

    override val viewModel: FeedViewModel by viewModels { viewModelFactory }

    override fun getFeedViewModelBase() = viewModel

    override fun createPostsSource() = feedState

    private val navArgs: VideoFeedLandscapeFragmentArgs by navArgs()

    /**
     * Resolved once, on first use, by searching inside the player view; it is the same view that
     * bindFollowButton writes the follow label into, so it is empty whenever the follow button is
     * hidden.
     */
    private val timeView: TextView? by lazy {
        requireView().findViewById<PlayerView>(ViewIds.player_view)
            .findViewById(ViewIds.follow_button)
    }

    /**
     * Resolved once, on first use; it is the same view bindUser fills with the group name, so
     * bindPost only reuses it for the time when no group is shown.
     */
    private val sharedTimeView: TextView? by lazy {
        requireView().findViewById<PlayerView>(ViewIds.player_view)
            .findViewById(ViewIds.group_name)
    }

    private var feedState: PostPageSource? = null
    /**
     * Set by onPostLoaded and read by onShareClick; while it is null, the more button does
     * nothing.
     */
    private var currentPost: Post? = null

    /**
     * True only while the controller is pinned after playback ended, so that the next state change
     * hides it exactly once.
     */
    private var controlsLocked = false

    /**
     * Stays false until the orientation listener fires and its 500 ms delay passes; until then
     * onConfigurationChanged ignores portrait changes.
     */
    private var canReturnToPortrait = false

    /**
     * Kept so it can be disabled both in onDestroyView and as soon as it reports the awaited
     * orientation.
     */
    private var orientationListener: OrientationListener? = null

    /**
     * On STATE_ENDED the controller is shown with timeout -1, which PlayerView treats as never
     * auto-hiding. Any other state restores a 3000 ms timeout, hiding the controller first only if
     * it was pinned. Example: ended pins it; a replay's buffering state hides it and clears the
     * lock; the later ready state only resets the timeout.
     */
    private fun onPlaybackStateChanged(playbackState: Int?) {
        if (playbackState == Player.STATE_ENDED) {
            controlsLocked = true
            requireView().findViewById<PlayerView>(ViewIds.player_view).showController()
            requireView().findViewById<PlayerView>(ViewIds.player_view).setControllerShowTimeoutMs(-1)
        } else {
            if (controlsLocked) {
                controlsLocked = false
                requireView().findViewById<PlayerView>(ViewIds.player_view).hideController()
            }
            requireView().findViewById<PlayerView>(ViewIds.player_view).setControllerShowTimeoutMs(3 * 1000)
        }
    }

    private fun followUser(user: User, v: View) {
        // A null id becomes 0, and a null picture URL or name becomes an empty string, before the
        // values reach onFollowClicked.
        val userId = user.id?.toLong() ?: 0L
        val userPhotoUrl =
            UrlUtils.normalizeUrl(user.profilePictureUrl) ?: ""
        val userName = user.fullName ?: ""

        onFollowClicked(
            userId,
            true,
            userPhotoUrl,
            userName,
            false
        )
    }

    private fun bindVolume(muted: Boolean) {
        requireView().findViewById<PlayerView>(ViewIds.player_view)
            .findViewById<AppCompatImageButton>(ViewIds.volume_button)
            .setImageResource(if (muted) R.drawable.ic_mute_android else R.drawable.ic_sound_on)
    }

    /**
     * Returns without changes when the user is null or the name or group view is missing. The
     * verified mark follows DisplayCaseUtils.isTypeOneOrTwo.
     */
    private fun bindUser(
        user: User?,
        post: Post
    ) {
        if (user == null) {
            return
        }
        val userNameView: TextView =
            requireView().findViewById<PlayerView>(ViewIds.player_view)
                .findViewById(ViewIds.user_name) ?: return
        val groupNameView: TextView =
            requireView().findViewById<PlayerView>(ViewIds.player_view)
                .findViewById(ViewIds.group_name) ?: return
        val verifiedMarkView =
            requireView().findViewById<PlayerView>(ViewIds.player_view)
                .findViewById<ImageView>(ViewIds.verified_mark)

        userNameView.setOnClickListener { v ->
            openUserProfile(user, v)
        }
        val groupName = post.groupName
        if (groupName != null) {
            groupNameView.text = groupName
            groupNameView.setOnClickListener { v ->
                openGroup(post, v)
            }
            groupNameView.show()
        } else {
            // Clearing the text and listener keeps a group from an earlier post from staying
            // visible or clickable.
            groupNameView.text = null
            groupNameView.setOnClickListener(null)
            groupNameView.hide()
        }
        // The username is preferred and the full name is used only when the username is null.
        userNameView.text = user.username ?: user.fullName
        if (DisplayCaseUtils.isTypeOneOrTwo(user.verifiedStatus)) {
            verifiedMarkView.show()
        } else {
            verifiedMarkView.hide()
        }
    }

    /**
     * A shared post binds the original user through bindSharedPost; otherwise the share line is
     * hidden and the post's own user is bound.
     */
    private fun bindPost(post: Post) {
        if (post.is_share) {
            bindSharedPost(post)
        } else {
            requireView().findViewById<PlayerView>(ViewIds.player_view)
                .findViewById<TextView>(ViewIds.share_info)
                .hide()
            bindFollowButton(post, post.is_followed_by_current_user)
            bindAvatar(post.user)
            bindUser(post.user, post)
        }

        // The time's place depends on bindFollowButton, which ran first. If the viewer already
        // follows the user, the follow view's text was cleared, so the relative date goes there in
        // a transparent colour and a no-op listener replaces its click handler. If "Follow" is
        // showing, the date goes into the group view instead, but only when that view is GONE.
        if (timeView?.text.isNullOrEmpty()) {
            timeView?.let { view ->
                view.text = post.created_at?.let { DateFormatter.getRelativeDateText(view.context, it) }
                view.setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.tsu_text_transparent
                    )
                )
                view.setOnClickListener { }
            }
        } else {
            if (sharedTimeView?.visibility == View.GONE) {
                sharedTimeView?.let { view ->
                    view.show()

                    view.text =
                        post.created_at?.let { DateFormatter.getRelativeDateText(view.context, it) }
                    view.setOnClickListener { }
                }
            }
        }

        loadThumbnail(post)
    }

    /**
     * Returns early when the post has no stream or thumbnail.
     */
    private fun loadThumbnail(post: Post) {
        val stream = post.stream ?: return

        val thumbnailUrl = stream.thumbnail ?: return

        // The cache key is the raw thumbnail URL, while the network request below uses
        // UrlUtils.toStreamUrl of it and is stored under this raw key, so the next bind of the
        // same post hits the cache branch.
        val key = MemoryCache.Key(thumbnailUrl)

        // show the thumbnail straight from the memory cache when it is already there
        val bitmap = context?.imageLoader?.memoryCache?.get(key)
        if (bitmap != null) {
            val imageView =
                requireView().findViewById<PlayerView>(ViewIds.player_view)
                    .findViewById<ImageView>(ViewIds.thumbnail)
            imageView?.load(bitmap)
            return
        }

        val imageView =
            requireView().findViewById<PlayerView>(ViewIds.player_view)
                .findViewById<ImageView>(ViewIds.thumbnail)
        if (imageView != null) {
            val finalThumbnailUrl = UrlUtils.toStreamUrl(thumbnailUrl)
            // allowHardware(false) asks Coil for a software bitmap. The target looks the image
            // view up again, and error and start are ignored, so whatever image was shown before
            // stays until a result arrives.
            imageView.load(finalThumbnailUrl) {
                allowHardware(false)
                memoryCachePolicy(CachePolicy.ENABLED)
                memoryCacheKey(key)
                target(object : Target {
                    override fun onSuccess(result: Drawable) {
                        requireView().findViewById<PlayerView>(ViewIds.player_view)
                            .findViewById<ImageView>(ViewIds.thumbnail)?.setImageDrawable(result)
                    }

                    override fun onError(error: Drawable?) {
                    }

                    override fun onStart(placeholder: Drawable?) {
                    }
                })
            }
        }
    }

    /**
     * The generic user drawable is set first so the previous avatar never lingers; loadDrawable
     * later replaces it by looking the avatar view up again.
     */
    private fun bindAvatar(
        user: User?
    ) {
        val avatarView =
            requireView().findViewById<PlayerView>(ViewIds.player_view)
                .findViewById<ShapedImageView>(ViewIds.avatar)
        if (avatarView != null && user != null) {
            avatarView.setImageResource(R.drawable.user)
            loadDrawable(user.profilePictureUrl, false) { resource ->
                requireView().findViewById<PlayerView>(ViewIds.player_view)
                    .findViewById<ShapedImageView>(ViewIds.avatar)
                    .setImageDrawable(resource)
            }
            avatarView.setOnClickListener { v ->
                openAvatarProfile(user, v)
            }
        }
    }

    /**
     * A follow state stored in sharedPrefManager overrides the flag passed in. The button shows
     * only for another user who is not followed and whose entry in isAcceptsFollowRequests is not
     * false, so a missing entry counts as accepting. Example: the server says not followed but
     * prefs say following, so the label is cleared.
     */
    private fun bindFollowButton(
        post: Post,
        isFollowedByCurrentUser: Boolean
    ) {
        val user = post.user ?: return
        val followButton =
            requireView().findViewById<PlayerView>(ViewIds.player_view)
                .findViewById<TextView>(ViewIds.follow_button)
        var isFollowed = isFollowedByCurrentUser
        // prefer the locally stored follow state when there is one
        if (sharedPrefManager.hasFollowState(user.id ?: 0)) {
            isFollowed = sharedPrefManager.isFollowing(user.id ?: 0)
        }
        val currentUserId = UserSession.getCurrentUserId()
        val showFollowButton =
            user.id != currentUserId && !isFollowed &&
                BaseFeedFragment.isAcceptsFollowRequests()[user.id] != false
        if (showFollowButton) {
            followButton?.setText(R.string.btn_follow_txt)
            context?.let {
                followButton?.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.colorPrimary
                    )
                )
            }
            followButton?.setOnClickListener { v ->
                followUser(user, v)
            }
        } else {
            followButton?.text = null
        }
    }

    private fun openUserProfile(user: User, v: View) {
        user.id?.let { openUserFeed(it.toLong(), true) }
    }

    private fun openAvatarProfile(user: User, v: View) {
        user.id?.let { openUserFeed(it.toLong(), true) }
    }

    /**
     * Returns without navigating when the post has no groupId; otherwise the id is narrowed to Int
     * under the "groupId" key.
     */
    private fun openGroup(post: Post, v: View) {
        val groupId = post.groupId ?: return
        findNavController().navigate(
            R.id.communityFeedFragment,
            bundleOf("groupId" to groupId.toInt())
        )
    }

    private fun navigateBack(v: View) {
        findNavController().popBackStack()
    }

    private fun toggleMute(v: View) {
        videoPlayerManager.toggleMute()
    }

    private fun onShareClick(v: View) {
        currentPost?.let {
            showExtraOptions(it)
        }
    }

    private fun onVolumeChanged(muted: Boolean) {
        bindVolume(muted)
    }

    /**
     * Runs for each non-null emission of the observed post, so every change rebinds the whole
     * overlay.
     */
    private fun onPostLoaded(post: Post) {
        currentPost = post
        bindPost(post)
    }

    override fun onSearchError(message: String) {
        showMessage(message)
    }

    /**
     * The avatar, name and follow state describe the original author, while the share line names
     * post.user, the person who shared it. Clicking that name opens the sharer's feed.
     */
    private fun bindSharedPost(post: Post) {
        bindFollowButton(post, post.is_following_or_friend_with_original_user)
        post.original_user?.let { user ->
            bindAvatar(user)
            bindUser(user, post)
        }

        val infoView =
            requireView().findViewById<PlayerView>(ViewIds.player_view)
                .findViewById<TextView>(ViewIds.share_info)
                ?: return

        val resources = context ?: return

        val user = post.user ?: return

        infoView.show()
        // For verified sharers, a trailing space is added so the ImageSpan below can replace it.
        // Example: fullName "Ana" gives span offsets 3 to 4, the space right after the name, when
        // the name begins the formatted line.
        val verifiedSuffix =
            if (DisplayCaseUtils.isTypeOneOrTwo(user.verifiedStatus)) {
                "${user.fullName} "
            } else {
                user.fullName
            }
        val line = resources.getString(R.string.post_share_info, verifiedSuffix).let {
            SpannableString(it)
        }
        SpannableHelper.makeClickable(resources, line, user.fullName) {
            user.id?.let {
                openUserFeed(it.toLong(), true)
            }
        }
        if (DisplayCaseUtils.isTypeOneOrTwo(
                post.user.verifiedStatus
            )
        ) {
            val verifiedIcon = ImageSpan(resources, R.drawable.ic_verified_extra_small)
            line.setSpan(
                verifiedIcon, user.fullName!!.length,
                user.fullName.length + 1, 0
            )
        }
        infoView.text = line
    }

    /**
     * Leaves fullscreen and stops orientation updates. Portrait is forced only when the
     * destination now shown is not one of BaseVideoFeedFragment.topLevelDestinations.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.exitFullscreen()
        orientationListener?.disable()
        val topLevelDestinations = BaseVideoFeedFragment.topLevelDestinations
        if (findNavController().currentDestination?.id !in topLevelDestinations) {
            setRequestedOrientationSafe(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    /**
     * Re-entered on every resume, so fullscreen and playback come back after the app returns from
     * the background.
     */
    override fun onResume() {
        super.onResume()
        activity?.runIntoFullscreen(this)
        videoPlayerManager.resume()
    }

    /**
     * A portrait change closes the screen only after canReturnToPortrait was set, so the rotation
     * into landscape does not close it at once.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (canReturnToPortrait && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findNavController().popBackStack()
        }
    }

    override fun onAction() {
        getFeedViewModelBase().clearFeedCache()
    }

    /**
     * The follow state is written to prefs at once, so bindFollowButton sees it through
     * hasFollowState before the background DAO update finishes.
     */
    override fun updateFollowState(userId: Int, following: Boolean) {
        super.updateFollowState(userId, following)
        runInBackground {
            postFeedDao.updateFollowing(userId)
        }
        sharedPrefManager.setFollowing(userId, following)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.post_video_feed_item_land,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the activity is still portrait, the screen closes at once and none of the wiring
        // below runs.
        val isPortrait = activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
        if (isPortrait) {
            findNavController().popBackStack()
            return
        }
        view.findViewById<PlayerView>(ViewIds.player_view)
            .findViewById<AppCompatImageButton>(ViewIds.back_button)
            .setOnClickListener {
                navigateBack(it)
            }
        view.findViewById<PlayerView>(ViewIds.player_view)
            .findViewById<AppCompatImageButton>(ViewIds.volume_button)
            .setOnClickListener {
                toggleMute(it)
            }
        view.findViewById<PlayerView>(ViewIds.player_view)
            .findViewById<ImageView>(ViewIds.more_button)
            .setOnClickListener {
                onShareClick(it)
            }
        // The manager drives this view, so playback, mute and state updates below all come from
        // it.
        videoPlayerManager.attachPlayerView(view.findViewById(ViewIds.player_view))
        view.findViewById<PlayerView>(ViewIds.player_view)
            .findViewById<ExpandableClickableTextView>(ViewIds.description).hide()
        getFeedViewModelBase().getPostById(navArgs.postId)
            .observe(viewLifecycleOwner) { post ->
                post?.let { onPostLoaded(it) }
            }
        videoPlayerManager.mutedLiveData.observe(viewLifecycleOwner) { muted ->
            onVolumeChanged(muted)
        }
        videoPlayerManager.playbackStateLiveData.observe(viewLifecycleOwner) { playbackState ->
            onPlaybackStateChanged(playbackState)
        }

        // Locks to either landscape side until the listener below frees the orientation.
        setRequestedOrientationSafe(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)

        // On its first stable reading of 2, the listener disables itself and clears the field, so
        // it fires only once. It then waits 500 ms in this fragment's MainScope before allowing
        // portrait and switching to sensor orientation.
        val listener = object : OrientationListener(requireContext()) {
            override fun onOrientationStable(orientation: Int) {
                // after the device has been turned, let it return to portrait shortly afterwards
                if (orientation == 2) {
                    orientationListener?.disable()
                    orientationListener = null
                    launch {
                        delay(500)
                        canReturnToPortrait = true
                        AppLog.debug("VideoFeedLandscape", "Can be turned to portrait")
                        setRequestedOrientationSafe(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                    }
                }
            }
        }
        // Enabled only when the device can detect orientation; otherwise canReturnToPortrait never
        // becomes true and the screen stays locked to landscape.
        if (listener.canDetectOrientation()) {
            listener.enable()
        }
        orientationListener = listener
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope, which stops a pending delayed orientation change if the fragment
        // is destroyed within the 500 ms.
        cancel()
    }

    companion object
}
