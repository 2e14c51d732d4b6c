/*
 * Shows a live stream preview inside a feed post using the IVS player. startOrResumePlayer builds
 * a muted player on the surface, then either loads the stored stream URL or first fetches it from
 * the app configuration, whose response feeds startPlayback. The player listener toggles the
 * progress bar and starts playback once the stream is READY. resetViews cancels any pending fetch
 * and releases the player, while streamUrl is kept, so a later start loads it without fetching
 * again.
 */
package social.tsu.android.ui.post_feed.view_holders

import android.net.Uri
import android.view.SurfaceView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.MediaPlayer
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.ViewUtil

import io.reactivex.disposables.Disposable

import app.displaycase.ErrorMessages
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.AppConfigApi

import javax.inject.Inject

import retrofit2.Response

import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.AppConfiguration
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

class TsuLivePostHolder(application: TsuApplication,
                        private val liveOpenListener: LiveOpenListener?,
                        itemView: View,
                        isPreview: Boolean,
                        viewType: Int) : PostViewHolder(application, liveOpenListener, itemView,
    true, isPreview, viewType) {

    interface LiveOpenListener : PostActionListener {
        fun onLiveOpenClicked(liveUrl: String?)
    }

    companion object {
        private const val TAG = "TsuLivePostHolder"
    }

    /**
     * The configuration request runs on secondaryFlow and its result is delivered on primaryFlow,
     * where the views and player are touched.
     */
    @Inject
    lateinit var schedulers: DualFlowProvider

    @Inject
    lateinit var appConfiguration: AppConfigApi

    private var player: Player? = null
    private var configurationDisposable: Disposable? = null
    /**
     * Set only by startPlayback and never cleared by resetViews; until the first fetch succeeds it
     * is null, and the open button passes that null on.
     */
    private var streamUrl: String? = null

    private val surfaceView: SurfaceView = itemView.findViewById(R.id.post_tsu_tv_video)
    override val progressBar: ProgressBar = itemView.findViewById(R.id.live_stream_player_progress)

    init {
        // Injection runs here so the lateinit fields are set before startOrResumePlayer can reach
        // loadConfiguration.
        application.appComponent()
            .postComponentFactory()
            .create()
            .inject(this)

        itemView.findViewById<TextView>(R.id.post_open_tsu_live)
            .setOnClickListener {
                liveOpenListener?.onLiveOpenClicked(streamUrl)
            }
    }

    /**
     * Binding does nothing; playback is driven only by startOrResumePlayer.
     */
    override fun <T : Any?> bind(item: T) {
    }

    /**
     * Disposing first means a late configuration response cannot reach startPlayback after this
     * point.
     */
    override fun resetViews() {
        configurationDisposable?.dispose()
        player?.let {
            AppLog.level(TAG, "Destroy player")
            // Surface and listener are detached before release so the old player no longer draws
            // to this view or updates its progress bar.
            it.setSurface(null)
            it.removeListener(playerListener)
            it.release()
        }

        // A null player makes the next startOrResumePlayer build a new one.
        player = null
    }

    private fun loadConfiguration() {
        AppLog.level(TAG, "Start loading url")

        // Keeps at most one configuration request in flight per holder.
        configurationDisposable?.dispose()
        configurationDisposable = appConfiguration.getConfiguration()
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ onConfigurationResponse(it) }, { onConfigurationError(it) })
    }

    private fun startPlayback(ivsUrl: String) {
        streamUrl = ivsUrl
        AppLog.level(TAG, "Start $ivsUrl")
        // With player null the load is skipped, but the URL is still stored for the next start.
        player?.load(Uri.parse(ivsUrl))
    }

    fun startOrResumePlayer(){
        // Two paths: no player means create, configure and load; an existing player that is not
        // PLAYING is only resumed.
        if (player == null) {
            progressBar.show()
            AppLog.level(TAG, "Start playing. Creating player")

            player = Player.Factory.create(application)

            // Only the MediaPlayer implementation gets rebuffer-to-live.
            if(player is MediaPlayer) {
                (player as MediaPlayer).setRebufferToLive(true)
            }

            player!!.isMuted = true
            player!!.setSurface(surfaceView.holder.surface)
            player!!.addListener(playerListener)

            // The stream url is fetched from the app configuration only once
            val url = streamUrl
            if(url != null) {
                startPlayback(url)
            } else {
                loadConfiguration()
            }
        } else if(player!!.state != Player.State.PLAYING) {
            player?.play()
        }
    }

    private fun onConfigurationResponse(response: Response<social.tsu.android.network.model.DataWrapper<AppConfiguration>>) {
        // On success the envelope's ivsUrl starts playback; on failure the response is only logged
        // and no retry is made.
        ErrorMessages.handleResponse(application, response, { envelope -> startPlayback(envelope.ivsUrl) }, {
            AppLog.debug(TAG, "handleResponse $it")
        })
    }

    private fun onConfigurationError(error: Throwable?) {
        AppLog.error(TAG, "getConfiguration", error)
    }

    private val playerListener: Player.Listener = object : Player.Listener() {
        override fun onCue(cue: Cue) {
        }

        override fun onDurationChanged(duration: Long) {
        }

        override fun onError(e: PlayerException) {
            AppLog.error(TAG, "Player encountered and error", e)
        }

        override fun onQualityChanged(quality: Quality) {
        }

        override fun onRebuffering() {
        }

        override fun onSeekCompleted(position: Long) {
        }

        override fun onStateChanged(state: Player.State) {
            when (state) {
                Player.State.BUFFERING -> {
                    progressBar.show()
                }
                Player.State.PLAYING -> {
                    progressBar.hide()
                }
                Player.State.READY -> {
                    progressBar.hide()
                    // load does not start playback by itself; play is issued here once the stream
                    // reaches READY.
                    player?.play()
                }
                Player.State.IDLE -> {
                    progressBar.hide()
                }
                Player.State.ENDED -> {
                    progressBar.hide()
                }
            }
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {
            // Resizes the surface to the video's reported width and height.
            ViewUtil.setLayoutParams(surfaceView, width, height)
        }
    }
}
