/*
 * Runs one video post row in a feed. It binds a post's stream thumbnail, starts playback through
 * the shared VideoPlayerManager when the thumbnail or start button is tapped, and routes taps to
 * mute, play/pause, like or full-screen actions. Binding loads the thumbnail with Coil and sizes
 * the player from the stream. prepareVideo hands the stream to the manager and attaches this row's
 * PlayerView. resetViews detaches the player and shows the thumbnail again. The enableGesture flag
 * picks between two tap schemes, set up once in init: tap gestures, or plain click listeners.
 */
package social.tsu.android.ui.post_feed.view_holders

import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isVisible
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import app.logging.AppLog
import app.chat.UserSession
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.network.model.Stream
import social.tsu.android.utils.VideoPlayerManager
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.loadBlurredDefaults
import social.tsu.android.utils.extensions.setVisible
import social.tsu.android.utils.extensions.show
import app.json.UrlUtils

class PostFeedCallbacks(
    application: TsuApplication,
    private val playerManager: VideoPlayerManager,
    private val feedType: String,
    private val videoCallback: VideoCallback,
    enableGesture: Boolean,
    listener: VideoPostListener?,
    itemView: View,
    isSupport: Boolean,
    viewType: Int
) : PostViewHolder(application, listener, itemView, enableGesture, isSupport, viewType) {

    companion object {
        private const val TAG = "VideoHolder"
    }

    /**
     * These lookups run against playerView rather than itemView, so they find only views inside
     * the player's own layout; each one may be absent, hence the nullable types.
     */
    private val playerView = itemView.findViewById<PlayerView>(R.id.player_view)
    private val muteButton: ImageButton? = playerView.findViewById(R.id.control_mute)
    private val shutter: ImageView? = playerView.findViewById(R.id.exo_shutter)
    private val contentFrame: AspectRatioFrameLayout? = playerView.findViewById(R.id.exo_content_frame)
    private val playStartButton = itemView.findViewById<ImageButton>(R.id.player_start_btn)
    private val thumbnail = itemView.findViewById<ImageView>(R.id.player_thumbnail)
    private val thumbnailBlur = itemView.findViewById<ImageView>(R.id.player_thumbnail_blur)
    private val supportImageBlur: ImageView? = itemView.findViewById(R.id.post_support_image_blur)
    private val supportLabel = itemView.findViewById<TextView>(R.id.post_support_label)
    private val fullButton: LinearLayout? = itemView.findViewById(R.id.post_video_full_btn)
    private val fullButtonText = itemView.findViewById<TextView>(R.id.post_video_full_btn_text)

    /**
     * Holds the thumbnail request still in flight, so a rebind can dispose it before starting a
     * new one.
     */
    private var imageDisposable: Disposable? = null
    /**
     * Built with a listener that does nothing. Taps do something only in gesture mode, where init
     * adds a double-tap listener to it.
     */
    private val gestureHelper = GestureDetectorCompat(itemView.context, GestureDetector.SimpleOnGestureListener())

    init {
        thumbnail?.setOnClickListener(::onPlayClick)
        playStartButton?.setOnClickListener(::onPlayClick)
        muteButton?.setOnClickListener(::onMuteClick)
        // In gesture mode a single tap toggles mute and shows the mute button, and a double tap
        // likes the post by clicking likeButton. Either tap shortens the controller timeout to two
        // seconds.
        if (enableGesture) {
            fullButton?.setVisible(UserSession.isLargeScreen())
            fullButton?.setOnClickListener { view ->
                val post = currentPost ?: return@setOnClickListener
                val stream = post.stream ?: return@setOnClickListener
                videoCallback.onFullScreenClick(post, UrlUtils.toStreamUrl(stream.url), this.playerManager.playerPosition)
            }
            gestureHelper.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    playerView?.controllerShowTimeoutMs = 2000
                    muteButton?.hide()
                    likeButton?.performClick()
                    return true
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return false
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    playerView?.controllerShowTimeoutMs = 2000
                    muteButton?.show()
                    onMuteClick(playerView)
                    return true
                }
            })
            // The listener returns the detector's result, so touches it handles stop at playerView
            // instead of reaching its click handling.
            playerView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN && muteButton?.isVisible == false) {
                    muteButton.hide()
                }
                gestureHelper.onTouchEvent(event)
            }
            playerView?.controllerShowTimeoutMs = 2000
            muteButton?.hide()
        } else {
            // Without gestures the mute button keeps the click handler from above, a tap on the
            // player toggles playback, and the controller's full-screen button opens the
            // full-screen callback.
            muteButton?.setOnClickListener(::onMuteClick)
            playerView.setOnClickListener(::onPlayerClick)
            playerView.findViewById<ImageView>(R.id.exo_fullscreen_button)?.setOnClickListener(::onFullScreenClick)
        }
    }

    /**
     * justStart matters only when muted. On the first start the play button keeps its play/pause
     * icon; on later calls it gets resource 0, which leaves it without an icon.
     */
    private fun updateMuteState(justStart: Boolean = false) {
        if (playerManager.isMuted) {
            muteButton?.setImageResource(R.drawable.ic_mute_android)
            val controllerPlayButton = playerView.findViewById<AppCompatImageButton>(R.id.exo_play)
            controllerPlayButton?.setImageResource(if (!justStart) 0 else R.drawable.ic_stream_play_pause)
        } else {
            muteButton?.setImageResource(R.drawable.ic_sound_on)
            val controllerPlayButton = playerView.findViewById<AppCompatImageButton>(R.id.exo_play)
            controllerPlayButton?.setImageResource(R.drawable.ic_stream_play_pause)
        }
    }

    /**
     * Passes the manager's current player position, so the full-screen view can resume where the
     * row stopped. Does nothing if the post or its stream is missing.
     */
    private fun onFullScreenClick(view: View) {
        val post = currentPost ?: return
        val stream = post.stream ?: return
        videoCallback.onFullScreenClick(post, UrlUtils.toStreamUrl(stream.url), this.playerManager.playerPosition)
    }

    private fun onPlayClick(view: View) {
        // Uses -1 as the post id when no post is bound. The callback still fires before
        // prepareVideo, which then returns early.
        videoCallback.onThumbnailClick(currentPost?.id ?: -1, bindingAdapterPosition)
        prepareVideo(justStart = true)
    }

    /**
     * Returns early without a post or stream. Otherwise it hides the start button and thumbnail,
     * asks the manager to play the stream from startPosition, and then attaches this row's view.
     * It sets the layout and mute icon last, then turns on the controller, which resetViews turns
     * off.
     */
    fun prepareVideo(justStart: Boolean = false, startPosition: Long = 0L) {
        val post = currentPost ?: return
        val stream = post.stream ?: return
        AppLog.debug(TAG, "Start preparing item $bindingAdapterPosition with post ${currentPost?.id}")
        // Start media
        playStartButton.hide()
        thumbnail.hide()
        val streamUrl = UrlUtils.toStreamUrl(stream.url)
        playerManager.play(streamUrl, post.id, stream.duration, feedType, true, startPosition)
        playerManager.attachPlayerView(playerView)
        applyStreamLayout(stream)
        updateMuteState(justStart)
        playerView.setUseController(true)
    }

    /**
     * Only the label is shown or hidden; the button itself and its click handler stay.
     */
    fun setFullButtonHidden(hidden: Boolean) {
        if (hidden) {
            fullButtonText.hide()
        } else {
            fullButtonText.show()
        }
    }

    /**
     * Outside the support layout, the controller stays on screen after a tap: touches don't hide
     * it and the timeout is 0. Two seconds later, tap-to-hide and a 2000 ms timeout come back.
     */
    private fun onPlayerClick(view: View) {
        playerManager.togglePlayback()
        if (!isSupportLayout) {
            playerView.setControllerHideOnTouch(false)
            playerView.setControllerShowTimeoutMs(0)
            val button = playerView.findViewById<AppCompatImageButton>(R.id.exo_play)
            button?.setImageResource(R.drawable.ic_stream_play_pause)
            // Restore the controller's usual hiding after two seconds
            Handler().postDelayed({
                playerView.setControllerHideOnTouch(true)
                playerView.setControllerShowTimeoutMs(2000)
            }, 2000)
        }
    }

    private fun onMuteClick(view: View) {
        playerManager.toggleMute()
        updateMuteState()
    }

    /**
     * Support layout: "portrait" streams fill the frame by zooming and cropping, and any other
     * orientation keeps full width and fits the image. Normal layout: the frame ratio comes from
     * the first listed size, so 1280x720 gives 1280 / 720 ≈ 1.78. With no sizes it only logs a
     * warning.
     */
    private fun applyStreamLayout(stream: Stream) {
        if (isSupportLayout) {
            if (stream.orientation == "portrait") {
                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                shutter?.scaleType = ImageView.ScaleType.CENTER_CROP
                thumbnail?.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                shutter?.scaleType = ImageView.ScaleType.FIT_CENTER
                thumbnail?.scaleType = ImageView.ScaleType.FIT_CENTER
            }
        } else {
            stream.sizes.firstOrNull()?.let {
                val aspectRatio = it.width.toFloat() / it.height
                AppLog.debug(TAG, "Video $bindingAdapterPosition size ${it.width}x${it.height}. Aspect ratio: $aspectRatio")
                contentFrame?.setAspectRatio(aspectRatio)
            } ?: AppLog.warning(TAG, "No size to set up ratio")
        }
    }

    /**
     * Acts only while a player is attached to this row. It stops this post in the manager, then
     * hides and disables the controller and detaches the player, so another row can take it over.
     */
    override fun resetViews() {
        if (playerView.player != null) {
            AppLog.debug(TAG, "reset $bindingAdapterPosition id ${currentPost?.id}")
            playStartButton.show()
            thumbnail.show()
            currentPost?.id?.let { playerManager.stopPost(it) }
            playerView.hideController()
            playerView.setUseController(false)
            playerView.setPlayer(null)
        }
    }

    /**
     * The thumbnail and start button appear only when support is enabled and the manager isn't
     * playing. In every other case both are hidden.
     */
    override fun setSupportEnabled(enabled: Boolean) {
        super.setSupportEnabled(enabled)
        if (enabled && !playerManager.isPlaying) {
            thumbnail.show()
            playStartButton.show()
        } else {
            thumbnail.hide()
            playStartButton.hide()
        }
    }

    override fun <T> bind(item: T) {
        val post = item as Post
        // Read before super.bind runs, so the URL check below compares against whatever
        // currentPost held before this bind.
        val oldPost = currentPost
        super.bind(item)
        val oldStream = oldPost?.stream
        // A post without a stream resets the row and ends the bind, so no thumbnail is loaded.
        val stream = post.stream ?: run {
            resetViews()
            return
        }
        applyStreamLayout(stream)
        if (!isSupportLayout) {
            playerView.findViewById<ImageView>(R.id.exo_fullscreen_button).show()
        }
        // Same stream URL as before: it keeps the loaded images and skips the reload, only showing
        // the thumbnail.
        if (oldStream?.url == stream.url) {
            AppLog.debug(TAG, "Same video $bindingAdapterPosition post id: ${post.id}")
            thumbnail.show()
            return
        }
        // Clears the old images first, so the previous post's frame doesn't show while the new
        // thumbnail loads.
        thumbnail?.setImageDrawable(null)
        shutter?.setImageDrawable(null)

        // Disposing the earlier request keeps a late result for the previous post from landing on
        // this row.
        imageDisposable?.dispose()
        imageDisposable = thumbnail?.let {
            it.context.imageLoader.enqueue(ImageRequest.Builder(it.context)
                .data(UrlUtils.toStreamUrl(stream.thumbnail))
                .target(it)
                .crossfade(false)
                .listener(ImageLoadListener())
                .target(object : Target {
                    // The loaded drawable fills both the thumbnail and the player's shutter. If
                    // blurred is set, the row shows the blurred support image and label instead of
                    // the play affordances, and both play views stop taking taps. Otherwise these
                    // views go back to their normal state.
                    override fun onSuccess(result: Drawable) {
                        thumbnail.setImageDrawable(result)
                        shutter?.setImageDrawable(result)
                        if (blurred) {
                            supportImageBlur?.loadBlurredDefaults(result)
                            supportLabel.show()
                            thumbnailBlur.show()
                            playStartButton.hide()
                            thumbnail.setEnabled(false)
                            playStartButton?.setEnabled(false)
                        } else {
                            supportLabel.hide()
                            thumbnailBlur.hide()
                            playStartButton.show()
                            thumbnail.setEnabled(true)
                            playStartButton?.setEnabled(true)
                        }
                    }
                })
                .build())
        }
    }

    interface VideoPostListener : PostViewHolder.PostActionListener

    /** What a video feed hears from its rows: a video started at a row, and an action on a post. */
    interface Callback {
        fun onVideoCallback(id: Long, position: Int)
        fun onPostAction(post: Post, action: String, either: Long)
    }

    /**
     * Both methods have empty default bodies, so an implementer overrides only the events it
     * handles.
     */
    interface VideoCallback {
        fun onThumbnailClick(postId: Long, position: Int) {}
        fun onFullScreenClick(post: Post, url: String?, playerPosition: Long) {}
    }
    /**
     * Logs thumbnail load failures under the row's tag; the row keeps whatever images it had
     * cleared or shown.
     */
    class ImageLoadListener : ImageRequest.Listener {
        override fun onError(request: ImageRequest, throwable: Throwable) {
            AppLog.error(TAG, "Load image", throwable)
        }
    }

}
