package media.player

import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView

import app.sync.listener.ItemsListener
import app.sync.listener.MetadataListener
import app.sync.listener.ResultListener
import app.callback.ProgressListener

import com.devbrackets.android.exomedia.core.video.surface.a_2

import media.player.config.PlayerConfig
import media.player.core.ExoMediaPlayer
import media.player.listener.ListenerMux
import playerlistener.PlayerListener
import mediasource.MediaSource
import playback.MediaItem
import playback.TrackGroupInfo
import media.player.source.TrackMetadata
import core.CoreModule
import playerinfo.PlayerInfo

/**
 * The surface must also be a SurfaceView or TextureView; any other type throws
 * IllegalArgumentException during construction.
 */
class PlayerWrapper(private val playerConfig: PlayerConfig, private val surface: a_2) :
    VideoPlayer {

    /**
     * Remembers that start() was requested, so a surface attached later resumes playback. pause,
     * reset and release clear it.
     */
    private var playWhenReady = false

    // Listener set through addListener
    private var listenerMux: ListenerMux? = null

    // Forwards the player events to the listener
    protected val forwarder: ListenerForwarder = ListenerForwarder()

    /**
     * Created on first use. Every member, including the surface callbacks, goes through
     * player.value, so any call creates it.
     */
    private val player: Lazy<ExoMediaPlayer> = lazy {
        ExoMediaPlayer(playerConfig).apply {
            R(forwarder)
            M(forwarder)
            V(forwarder)
        }
    }

    val exoMediaPlayer: ExoMediaPlayer
        get() = player.value

    init {
        when (surface) {
            is SurfaceView -> {
                surface.holder.addCallback(SurfaceHolderCallback())
            }
            is TextureView -> {
                surface.surfaceTextureListener = SurfaceTextureCallback()
            }
            else -> {
                throw IllegalArgumentException("Surface $surface not one of TextureView or SurfaceView")
            }
        }

        surface.c(0, 0)
    }

    override fun setMediaSource(mediaSource: MediaSource?) {
        player.value.O(mediaSource)
    }

    override fun getVolume(): Float {
        return player.value.u()
    }

    /**
     * Loads the media from [parameters], or else from the `uri`, for playback
     *
     * @param uri The URI of the media to play
     * @param parameters The media item to play, used in place of [uri] when set
     */
    override fun setMedia(uri: Uri?, parameters: MediaItem?) {
        // Seeks to 0 with the same call seekTo uses, before anything is loaded.
        listenerMux?.G0(false)
        player.value.J(0L)

        // parameters wins over uri. When both are null, only P(null) runs, without F0 or D().
        if (parameters != null) {
            player.value.P(parameters)
            listenerMux?.F0(false)
            player.value.D()
        } else if (uri != null) {
            player.value.Q(uri)
            listenerMux?.F0(false)
            player.value.D()
        } else {
            player.value.P(null)
        }
    }

    override fun getSpeed(): Float {
        return player.value.A()
    }

    override fun setRepeatMode(repeatMode: Int) {
        player.value.T(repeatMode)
    }

    override fun addListener2(listener: ItemsListener) {
        player.value.N(listener)
    }

    override fun getTrackGroups(): Map<CoreModule, TrackGroupInfo> {
        return player.value.k()
    }

    /**
     * Retrieves the current playback position
     *
     * @return The current position, 0 while the listener reports otherwise
     */
    override val currentPosition: Long get() {
        // addListener must run first, because the !! throws NullPointerException while no mux is
        // bound.
        return if (listenerMux!!.y0()) {
            player.value.n()
        } else 0
    }

    /**
     * Retrieves the current media duration
     *
     * @return The duration, 0 while the listener reports otherwise
     */
    override val duration: Long get() =
        if (listenerMux!!.y0()) player.value.q() else 0

    /**
     * Resets the player
     */
    override fun reset(resetSurface: Boolean) {
        // Clearing playWhenReady keeps a later attachSurface from restarting playback.
        player.value.X()
        playWhenReady = false

        if (resetSurface) {
            listenerMux?.x0(surface)
        }
    }

    /**
     * Retrieves the playback state of the player
     *
     * @return The playback state of the player
     */
    override val playbackState: Int get() = player.value.m()

    /**
     * Determines if the player is currently playing
     *
     * @return If the player is currently playing
     */
    override val isPlaying: Boolean get() {
        return player.value.s()
    }

    override val playerInfo: PlayerInfo get() {
        return player.value.C()
    }

    /**
     * Only one mux is bound at a time, and the forwarder also reads the latest one through
     * muxListener.
     */
    override fun addListener(listenerMux: PlayerListener) {

        // Removes any currently bound listeners
        this.listenerMux?.let {
            player.value.H(it)
            player.value.G(it)
        }

        // Binds the new listeners
        this.listenerMux = listenerMux as ListenerMux
        player.value.i(listenerMux)
        player.value.h(listenerMux)
    }

    /**
     * Forwards the player events to [muxListener].
     */
    protected inner class ListenerForwarder: ResultListener, ProgressListener, MetadataListener {
        /**
         * With no mux bound, metadata and progress events are dropped.
         */
        override fun onMetadata(metadata: TrackMetadata) {
            muxListener?.c(metadata)
        }

        override fun onProgress(progress: Int) {
            muxListener?.I(progress)
        }
    }

    protected inner class SurfaceTextureCallback : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            attachSurface(Surface(surfaceTexture))
        }

        override fun onSurfaceTextureSizeChanged(
            surfaceTexture: SurfaceTexture,
            width: Int,
            height: Int
        ) {}

        /**
         * The player is notified through onSurfaceDestroyed before the texture is released.
         */
        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            onSurfaceDestroyed()
            surfaceTexture.release()

            return true
        }

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
    }

    protected inner class SurfaceHolderCallback : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            attachSurface(holder.surface)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

        /**
         * Same order as the TextureView path: notify the player first, then release the surface.
         */
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            onSurfaceDestroyed()
            holder.surface.release()
        }
    }

    val muxListener: ListenerMux?
        get() = listenerMux

    fun onSurfaceDestroyed() {
        player.value.j()
    }

    override fun start() {
        player.value.S(true)
        listenerMux?.F0(false)
        playWhenReady = true
    }

    override fun pause() {
        player.value.S(false)
        playWhenReady = false
    }

    /**
     * Sets the output surface for the media to be displayed on
     *
     * @param surface The surface to render to
     */
    fun attachSurface(surface: Surface) {
            // Playback is requested again only if start() came after the last pause, reset or
            // release.
            player.value.U(surface)
            if (playWhenReady) {
                player.value.S(true)
            }
    }

    /**
     * Releases the player
     */
    override fun release() {
        // Cleared so a surface callback after release does not request playback.
        player.value.F()
        playWhenReady = false
    }

    override fun seekTo(position: Long) {
        player.value.J(position)
    }

    override fun setVolume(volume: Float) {
        player.value.W(volume)
    }

}
