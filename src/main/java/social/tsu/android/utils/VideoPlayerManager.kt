/*
 * Owns one ExoPlayer that plays HLS post videos through a disk cache and exposes playback, playing
 * and mute state as LiveData. The activity lifecycle drives the player. observeLifecycle must be
 * called so that ON_START builds it, because play, resume and pause do nothing while it is null.
 * ON_STOP saves the position and playing flag, then releases the player. play builds or reuses a
 * media source for each PlayingItem and remembers the last item of each player type so its source
 * and position can be restored. Views get the player only through attachPlayerView and
 * attachControlView.
 */
package social.tsu.android.utils

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.util.concurrent.TimeUnit
import app.logging.AppLog
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider

class VideoPlayerManager(private val application: Application) {
    private var player: ExoPlayer? = null
    /**
     * The item now loaded; resumePlayback reloads its source and position after the player is
     * rebuilt, and stopPost clears it so nothing is reloaded.
     */
    private var currentItem: PlayingItem? = null
    /**
     * Last item started for each playerType, so only one item per type is remembered; play uses
     * its position and media source to restore it.
     */
    private val playingItems = HashMap<String, PlayingItem>()

    /**
     * Gates resume: pause sets it, while resume and play clear it, so resume acts only after a
     * pause.
     */
    private var canResume = true

    private val playbackState = MutableLiveData<Int>()
    val playbackStateLiveData: LiveData<Int>
        get() = playbackState

    private val playingState = MutableLiveData(false)
    val playingLiveData: LiveData<Boolean>
        get() = playingState

    /**
     * Starts true, so a new manager plays silently until unmuted.
     */
    private var muted = true
    private val mutedState = MutableLiveData(muted)
    val mutedLiveData: LiveData<Boolean>
        get() = mutedState

    /**
     * ON_START rebuilds and reloads the player; ON_RESUME repeats that only if the player is still
     * null, so a start followed by a resume builds it once.
     */
    private val activityLifecycleObserver = LifecycleEventObserver { _, state ->
        when (state) {
            Lifecycle.Event.ON_START -> resumePlayback()
            Lifecycle.Event.ON_RESUME -> resumeIfNeeded()
            Lifecycle.Event.ON_STOP -> saveAndReleasePlayer()
            else -> Unit
        }
    }

    private fun resumeIfNeeded() {
        if (player == null) resumePlayback()
    }

    /**
     * Restores what saveAndReleasePlayer stored: the current item's cached source, the saved
     * playWhenReady flag and the saved position. If there is no item or source, it only builds the
     * player.
     */
    private fun resumePlayback() {
        preparePlayer()

        val item = currentItem ?: return
        val mediaSource = item.mediaSource ?: return
        val player = player ?: return
        logDebug("Resuming source ${item.postId} after reinitialization ${item.videoUrl}")
        player.setMediaSource(mediaSource)
        player.prepare()
        player.setPlayWhenReady(playWhenReady)
        if (item.position > 0) player.seekTo(item.position)
    }

    /**
     * The listener is removed before release so the released instance posts no further states;
     * nulling the field is what lets the next preparePlayer build a new one.
     */
    private fun releasePlayer() {
        player?.run {
            removeListener(playerListener)
            release()
        }
        player = null
    }

    /**
     * Uses postValue, so callbacks may come from any thread; if several values are posted before
     * the main thread runs, observers see only the latest.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            this@VideoPlayerManager.playbackState.postValue(playbackState)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            playingState.postValue(isPlaying)
        }
    }

    /**
     * Builds a player only when none exists; the volume is taken from the mute flag so a rebuilt
     * player keeps the muted state.
     */
    private fun preparePlayer() {
        if (player == null) {
            logDebug("Initializing player...")
            // Pauses when audio becomes noisy, such as headphones being unplugged; seek back and
            // forward step by 10 seconds.
            player = ExoPlayer.Builder(application).setHandleAudioBecomingNoisy(true).setSeekBackIncrementMs(10_000).setSeekForwardIncrementMs(
                10_000
            ).build()

            player?.volume = if (isMuted) 0f else 1f

            player?.addListener(playerListener)
        }
    }

    private fun logDebug(message: String) {
        AppLog.debug("VideoPlayerManager", message)
    }


    /**
     * Position and playing flag must be read before releasePlayer, because once player is null
     * they read as 0 and false.
     */
    fun saveAndReleasePlayer() {
        logDebug("Releasing player")
        currentItem?.position = playerPosition
        playWhenReady = isPlaying
        releasePlayer()
    }

    /**
     * Needs a player, no playback in progress, and canResume set by an earlier pause; otherwise
     * the call does nothing.
     */
    fun resume() {
        val player = player ?: return
        if (!player.isPlaying() && !isPlaying && canResume) {
            logDebug("Resuming $currentPostId source: $currentVideoUrl")
            player.setPlayWhenReady(true)
            player.getPlaybackState()
            canResume = false
        }
    }

    fun setMuted(muted: Boolean) {
        this.muted = muted
        player?.volume = if (this.muted) 0f else 1f
        mutedState.postValue(this.muted)
    }

    /**
     * Stops only if this post is the one playing; clearing currentItem means the next ON_START
     * reloads nothing.
     */
    fun stopPost(postId: Long) {
        if (isPlaying && currentPostId == postId) {
            currentItem = null
            player?.stop()
        }
    }

    /**
     * 0 when no item is loaded.
     */
    val currentPostId: Long
        get() = currentItem?.postId ?: 0L

    val currentVideoUrl: String?
        get() = currentItem?.videoUrl

    val playerPosition: Long
        get() = player?.currentPosition ?: 0L

    val isPlayerReady: Boolean
        get() = player?.playWhenReady ?: false

    val isMuted: Boolean
        get() = muted

    fun toggleMute() {
        setMuted(!muted)
        logDebug("Toggle mute to $muted")
    }

    val isPlaying: Boolean
        get() = player?.isPlaying() ?: false

    fun togglePlayback() {
        if (isPlaying) pause() else resume()
    }

    fun pause() {
        val player = player ?: return
        if (player.isPlaying() && isPlaying) {
            logDebug("Pausing $currentPostId source: $currentVideoUrl")
            player.setPlayWhenReady(false)
            player.getPlaybackState()
            canResume = true
        }
    }

    fun observeLifecycle(activity: AppCompatActivity) {
        activity.lifecycle.addObserver(activityLifecycleObserver)
    }

    /**
     * Assigns only the current instance and does nothing while the player is null; a player
     * rebuilt after ON_STOP has to be attached again.
     */
    fun attachPlayerView(playerView: PlayerView) {
        player?.let { playerView.player = it }
    }

    fun attachControlView(playerControlView: PlayerControlView) {
        player?.let { playerControlView.player = it }
    }

    fun removeLifecycleObserver(activity: AppCompatActivity) {
        activity.lifecycle.removeObserver(activityLifecycleObserver)
    }

    /**
     * Returns silently when the player has not been built yet. duration is compared with 60, and
     * the clip length is 60 seconds.
     */
    fun play(
        videoUrl: String,
        postId: Long,
        duration: Long,
        playerType: String,
        cropIfLong: Boolean = false,
        position: Long = 0L
    ) {
        val player = player ?: return
        logDebug("Starting post $postId with cropping $cropIfLong for '$playerType' video $videoUrl")

        val priorItem = currentItem
        val newItem = PlayingItem(postId, videoUrl, playerType, duration, cropIfLong)

        // PlayingItem equality uses only its constructor fields, so the same post, URL, type,
        // duration and crop flag count as equal whatever the position or source; that case only
        // resumes, which needs canResume.
        if (priorItem == newItem) resume() else {
            // The prior item may be the object held in playingItems, so this saved position is
            // found again when that type's entry is looked up.
            priorItem?.position = player.currentPosition
            // If the stored item for this type equals the new one, both its source and position
            // are taken; otherwise a prior item with matching configuration lends only its source.
            playingItems[playerType].let { item ->
                when {
                    item != null && newItem == item -> {
                        newItem.mediaSource = item.mediaSource
                        newItem.position = item.position
                        logDebug("Have item $postId  in history")
                    }
                    newItem.matchesConfiguration(priorItem) -> {
                        newItem.mediaSource = priorItem?.mediaSource
                        logDebug("Current item $postId has same configuration")
                    }
                    else -> Unit
                }
            }

            // The old source is halted before the new one is set.
            player.setPlayWhenReady(false)
            player.stop()

            var mediaSource = newItem.mediaSource
            if (mediaSource == null) {
                val mediaItem = MediaItem.Builder().setMediaId(videoUrl).setUri(videoUrl).build()

                val hlsSource = HlsMediaSource.Factory(dataSourceFactory)
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(mediaItem)

                // Short videos loop; long ones loop only when clipped to their first minute
                mediaSource = if (duration <= 60) {
                    player.setRepeatMode(Player.REPEAT_MODE_ONE)
                    hlsSource
                } else {
                    if (cropIfLong) {
                        player.setRepeatMode(Player.REPEAT_MODE_ONE)
                        // ClippingMediaSource takes its end in microseconds, so 60 seconds becomes
                        // 60,000,000; a 90-second video with cropIfLong then loops its first
                        // minute.
                        ClippingMediaSource(
                            hlsSource,
                            TimeUnit.SECONDS.toMicros(60)
                        )
                    } else {
                        player.setRepeatMode(Player.REPEAT_MODE_OFF)
                        hlsSource
                    }
                }
                // Kept on the item so a later play of it, or ON_START after a release, reuses this
                // source instead of building another.
                newItem.mediaSource = mediaSource
            }
            currentItem = newItem
            playingItems[playerType] = newItem
            canResume = false
            // Set again because a reused source skips the branch above: duration 45, or 90 with
            // cropIfLong, loops; 90 without it plays once.
            player.setRepeatMode(if (duration <= 60 || cropIfLong) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF)
            player.setMediaSource(mediaSource)
            player.prepare()
            player.setPlayWhenReady(true)
        }

        // An explicit position wins over the remembered one; on the resume path newItem is a fresh
        // object with position 0, so only an explicit position seeks.
        if (position > 0L) {
            logDebug("Seeking post $postId to $position")
            player.seekTo(position)
        } else if (newItem.position > 0L) {
            logDebug("Seeking post $postId by last position to ${newItem.position}")
            player.seekTo(newItem.position)
        }
    }

    /**
     * Playing flag saved by saveAndReleasePlayer and applied by resumePlayback; starts false.
     */
    private var playWhenReady = false

    private data class PlayingItem(
        val postId: Long,
        val videoUrl: String,
        val playerType: String,
        val duration: Long,
        val cropIfLong: Boolean
    ) {
        var position: Long = 0L
        var mediaSource: MediaSource? = null

        /**
         * Needs the same URL and post; durations under 60 match whatever the crop flag, so 30
         * matches either flag while 120 needs equal flags. playerType is not compared.
         */
        fun matchesConfiguration(other: PlayingItem?): Boolean {
            return if (other == null) false else {
                videoUrl == other.videoUrl
                        && postId == other.postId
                        && (duration < 60 || cropIfLong == other.cropIfLong)
            }
        }
    }

    /**
     * The least recently used segments are deleted once the cache passes VIDEO_CACHE_MAX_BYTES.
     * SimpleCache allows only one instance per directory at a time, and on start it deletes every
     * file of its directory that is not its own, so it keeps to a folder of the cache of its own.
     */
    private val videoCache: SimpleCache by lazy {
        SimpleCache(
            File(application.cacheDir, "video_cache"),
            LeastRecentlyUsedCacheEvictor(VIDEO_CACHE_MAX_BYTES),
            StandaloneDatabaseProvider(application)
        )
    }

    /**
     * HTTP reads go through videoCache, so segments already on disk are served from it; the
     * factory and the cache are both built on first use.
     */
    val dataSourceFactory: CacheDataSource.Factory by lazy {
        val upstreamFactory = DefaultHttpDataSource.Factory().setUserAgent("sample-android")
        CacheDataSource.Factory()
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setCache(videoCache)
    }

    companion object {
        /** The video cache's bound on disk: 100 MB. */
        private const val VIDEO_CACHE_MAX_BYTES = 100L * 1024 * 1024
    }
}
