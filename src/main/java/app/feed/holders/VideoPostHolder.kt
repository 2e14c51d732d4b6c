package app.feed.holders

import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import app.chat.DateFormatter
import app.chat.UserSession
import app.feed.nav.ViewIds
import app.json.UrlUtils
import app.logging.AppLog
import coil.load
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.network.model.Stream
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.loadBlurred
import social.tsu.android.utils.extensions.show

/**
 * A holder that is responsible for showing a video post.
 */
class VideoPostHolder(application: TsuApplication,
                      private val player: ExoPlayer,
                      private val dataSourceFactory: DataSource.Factory,
                      private val videoCallback: VideoCallback,
                      listener: PostActionListener?,
                      itemView: View,
                      showGroupName: Boolean)
    : PostViewHolder2(application, listener, itemView, showGroupName) {

    /**
     * A callback that serves as a communication medium between the view holder and its owner.
     * It is needed to handle the different video click events.
     */
    interface VideoCallback {

        /**
         * Notify the caller that the playback for a video item
         * is being started.
         */
        fun onVideoProgress(postId: Long, position: Int)

        /**
         * Open the video for full-screen playback.
         */
        fun onVideoOpen(
            streamUrl: String,
            position: Long,
            userName: String?,
            userPicture: String?,
            date: String,
            userId: Int,
            postId: Long,
            volume: Float,
            duration: Long
        )
    }

    private val playerView: PlayerView = itemView.findViewById(R.id.player_view)
    private val muteButton = playerView.findViewById<ImageButton>(R.id.control_mute)
    private val shutterView = playerView.findViewById<ImageView>(R.id.exo_shutter)
    private val contentFrame = playerView.findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame)
    private val startButton = itemView.findViewById<View>(R.id.player_start_btn)
    private val thumbnail = itemView.findViewById<ImageView>(R.id.player_thumbnail)

    /**
     * Keeps the screen on only while playback is running. startPlayback adds this listener and
     * resetViews removes it.
     */
    private val playerListener = object : com.google.android.exoplayer2.Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            playerView.keepScreenOn = isPlaying
        }
    }

    init {
        thumbnail.setOnClickListener {
            onThumbnailClick(it)
        }
        startButton.setOnClickListener {
            onThumbnailClick(it)
        }
        playerView.setOnClickListener {
            onPlayerClick(it)
        }
        muteButton.setOnClickListener {
            onMuteClick(it)
        }
    }

    /**
     * The current position and volume go to the full-screen player so it can continue where the
     * inline player is.
     */
    private fun openVideo(stream: Stream, post: Post, view: View) {
        videoCallback.onVideoOpen(
                UrlUtils.toStreamUrl(stream.url),
                player.currentPosition,
                post.user?.fullName,
                post.user?.profilePictureUrl,
                DateFormatter.getRelativeDateText(playerView.context, post.created_at).toString(),
                post.user_id,
                post.id,
                player.volume,
                stream.duration
        )
    }

    /**
     * The mute state is global. When muted, the volume is 0f and the play/pause icon is cleared
     * unless controls are requested. When unmuted, the volume is 1f and the icon always shows.
     */
    private fun applyVolume(showControls: Boolean) {
        val volume = if (VideoMuteState.isMuted) {
            muteButton?.setImageResource(R.drawable.ic_mute_android)
            playerView.findViewById<AppCompatImageButton>(ViewIds.playPauseButton).setImageResource(if (showControls) R.drawable.ic_stream_play_pause else 0)
            0f
        } else {
            muteButton?.setImageResource(R.drawable.ic_sound_on)
            playerView.findViewById<AppCompatImageButton>(ViewIds.playPauseButton).setImageResource(R.drawable.ic_stream_play_pause)
            1f
        }
        player.volume = volume
    }

    private fun onThumbnailClick(view: View) {
        // A holder with no bound post reports -1 as the post id.
        videoCallback.onVideoProgress(currentPost?.id ?: -1, adapterPosition)
        startPlayback(true)
    }

    /**
     * Toggles play/pause. The controller then stays visible for 2000 ms, after which hide-on-touch
     * and a 2000 ms auto-hide timeout are restored.
     */
    private fun onPlayerClick(view: View) {
        playerView.controllerHideOnTouch = false
        playerView.controllerShowTimeoutMs = 0
        player.playWhenReady = player.isPlaying.not()
        playerView.findViewById<AppCompatImageButton>(ViewIds.playPauseButton).setImageResource(R.drawable.ic_stream_play_pause)
        // Prepare runs after the toggle so that a player stopped by startPlayback reloads its
        // media.
        player.prepare()
        Handler().postDelayed({
            playerView.controllerHideOnTouch = true
            playerView.controllerShowTimeoutMs = 2000
        }, 2000)
    }

    private fun onMuteClick(view: View) {
        VideoMuteState.isMuted = !VideoMuteState.isMuted
        applyVolume(false)
    }

    override fun bind(post: Post) {
        // The previous post must be read before super.bind replaces currentPost.
        val lastPost = currentPost
        super.bind(post)

        val stream = post.stream
        // A post without a stream gets the reset views and no player or thumbnail setup.
        if (stream == null) {
            resetViews()
            playerView.findViewById<ImageView>(ViewIds.fullscreenButton).hide()
            return
        }

        playerView.findViewById<ImageView>(ViewIds.fullscreenButton).show()

        // The listener is rebound before the same-URL check below so that full-screen always opens
        // the newly bound post.
        playerView.findViewById<ImageView>(ViewIds.fullscreenButton).setOnClickListener {
            openVideo(stream, post, it)
        }

        // The same stream URL as the previous post keeps the loaded thumbnail and aspect ratio.
        if (lastPost?.stream?.url == stream.url) {
            return
        }

        stream.sizes.firstOrNull()?.let {
            // The ratio comes from the first size. For example, 1920x1080 gives 1.78.
            contentFrame?.setAspectRatio(it.width.toFloat() / it.height)
        }

        // load video thumbnail
        thumbnail.load(
            UrlUtils.toStreamUrl(stream.thumbnail) // Use blurred transformation if completely private post
        ) {
            // Coil then decodes into a software bitmap instead of a hardware one, whose pixels
            // cannot be read back.
            allowHardware(false)
            // A custom target stops Coil from setting the image itself, so the success handler
            // chooses between the blurred and plain versions.
            target(object : coil.target.Target {
                override fun onSuccess(result: Drawable) {
                    val allowedIds = mutableListOf<String>()
                    // Allowed ids are stored as one comma-separated string. With none stored, only
                    // the user's own privacy-2 posts show unblurred.
                    sharedPrefManager.getAllowedIds()?.let { allowedIds.addAll(it.split(",")) }
                    // privacy level 2 is blurred unless the post is the user's own or its id is allowed
                    if (post.privacy == 2 &&
                            (post.user_id != UserSession.currentUserId()
                                    && allowedIds.contains(post.id.toString()).not())) {
                        shutterView?.loadBlurred(result)
                        thumbnail.loadBlurred(result)
                        supportLabel.show()
                        // Disabling both the thumbnail and the start button means a blurred post
                        // cannot start inline playback.
                        thumbnail.isEnabled = false
                        startButton.isEnabled = false
                    } else {
                        shutterView?.setImageDrawable(result)
                        thumbnail?.setImageDrawable(result)
                        supportLabel.hide()
                        thumbnail.isEnabled = true
                        startButton.isEnabled = true
                    }
                }
            })
        }
    }

    /**
     * Start playing video in the inline player.
     */
    fun startPlayback(showControls: Boolean = false) {
        // The shutter shows the thumbnail until the first video frame renders.
        shutterView?.setImageDrawable(thumbnail.drawable)
        // hide the start button and the thumbnail since no longer needed
        startButton.hide()
        // These are hidden even when the checks below return early.
        thumbnail.hide()

        // Check if post is nil or has no stream and return in that case
        if (currentPost == null || currentPost?.has_stream == false) return

        // get the currentPost and store videoUrl in a variable to be used later
        val currentPost = currentPost ?: return
        val stream = currentPost.stream ?: return

        val videoUrl = UrlUtils.toStreamUrl(stream.url)
        // check if the video rendering is already set (e.g. the same video is already playing)
        val playerStreamUrl = player.currentMediaItem?.localConfiguration?.tag
        // The shared player may hold this URL while attached to a different view, so this view
        // must also have a player.
        val hasCurrentVideo = playerView.player != null && playerStreamUrl == videoUrl

        if (hasCurrentVideo) {
            // it's the same video
            return
        }

        // pause currently playing video if it is playing and stop it
        player.playWhenReady = false
        // The player is shared between holders, so whatever it was playing for another post is
        // stopped first.
        player.stop()

        // set the player to the playerView
        playerView.player = this.player

        // get the first of the sized in the stream and check the thumbnail ratio
        stream.sizes.firstOrNull()?.let {
            contentFrame?.setAspectRatio(it.width.toFloat() / it.height)
        }

        AppLog.debug("VideoHolder", "Start video stream on $adapterPosition of post ${currentPost?.id}")

        val mediaItem = MediaItem.Builder()
            .setUri(videoUrl)
            .setTag(videoUrl)
            .build()

        val mediaSource = HlsMediaSource.Factory(dataSourceFactory)
            .setAllowChunklessPreparation(true)
            .createMediaSource(mediaItem)

        // set video volume based on the saved state
        applyVolume(showControls)

        // set the video repeat mode
        player.repeatMode = if (stream.duration <= 30) {
            // Streams with a duration of 30 or less loop. Longer ones play once.
            Player.REPEAT_MODE_ONE
        } else {
            Player.REPEAT_MODE_OFF
        }

        // set the media source and start video playback
        player.setMediaSource(mediaSource)
        player.prepare()
        // keep the screen on while the video is playing
        player.addListener(playerListener)
        player.playWhenReady = true
    }

    override fun resetViews() {
        AppLog.debug("VideoHolder", "reset $bindingAdapterPosition id ${currentPost?.id}")
        // Detaching the listener and the player keeps the shared player from driving a recycled
        // view.
        player.removeListener(playerListener)
        startButton.show()
        thumbnail.show()
        // Clearing the shutter keeps the previous post's thumbnail from showing in this view.
        shutterView?.setImageDrawable(null)
        playerView.player = null
    }
}
