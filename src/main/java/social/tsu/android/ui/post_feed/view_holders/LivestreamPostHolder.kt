/*
 * Shows a livestream post in the feed and plays its video muted inside the card by joining the
 * stream's conference through CalvofenSDK. Binding a new post resets the state and calls
 * startStream, which first requests a token. It then either opens a session, fetches the
 * conference and listens to it, or, when already in a conference, attaches the poster's camera
 * stream right away. EventBus events from the SDK then drive the progress bar, the ON_AIR state,
 * attaching the video and, when the poster leaves, stopping and reporting the end. isStopped
 * guards startStream and stopStream so each runs once per cycle, and every failure goes through
 * handleError, which treats not-found as an ended stream.
 */
package social.tsu.android.ui.post_feed.view_holders

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.chat.TokenFetcher
import app.chat.UserSession
import app.common.ui.ErrorMessageMapper
import app.logging.AppLog
import app.resource.LivestreamPost
import com.calvofen.CalvofenSDK
import com.calvofen.android.media.stream.MediaStreamType
import com.calvofen.promise.solve.Solver
import com.calvofen.sdk.events.v2.ParticipantUpdatedEvent
import com.calvofen.sdk.events.v2.StreamUpdatedEvent
import com.calvofen.sdk.json.ParticipantInfo
import com.calvofen.sdk.models.Conference
import com.calvofen.sdk.models.Participant
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus
import com.calvofen.sdk.views.VideoView
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.setOnClickListeners
import social.tsu.android.utils.extensions.show

/**
 * callbacks and endedListener may be null; every use goes through a safe call, so a holder without
 * them still plays the stream but reports nothing.
 */
class LivestreamPostHolder(
    application: TsuApplication,
    private val callbacks: LivestreamCallbacks?,
    private val endedListener: StreamEndedListener?,
    itemView: View,
    showRetweet: Boolean,
    availableWidth: Int
) : PostViewHolder(application, callbacks, itemView, true,  showRetweet, availableWidth) {

    /** Listener for stream end event */
    fun interface StreamEndedListener {
        /**
         * Called from notifyEnded with the bound post, both when the poster's participant leaves
         * and when an error maps to not-found.
         */
        fun onStreamEnded(post: LivestreamPost)
    }

    /**
     * The post currently bound, null until the first bind; bind compares it by equality to tell a
     * rebind of the same post from a new one, and the async callbacks read it to check what is
     * bound now.
     */
    private var payload: LivestreamPost? = null

    /**
     * ENDED stops bind from restarting the same post; UNDEFINED is set for each new post and after
     * errors other than not-found; ON_AIR is set when the poster's participant goes on air.
     */
    enum class LivestreamState {
        UNDEFINED,
        ON_AIR,
        ENDED
    }

    /**
     * Injected in init, so it is set before any bind can reach startStream.
     */
    @Inject
    lateinit var dolbyManager: TokenFetcher

    private var state = LivestreamState.UNDEFINED
    override val progressBar: ProgressBar = itemView.findViewById<ProgressBar>(R.id.post_item_progress)
    private val videoView: com.calvofen.sdk.views.VideoView = itemView.findViewById<VideoView>(R.id.post_item_user_livestream)
    private val livestreamGroup: Group = itemView.findViewById<Group>(R.id.post_item_livestream_group)
    private val openLiveStreamView: TextView = itemView.findViewById<TextView>(R.id.post_open_live_stream)
    private val endedLabel: TextView = itemView.findViewById<TextView>(R.id.post_livestream_ended)
    /**
     * Starts true so the first startStream goes ahead and a stopStream before any start does
     * nothing.
     */
    private var isStopped: Boolean = true
    private val clickListener = View.OnClickListener { onItemClicked(it) }

    /**
     * One listener serves the name, avatar and open-stream views; onItemClicked tells them apart
     * by view id.
     */
    init {
        application.component().graph().create().inject(this@LivestreamPostHolder)
        setOnClickListeners(
            clickListener,
            userName,
            userIconView,
            openLiveStreamView
        )
    }

    override fun <T : Any?> bind(item: T) {
        if (item !is LivestreamPost) return
        // Same post again: restart only if stopped and not ended. For example, after resetViews
        // stopped it, a rebind restarts playback, while a post whose stream ended keeps showing
        // the ended label.
        if (payload == item) {
            if (isStopped && state != LivestreamState.ENDED) {
                startStream()
            }
            return
        }

        payload = item
        val streamName = item.streamName
        // A new post starts from an unknown state, so an earlier post's ENDED does not block it.
        state = LivestreamState.UNDEFINED
        loadAvatar(item.user.profilePictureUrl)
        userName?.text = item.user.username
        startStream()
    }

    override fun resetViews() {
        stopStream()
    }

    private fun startStream() {
        // If stream already started, do not initialize this again
        if (!isStopped) return
        isStopped = false

        AppLog.debug(TAG, "Starting dolby stream")

        // Shows the video group and hides the ended label; releaseStream does the reverse.
        livestreamGroup.show()
        endedLabel.hide()

        // The SDK calls below only run after the token request succeeds; a failure goes to
        // handleError with no throwable.
        dolbyManager.requestToken(object : TokenFetcher.TokenListener {
            override fun onSuccess() {
                CalvofenSDK.conference().muteOutput(true)

                // Not yet in a conference: go through startSession, fetch and listen, and the
                // video attaches later from events. Already in one: register for events and attach
                // now if the poster is a participant, otherwise wait for a StreamUpdatedEvent or
                // ParticipantUpdatedEvent.
                if (!CalvofenSDK.conference().isInConference) {
                    progressBar.show()
                    AppLog.debug(TAG, "Loading stream stream")
                    startSession()
                } else {
                    AppLog.debug(TAG, "Attaching stream")

                    CalvofenSDK.instance()?.register(this@LivestreamPostHolder)
                    CalvofenSDK.conference().muteOutput(true)
                    //Try to attach the video as an attendee
                    findParticipantForUser()?.let {
                        attachStream(it)
                    }
                }
            }

            override fun onFailure() {
                AppLog.error(TAG, "Fail to init")
                handleError(null)
            }
        })
    }

    /**
     * Returns null when no participant's externalId matches, for example when the poster has not
     * joined yet.
     */
    private fun findParticipantForUser() = CalvofenSDK.conference().participants.find {
        isCurrentUser(it.info?.externalId)
    }

    private fun isCurrentUser(externalId: String?): Boolean {
        // Both sides are strings, so user id 42 matches externalId "42".
        return payload?.user?.userId?.toString() == externalId
    }

    /**
     * open a connection to to the dolby server
     */
    private fun startSession() {
        // Local copy so the promise callbacks use the post bound at this moment.
        val payload = payload ?: return

        // Registers before the session and conference calls so the events they trigger reach
        // onEvent.
        CalvofenSDK.instance()?.register(this@LivestreamPostHolder)

        // open the websocket connection
        if (!CalvofenSDK.session().isSocketOpen) {
            AppLog.debug(TAG, "Open dolby socket with ${payload.streamName}")
            // The session is opened with the viewer's own details; the poster is found later by
            // externalId.
            val userId = UserSession.currentUserId()?.toString()
            CalvofenSDK.session().open(
                ParticipantInfo(
                    UserSession.currentUserName(),
                    userId,
                    UserSession.currentAvatarUrl()
                )
            ).then { result: Boolean?, solver: Solver<Boolean?> ->
                onSessionOpened(payload, result)
            }.error { error ->
                onSessionError(error)
            }
        } else {
            // Socket already open: go straight to fetching the conference.
            fetchConference(payload.streamName)
        }
    }

    private fun onSessionOpened(payload: LivestreamPost, result: Boolean?) {
        // A false or null result is only logged; no conference is fetched and no error is shown.
        if (result == true) {
            fetchConference(payload.streamName)
        }
        AppLog.debug(TAG, "Session opened with result=${result}")
    }

    private fun onSessionError(error: Throwable?) {
        AppLog.error(TAG, "Open session", error)
        handleError(error)
    }

    private fun handleError(throwable: Throwable?) {
        // Not-found counts as the stream having ended; other errors reset the state so a later
        // bind of the same post can start again, and show a message only when the mapper returns
        // one. Both paths then hide the progress bar and stop the stream, which shows the ended
        // label.
        if (ErrorMessageMapper.isNotFound(throwable)) {
            notifyEnded()
        } else {
            state = LivestreamState.UNDEFINED
            ErrorMessageMapper.errorMessageFor(application, throwable)?.let { message ->
                callbacks?.showError(message)
            }
        }
        progressBar.hide()
        stopStream()
    }

    private fun notifyEnded() {
        state = LivestreamState.ENDED
        payload?.let { endedListener?.onStreamEnded(it) }
    }

    /**
     * Runs on every stop, including a stop on reset, so the card is left showing the ended label
     * until startStream shows the group again.
     */
    private fun releaseStream() {
        progressBar.hide()
        endedLabel.show()
        livestreamGroup.hide()
        videoView.unAttach()
        videoView.renderer?.clearImage()
        videoView.release()
    }

    /**
     * The isStopped guard means a LEFT event followed by resetViews releases and closes only once.
     */
    private fun stopStream() {
        if (isStopped) return
        isStopped = true

        AppLog.debug(TAG, "Stopping dolby stream")

        releaseStream()

        // Closes the whole SDK session, not just this holder's view; the outcome is only logged.
        if (CalvofenSDK.session().isSocketOpen) {
            CalvofenSDK.session()
                .close()
                .then { result: Boolean?, solver: Solver<Boolean?> ->
                    AppLog.debug(TAG, "Session closed")
                }
                .error { error: Throwable? ->
                    AppLog.error(TAG, "Session close error", error)
                }
        }
        CalvofenSDK.instance().unregister(this)
    }

    private fun attachStream(participant: Participant) {
        // Attaches once; later stream updates are ignored until releaseStream detaches the view.
        if (videoView.isAttached) return
        // Events can carry any participant, so only the poster's is attached, and one without an
        // id is skipped.
        if (isCurrentUser(participant.info?.externalId)) {
            val safeId = participant.id ?: return
            val mediaStream =
                participant.streamsHandler().getFirst(MediaStreamType.Camera)
            videoView.attach(safeId, mediaStream)

            AppLog.debug(TAG, "Is output muted - " + CalvofenSDK.conference().isOutputMuted)
        }
    }

    private fun fetchConference(streamName: String) {
        CalvofenSDK.conference().fetchConference(streamName).then { conference: Conference?, solver: Solver<Conference?> ->
            onConferenceFetched(conference, solver)
        }.error { error: Throwable? ->
            onFetchError(error)
        }
    }

    private fun onConferenceFetched(conference: Conference?, solver: Solver<Conference?>) {
        // A null conference ends the chain here with no error and the progress bar still showing.
        if (conference != null) {
            AppLog.debug(TAG, "Conference fetch success")
            CalvofenSDK.conference().listen(conference).then { promoted: Conference?, solver: Solver<Conference?> ->
                onConferenceListened(promoted, solver)
            }.error { error: Throwable? ->
                onListenError(error)
            }
        }
    }

    private fun onListenError(error: Throwable?) {
        AppLog.error(TAG, "Listen conference", error)
        handleError(error)
    }

    private fun onConferenceListened(conference: Conference?, solver: Solver<Conference?>) {
        // Mutes again once listening, so the feed stays silent after joining.
        CalvofenSDK.conference().muteOutput(true)
        AppLog.debug(TAG, "Conference listen success")
    }

    private fun onFetchError(error: Throwable?) {
        AppLog.error(TAG, "Fetch conference", error)
        handleError(error)
    }

    private fun loadAvatar(url: String?) {
        val view = userIconView ?: return
        // The placeholder is shown until the load returns, and it stays if the drawable is null.
        view.setImageResource(R.drawable.user)
        callbacks?.loadProfileImage(url, false) { drawable: Drawable? ->
            // Loading might be slow and this view holder might be reused.
            // url is the avatar passed to the load function before the content of the view holder was replaced
            val boundUrl = payload?.user?.profilePictureUrl
            if (boundUrl == url) {
                if (drawable != null) {
                    userIconView?.setImageDrawable(drawable)
                }
            }
        }
    }

    /**
     * Delivered on the main thread, and only while registered, that is, between startStream and
     * stopStream, so views are updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StreamUpdatedEvent?) {
        AppLog.debug(TAG, "Stream updated: ${event?.conference?.state} mediaStream: ${event?.mediaStream?.type} participant: ${event?.participant?.status}")
        event ?: return
        // attachStream itself filters for the poster's participant and skips an already attached
        // view.
        attachStream(event.participant)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ParticipantUpdatedEvent?) {
        AppLog.debug(TAG, "Participant updated status: ${event?.participant?.status}")
        event ?: return

        if (isCurrentUser(event.participant.info?.externalId)) {
            when (event.participant.status) {
                // Stops first, then marks the post ENDED and tells the listener, so a rebind of
                // the same post won't restart it.
                ConferenceParticipantStatus.LEFT -> {
                    AppLog.debug(TAG, "Stream is ended")
                    stopStream()
                    notifyEnded()
                }
                ConferenceParticipantStatus.CONNECTING -> {
                    // Shows the progress bar while the poster connects; ON_AIR hides it.
                    progressBar.show()
                }
                ConferenceParticipantStatus.ON_AIR -> {
                    progressBar.hide()
                    state = LivestreamState.ON_AIR
                    attachStream(event.participant)
                }
                else -> Unit
            }
        }
    }

    private fun onItemClicked(view: View?) {
        // Icon or name opens the poster via onFollowUser; the open button hands the post to
        // openStream. Before a post is bound, nothing happens.
        when (view?.id) {
            R.id.post_item_user_icon, R.id.post_item_username -> {
                payload?.user?.userId?.let { callbacks?.onFollowUser(it.toLong(), true) }
            }
            R.id.post_open_live_stream -> {
                payload?.let { callbacks?.openStream(it) }
            }
        }
    }

    /** Post specific callbacks */
    interface LivestreamCallbacks : PostActionListener {
        fun openStream(post: LivestreamPost)
        /**
         * Has an empty default, so implementers may ignore errors.
         */
        fun showError(message: String) {}
    }

    companion object {
        private const val TAG = "LivestreamPostHolder"
    }
}
