/*
 * Binds a feed post to a row that can play its video stream through a player owned by
 * VideoPlayerManager, which rows attach to and detach from. bind hands the post's text and action
 * views to an inner PostViewHolder, loads the stream thumbnail into the shutter view and switches
 * between support and regular content views. preparePlayer then starts playback at a given
 * position, attaches this row's PlayerView and observes the manager's muted state; resetPlayer,
 * also reached through setSelectedState(false), detaches the view and drops that observer. Action
 * calls from the inner holder pass through this class to the outer listener, and onLike and
 * sharePost also mark the row so the next preparePlayer leaves the controller as it was.
 */
package feed.ads

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.common.ui.BaseViewHolder
import app.feed.nav.ViewIds
import app.imageloading.ImageLoaderHolder
import app.json.UrlUtils
import app.logging.AppLog
import app.resource.Result
import coil.target.Target
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import coil.request.CachePolicy
import coil.request.ImageRequest
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.ui.post_feed.view_holders.PostFeedCallbacks
import social.tsu.android.ui.post_feed.view_holders.PostViewHolder
import social.tsu.android.utils.VideoPlayerManager
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

/**
 * Implements PostActionListener itself so it can pass itself to the inner PostViewHolder and see
 * like and share actions before forwarding them to callback.
 */
class VideoFeedViewHolder(
    private val application: TsuApplication,
    private val playerManager: VideoPlayerManager,
    private val videoCallback: VideoCallback,
    private val callback: PostViewHolder.PostActionListener,
    itemView: View
) : BaseViewHolder(itemView), PostViewHolder.PostActionListener {
    private val playerView = itemView.findViewById<PlayerView>(R.id.player_view)
    private val muteButton = playerView.findViewById<ImageButton>(R.id.control_mute)
    /**
     * The shutter view comes from the player library's own layout and is where the stream
     * thumbnail is drawn.
     */
    private val shutterView = playerView.findViewById<ImageView>(com.google.android.exoplayer2.ui.R.id.exo_shutter)
    private val landscapeButton: ImageButton = playerView.findViewById(R.id.player_landscape_btn)
    private val thumbnailBlurView = itemView.findViewById<ImageView>(R.id.player_thumbnail_blur)
    private val supportedContentGroup: Group = itemView.findViewById(R.id.post_supported_content_group)
    private val supportButton = itemView.findViewById<MaterialButton>(R.id.post_support_button)
    private val supportGroup = itemView.findViewById<Group>(R.id.post_support_group)
    private val supportLabel = itemView.findViewById<TextView>(R.id.post_support_label)
    /**
     * The inner holder reports every action back to this class, not straight to callback.
     */
    private val postViewHolder = PostViewHolder(application, this, itemView, true, true)

    /**
     * Set by onLike and sharePost, read and cleared by the next preparePlayer, so it affects one
     * prepare only.
     */
    private var reuseRequested = false

    /**
     * Held in a field so removeObserver in resetPlayer removes the same instance that
     * preparePlayer registered.
     */
    private val playerStateObserver = Observer<Boolean> { muted ->
        updateMuteIcon(muted)
    }

    private var autoPlay = false
    /**
     * Keeps preparePlayer from observing the muted LiveData twice and resetPlayer from removing an
     * observer that was never added.
     */
    private var observerRegistered = false

    init {
        muteButton?.setOnClickListener(::onMuteClick)
        // The landscape button follows the controller, and the outer callback learns whether the
        // controller is shown.
        playerView.setControllerVisibilityListener { state ->
            val shown = state == View.VISIBLE
            setLandscapeButtonVisible(shown)
            videoCallback.onControllerShown(shown)
        }
        landscapeButton.setOnClickListener {
            // Does nothing when no post is bound.
            getPost()?.let(videoCallback::onPostOpen)
        }
    }

    private fun setLandscapeButtonVisible(visible: Boolean) {
        // A landscape stream with the controller visible shows the button; a portrait stream hides
        // it whether or not the controller is visible.
        if (visible && !isPortrait()) {
            landscapeButton.show()
        } else {
            landscapeButton.hide()
        }
    }

    private fun updateMuteIcon(muted: Boolean) {
        if (muted) {
            muteButton?.setImageResource(R.drawable.ic_mute_android)
        } else {
            muteButton?.setImageResource(R.drawable.ic_sound_on)
        }
    }

    /**
     * Only the exact value "portrait" counts; no post, no stream or any other orientation is
     * treated as landscape.
     */
    private fun isPortrait(): Boolean {
        val post = getPost()
        return post?.stream?.orientation == "portrait"
    }

    private fun applyNavigationBarMargin() {
        val button = playerView.findViewById<View>(ViewIds.video_feed_bottom)
        val layoutParams = button.layoutParams as? ViewGroup.MarginLayoutParams
        // Sets the system navigation bar height as bottom margin only while the margin is still
        // zero or the params carry no margins, so repeated binds leave a set margin alone.
        if ((layoutParams?.bottomMargin ?: 0) == 0) {
            val navigationBarHeightResId = application.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val button1 = playerView.findViewById<View>(ViewIds.video_feed_bottom)
            val params = button1.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = application.resources.getDimensionPixelOffset(navigationBarHeightResId)
            button1.layoutParams = params
        }
    }

    private fun onMuteClick(view: View) {
        // The icon is not changed here; it updates when the manager's muted LiveData notifies
        // playerStateObserver.
        playerManager.toggleMute()
    }

    private fun prepareOrientation() {
        // Portrait video is zoomed to fill the view and its thumbnail fills the height, cropped;
        // landscape video keeps a fixed width and its thumbnail wraps its height, fitted whole.
        if (isPortrait()) {
            AppLog.debug(TAG, "Prepare $bindingAdapterPosition for portrait")
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            shutterView?.let { view ->
                view.scaleType = ImageView.ScaleType.CENTER_CROP
                view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        } else {
            AppLog.debug(TAG, "Prepare $bindingAdapterPosition for landscape")
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            shutterView?.let { view ->
                view.scaleType = ImageView.ScaleType.FIT_CENTER
                view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    fun updateSupportState(supportIncremented: Boolean) {
        postViewHolder.updateSupportState(supportIncremented)
    }

    fun hideShareButton() {
        postViewHolder.hideShareButton()
    }

    fun isCurrentUserOriginal(): Boolean {
        return postViewHolder.isCurrentUserOriginal()
    }

    fun getPost(): Post? {
        return postViewHolder.getPost()
    }

    fun isSupportPost(): Boolean {
        // A support post is one the inner holder has marked as blurred.
        return postViewHolder.blurred
    }

    fun onUserProfileClick(offline: Boolean) {
        postViewHolder.onUserProfileClick(offline)
    }

    fun resetPlayer() {
        // With no player attached this does nothing, including leaving the observer alone.
        if (playerView.player != null) {
            AppLog.debug(TAG, "Reset $bindingAdapterPosition id ${postViewHolder.getPost()?.id}")
            playerView.hideController()
            // Turning the controller off after hiding it keeps touches from showing it again on a
            // detached row.
            playerView.useController = false
            playerView.setPlayer(null)
            if (observerRegistered) {
                playerManager.mutedLiveData.removeObserver(playerStateObserver)
                observerRegistered = false
            }
        }
    }

    /** Whether a post is bound to this row. */
    val isBound: Boolean
        get() = getPost() != null

    /** A row that is not the page on screen lets go of the player. */
    fun setSelectedState(selected: Boolean) {
        if (!selected) resetPlayer()
    }

    fun setAutoPlayEnabled(play: Boolean) {
        this.autoPlay = play
    }

    fun preparePlayer(feedPosition: Long) {
        // Returns without touching the player when no post or no stream is bound.
        val post = getPost() ?: return
        val stream = post.stream ?: return
        AppLog.debug(TAG, "Start preparing item $bindingAdapterPosition with post ${getPost()?.id}")
        // Auto play shows the controller; otherwise it is hidden unless a like or share asked to
        // keep the row's current state.
        if (this.autoPlay) {
            videoCallback.onControllerShown(true)
            playerView.showController()
            playerView.useController = true
        } else if (!reuseRequested) {
            videoCallback.onControllerShown(false)
            playerView.hideController()
            playerView.useController = false
        }
        // Cleared after the check so the request lasts for this prepare only.
        reuseRequested = false
        setLandscapeButtonVisible(playerView.isControllerVisible)
        // Playback starts at feedPosition under the "video_feed" source label before the view is
        // attached.
        playerManager.play(UrlUtils.toStreamUrl(stream.url), post.id, stream.duration, "video_feed", position = feedPosition)
        playerManager.attachPlayerView(playerView)

        if (!observerRegistered) {
            observerRegistered = true
            // LiveData hands its latest value to a new active observer, so the mute icon matches
            // the manager as soon as the owner is active.
            playerManager.mutedLiveData.observe(callback.getLifecycleOwner(), playerStateObserver)
        }
        prepareOrientation()
        // Auto play is reported as enabled only for posts that are neither support posts nor
        // portrait.
        videoCallback?.onAutoPlayChanged(!isSupportPost() && !isPortrait())
        // The controller is enabled here whichever branch ran above.
        playerView.useController = true
    }

    override fun <T> bind(item: T) {
        // Items that are not a Post fail this cast.
        val post = item as Post
        // Read before the inner bind so the old stream URL can be compared with the new one.
        val prevPost = getPost()
        postViewHolder.bind(item)
        val stream = post.stream
        if (stream == null) {
            // A post without a stream releases any attached player, and the thumbnail, support
            // views and margin are left untouched.
            resetPlayer()
            return
        } else if (prevPost?.stream?.url == stream.url) {
            // We've already prepared this item.
            return
        }
        prepareOrientation()
        // Keeps the landscape button above the thumbnail and blur views.
        landscapeButton.bringToFront()
        shutterView?.let { view ->
            val thumbnailUrl = UrlUtils.toStreamUrl(stream.thumbnail)
            val imageLoader = ImageLoaderHolder.get(view.context)
            val request = ImageRequest.Builder(view.context)
                .data(thumbnailUrl)
                .target(view)
                .crossfade(false)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .memoryCacheKey(stream.thumbnail)
                .target(object : Target {
                    override fun onStart(placeholder: Drawable?) = Unit
                    override fun onError(error: Drawable?) = Unit
                    override fun onSuccess(result: Drawable) {
                        shutterView.setImageDrawable(result)
                        // The support label and blur overlay appear only once a thumbnail has
                        // loaded and only for support posts; a failed load leaves them as they
                        // were.
                        if (postViewHolder.blurred) {
                            supportLabel.show()
                            thumbnailBlurView.show()
                        } else {
                            supportLabel.hide()
                            thumbnailBlurView.hide()
                        }
                    }
                })
            imageLoader.enqueue(request.build())
        }
        // Support posts hide the regular content and show a label naming the poster; other posts
        // hide both the support group and the support button.
        if (isSupportPost()) {
            supportLabel?.text = application.getString(R.string.support_me_format_username, post.user?.username)
            supportedContentGroup.hide()
            supportGroup.show()
        } else {
            supportGroup.hide()
            supportButton.hide()
            supportedContentGroup.show()
        }
        applyNavigationBarMargin()
    }

    override fun loadProfileImage(profileImagePath: String?, isProfileInRedPeriod: Boolean, callback: (Drawable?) -> Unit) {
        this.callback.loadProfileImage(profileImagePath, isProfileInRedPeriod, callback)
    }

    override fun onGroupIdClick(groupId: Int) {
        callback.onGroupIdClick(groupId)
    }

    override fun onHashtagClick(hashtag: String) {
        callback.onHashtagClick(hashtag)
    }

    override fun onTagClick(userTag: String) {
        callback.onTagClick(userTag)
    }

    override fun onUserProfileOpen(userId: Long, isOriginalUser: Boolean, profileImagePath: String, name: String, isProfileInRedPeriod: Boolean) {
        callback.onUserProfileOpen(userId, isOriginalUser, profileImagePath, name, isProfileInRedPeriod)
    }

    override fun onFollowUser(following: Long, follow: Boolean) {
        callback.onFollowUser(following, follow)
    }

    override fun onLikesClick(post: Post) {
        callback.onLikesClick(post)
    }

    override fun onMoreClick(post: Post) {
        callback.onMoreClick(post)
    }

    override fun onCommentClick(post: Post) {
        callback.onCommentClick(post)
    }

    override fun onShareClick(post: Post) {
        callback.onShareClick(post)
    }

    override fun onCreateContentClick() {
        callback.onCreateContentClick()
    }

    override fun onLike(post: Post) {
        // Marks the row so the next preparePlayer does not hide a controller the user is
        // interacting with.
        reuseRequested = true
        callback.onLike(post)
    }

    override fun onSupportPost(post: Post) {
        callback.onSupportPost(post)
    }

    override fun onOwnSupportClick(post: Post) {
        callback.onOwnSupportClick(post)
    }

    override fun onTextExpandedChanged(post: Post, newExpandedState: Boolean) {
        callback.onTextExpandedChanged(post, newExpandedState)
        // A timeout of -1 keeps the controller on screen while the text is expanded; otherwise it
        // hides after 3000 ms.
        playerView.controllerShowTimeoutMs = if (newExpandedState) -1 else 3_000
    }

    override fun canSupportPost(post: Post): Boolean {
        return callback.canSupportPost(post)
    }

    override fun shouldExpandContent(contentId: Long): Boolean {
        return callback.shouldExpandContent(contentId)
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return callback.getLifecycleOwner()
    }

    override fun sharePost(post: Post): LiveData<Result<Boolean>> {
        // Like onLike, keeps the controller state across the next preparePlayer.
        reuseRequested = true
        return callback.sharePost(post)
    }

    /**
     * Feed-level hooks for auto play state, controller visibility and opening a post from the
     * landscape button.
     */
    interface VideoCallback : PostFeedCallbacks.Callback {

        fun onAutoPlayChanged(autoPlay: Boolean)
        fun onControllerShown(shown: Boolean)
        fun onPostOpen(post: Post)
    }

    companion object {
        private const val TAG = "VideoHolder#VideoFeed"
    }
}
