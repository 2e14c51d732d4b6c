/*
 * Runs one live-stream screen in two roles: with no stream id in the navigation arguments the user
 * broadcasts, otherwise the user watches that streamer. A broadcast goes start button, speed test,
 * profile (handled in completedGetUserInfo), SDK session, createConference, fetchConference,
 * broadcastOrListen, sendStreamStart, startVideo and setupChat, while the view model's 30-minute
 * countdown drives warnings and an automatic exit. A viewer goes from onResume's token request
 * through the profile, session, fetchConference on the stream id and listen to setupChat, then
 * follows SDK events about the host. The flags isStopped, chatJoined, chatController and
 * streamStartRequested stop repeated or late asynchronous callbacks from acting twice.
 */
package social.tsu.android.ui.live_stream

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.network.api.LiveStreamApi
import bindings.visibleOrGone
import bindings.visibleOrInvisible
import io.getstream.chat.android.client.channel.ChannelClient
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.client.events.MessageDeletedEvent
import io.getstream.chat.android.client.events.UserEvent
import io.getstream.chat.android.client.events.MemberRemovedEvent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvofen.CalvofenSDK
import com.calvofen.android.media.stream.MediaStreamType
import com.calvofen.audio2.devices.description.DeviceType
import com.calvofen.sdk.events.sdk.SocketStateChangeEvent
import com.calvofen.sdk.events.v2.ParticipantAddedEvent
import com.calvofen.sdk.events.v2.ParticipantUpdatedEvent
import com.calvofen.sdk.events.v2.StreamAddedEvent
import com.calvofen.sdk.events.v2.StreamRemovedEvent
import com.calvofen.sdk.events.v2.StreamUpdatedEvent
import com.calvofen.sdk.events.v2.VideoStateEvent
import com.calvofen.sdk.json.ParticipantInfo
import com.calvofen.sdk.models.Conference
import com.calvofen.sdk.models.Participant
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus
import com.calvofen.sdk.services.builders.ConferenceCreateOptions
import com.calvofen.sdk.services.media.MediaState
import app.databinding.LiveStreamChatActionsBinding
import app.databinding.UserLivestreamBinding
import dialogs.ActionsDialog
import io.getstream.chat.android.client.utils.observable.Disposable
import emoji.EmojiDetector
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import helpers.EmojiFlightView
import app.common.ui.ErrorMessageMapper
import io.getstream.chat.android.client.models.Message
import kotlinx.coroutines.launch
import app.livestream.LiveMessageAdapter
import app.livestream.LiveStreamViewModel
import livestream.SlowConnectionException
import app.livestream.UserLiveStreamFragmentArgs
import app.logging.AppLog
import app.chat.LiveChatManager
import app.chat.TokenFetcher
import app.chat.UserSession
import app.feed.nav.DualFlowProvider
import app.displaycase.DefaultUserInfoService
import app.displaycase.FamilyMembersPresenter
import services.ImageLoader
import app.displaycase.SharedPrefManager
import app.displaycase.UserProfileView
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.models.ChatUserType
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.BadgeInfo
import social.tsu.android.network.model.StreamStartRequest
import social.tsu.android.network.model.StreamStopRequest
import social.tsu.android.network.model.UserProfile
import social.tsu.android.utils.extensions.findNavControllerOrNull
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showMessageRes
import social.tsu.android.utils.extensions.showToast
import social.tsu.android.utils.extensions.showToastRes
import app.network2.SpeedTestCallback
import app.network2.SpeedTestFailure
import app.network2.SpeedTester
import java.util.concurrent.CancellationException
import javax.inject.Inject

/**
 * Acts as the chat adapter's message-action listener and as the view of the user-info service
 * built in userRepository, so row long presses and profile results come back into this fragment.
 */
class UserLiveStreamFragment : Fragment(), LiveMessageAdapter.MessageActionListener, UserProfileView {
    private lateinit var binding: UserLivestreamBinding
    /**
     * Lazy because liveChatManager is only injected in onCreate; reading chatClient before then
     * would hit an uninitialized lateinit.
     */
    private val chatClient by lazy { liveChatManager.getChatClient() }

    val streamArgs: UserLiveStreamFragmentArgs by navArgs()
    /**
     * Set when setupChat starts preparing the chat user and cleared by leaveChat; it keeps the
     * many callers of setupChat (ON_AIR events, listen success, onResume) from preparing chat
     * twice.
     */
    private var chatJoined = false
    /**
     * Window soft-input mode read in onCreate and put back in onDestroy; null when there was no
     * window then.
     */
    private var savedSoftInputMode: Int? = null

    private var chatDisposable: Disposable? = null
    private var chatController: ChannelClient? = null
    /**
     * Starts true so stopBroadcast does nothing before a stream exists; updateStream and
     * broadcastOrListen clear it, and explicit exits set it so a later VideoStateEvent STOPPED
     * does not toast and leave again.
     */
    private var isStopped: Boolean = true
    private var chatAdapter: LiveMessageAdapter? = null

    /**
     * Speed tester started by startTimer after the start button; its callback is cleared in
     * onDestroy.
     */
    private val timer = SpeedTester()

    @Inject lateinit var sharedPrefManager: SharedPrefManager
    @Inject lateinit var liveStreamingApi: LiveStreamApi
    @Inject lateinit var liveChatManager: LiveChatManager
    @Inject lateinit var dolbyManager: TokenFetcher
    @Inject lateinit var schedulers: DualFlowProvider
    @Inject lateinit var liveStreamViewModel: LiveStreamViewModel
    @Inject lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Set once the streamer's avatar is settled (drawn, or the profile exists without a loadable
     * image); while false, completedGetUserInfo calls showStreamerAvatar again.
     */
    private var userInfoReady: Boolean = false
    /**
     * Set when the speed test passes and consumed by completedGetUserInfo, so only a profile
     * result after a start request opens the session; showReadyState clears it, cancelling a
     * pending start.
     */
    private var streamStartRequested: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as TsuApplication).appComponent.liveStreamComponent().create().inject(this)

        savedSoftInputMode = activity?.window?.attributes?.softInputMode
        AppLog.debug(TAG, "Args: $streamArgs")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserLivestreamBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        // Receives the chat user known at view creation; long presses on its rows come back
        // through onOwnMessageLongPressed and onOtherMessageLongPressed.
        chatAdapter = LiveMessageAdapter(
                context = context,
                reverseOrder = false,
                currentUser = chatClient.getCurrentUser(),
                callback = this@UserLiveStreamFragment
        )

        showStreamerAvatar()
        // Each role starts from the ready state, without the chat's input (ChatSetupAction gives it
        // to a viewer); a viewer's then hides the go-live views.
        showReadyState()
        binding.messageInput.hide()

        if (!isStreamer()) {
            analyticsHelper.track("livestream_viewer_screen")
            hideLiveViews()
        }

        // The action button begins the go-live sequence; the secondary button, shown only after
        // video starts, ends the broadcast but keeps the screen open.
        binding.actionButton.setOnClickListener { onStartClicked() }
        binding.secondaryButton.setOnClickListener { stopStreamAndReset() }

        // Close live stream
        binding.closeIcon.setOnClickListener { leaveStream() }
        // Flip camera
        binding.leftIcon.setOnClickListener { switchCamera() }

        // Handle back event
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            leaveStream()
        }

        // Only the streamer follows the elapsed time, so the 30-minute limit and its warnings
        // apply to the broadcaster alone.
        if (isStreamer()) {
            liveStreamViewModel.elapsedSeconds.observe(viewLifecycleOwner) { elapsed ->
                onTimerTick(elapsed)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Registers for SDK events early; if the instance is null the call is skipped, and the
        // token success callback registers again.
        CalvofenSDK.instance()?.register(this)

        if (isStreamer()) {
            // A streamer missing either microphone or camera permission is asked for both at once,
            // with request code 32.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), 32)
            }
        }

        // Creates the user info service before Dolby is initialized
        userRepository

        // Each resume requests a token; the SDK is only used inside the success callback, while
        // failure just shows the start-failure message.
        dolbyManager.requestToken(object : TokenFetcher.TokenListener {
            override fun onSuccess() {
                AppLog.debug(TAG, "Dolby init success")
                CalvofenSDK.instance().register(this@UserLiveStreamFragment)
                // Returning to a running broadcast restarts the camera that onPause stopped and
                // unmutes output.
                if (isStreamer() && CalvofenSDK.conference().isLive()) {
                    CalvofenSDK.conference().startVideo().then<Any> { _, _ ->
                        AppLog.debug(TAG, "Video started")
                    }.error { e -> showError(e) }
                    CalvofenSDK.conference().muteOutput(false)
                }

                if (!isStreamer()) {
                    // A viewer already in this stream's conference only unmutes and re-attaches
                    // the host's video; if no participant matches the host, the callback returns
                    // and nothing more happens.
                    val inConference = CalvofenSDK.conference().isInConference()
                    if (inConference && CalvofenSDK.conference().conferenceId == streamArgs.streamId) {
                        CalvofenSDK.conference().muteOutput(false)
                        val participants = CalvofenSDK.conference().getParticipants()
                        val streamerParticipant =
                            participants.find { isHostId(it.info?.externalId) } ?: return
                        setupChat()
                        updateStream(streamerParticipant)
                        return
                    }

                    // Otherwise the progress bar stays up while the profile is loaded for
                    // openViewerSession; leaving another conference continues to the profile
                    // whether the leave succeeds or fails.
                    binding.progressBar.show()
                    // Another conference that the SDK holds (another stream's preview) is left first.
                    if (!inConference) refreshUserProfile()
                    else CalvofenSDK.conference().leave().then<Any> { _, _ -> refreshUserProfile() }.error { refreshUserProfile() }
                }
            }

            override fun onFailure() {
                AppLog.warn(TAG, "Failed to init dolby")
                showMessageRes(R.string.start_stream_fail)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // The view model's live flag is cleared on every pause, for both roles.
        liveStreamViewModel.setStreamLive(false)
        AppLog.debug(TAG, "onPause()")
        try {
            // The ?: return also skips unregister when the SDK has no conference service.
            val service = CalvofenSDK.conference() ?: return
            // A live streamer's camera is stopped, microphone muted and renderer detached;
            // onResume restarts video while the conference is still live.
            if (isStreamer() && service.isLive()) {
                service.stopVideo().then<Any> { _, _ -> }.error { e -> showError(e) }
                service.mute(true)
                binding.videoView.unAttach()
            }

            // A viewer stays in the conference but silences output while paused; onResume unmutes
            // it when the conference id matches the stream id.
            if (!isStreamer() && service.isInConference()) {
                service.muteOutput(true)
            }
            CalvofenSDK.instance()?.unregister(this)
        } catch (e: Exception) {
            AppLog.error(TAG, "onPause", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the video view's renderer together with the view hierarchy.
        binding.videoView.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.debug(TAG, "onDestroy()")

        // Opened from the feed, the session is not stopped here; otherwise stopBroadcast ends it,
        // doing nothing if isStopped is already set.
        if (!streamArgs.openedFromFeed) stopBroadcast()
        // Detaches the callback given to the speed tester in startTimer.
        timer.clearCallback()
        savedSoftInputMode?.let { activity?.window?.setSoftInputMode(it) }
        // Releases what the user-info service holds; this also creates the lazy repository if it
        // was never used.
        userRepository.disposeAll()
    }

    private fun onStartClicked() {
        // A user not allowed to stream goes straight through the failure path: ready state again
        // plus the stream-id failure message.
        if (!sharedPrefManager.canStream()) {
            onStreamStartFailed()
            return
        }

        analyticsHelper.track("content_livestream_button_live")

        // Clears old chat, disables the button against a second tap and hides the close icon
        // during setup; the view-model timer starts counting here, before the connection check
        // finishes.
        chatAdapter?.clearMessages()
        binding.actionButton.isEnabled = false
        binding.closeIcon.hide()
        liveStreamViewModel.startTimer()
        binding.hint.text = getString(R.string.checking_connection)

        // Start speed test
        startTimer()
    }

    /**
     * Splits the 1800-second limit into windows, each warning shown once through its flag:
     * 1500–1619 s five minutes, 1620–1739 s three minutes, 1740–1769 s one minute, 1770–1799 s the
     * final 30-second views; at 1800 s or more the timer stops and the stream is left. Example: a
     * tick at 1625 s falls in the second window and shows the three-minute warning if it has not
     * yet appeared.
     */
    private fun onTimerTick(timeElapsed: Long) {
        val listenerTimeout = 30 * 60L
        if (timeElapsed >= listenerTimeout) {
            if (isStreamer()) {
                liveStreamViewModel.stopTimer()
            }
            leaveStream()

        } else if (timeElapsed in listenerTimeout * 5 / 6 until listenerTimeout && timeElapsed < listenerTimeout * 9 / 10) {
            // Show 5 minutes warning
            if (!fiveMinuteWarningShown) {
                fiveMinuteWarningShown = true
                context?.let {
                    showWarning(it.getString(R.string.five_minute_warning))
                }
            }

        } else if (timeElapsed in listenerTimeout * 9 / 10 until listenerTimeout && timeElapsed < listenerTimeout * 29 / 30) {
            // Show 3 minutes warning
            if (!threeMinuteWarningShown) {
                threeMinuteWarningShown = true
                context?.let {
                    showWarning(it.getString(R.string.three_minute_warning))
                }
            }

        } else if (timeElapsed in listenerTimeout * 29 / 30 until listenerTimeout && timeElapsed < listenerTimeout * 59 / 60) {
            // Show 1 minute warning
            if (!oneMinuteWarningShown) {
                oneMinuteWarningShown = true
                context?.let {
                    showWarning(it.getString(R.string.one_minute_warning))
                }
            }

        } else if (timeElapsed in listenerTimeout * 59 / 60 until listenerTimeout) {
            // Show final 30 seconds warning
            if (!finalWarningShown) {
                finalWarningShown = true
                binding.finalWarningView.show()
                binding.timeLeftText.show()
            }
        }

        // The countdown is refreshed on every tick, including the one that leaves the stream.
        updateCountdown(timeElapsed)
    }

    /**
     * Update countdown view
     * @param timeElapsed The time in seconds since this stream was started
     */
    private fun updateCountdown(timeElapsed: Long) {
        // Derives mm:ss from elapsed seconds: elapsed 75 gives remaining 1725, mins 28 and secs 60
        // − 75 % 60 = 45, so "28:45"; at elapsed 0 secs comes out 60 and is folded to 0, giving
        // "30:00".
        val totalSeconds = 30 * 60L
        val remainingTime = totalSeconds - timeElapsed
        val mins = remainingTime / 60
        var secs = 60 - (totalSeconds - remainingTime) % 60
        if (secs == 60L) {
            secs = 0L
        }

        // Single-digit values get a leading zero; two-digit values stay as they are.
        val minsString = if (mins.toString().length == 2) "$mins" else "0$mins"
        val secsString = if (secs.toString().length == 2) "$secs" else "0$secs"
        binding.badgeText.text = "$minsString:$secsString"
        AppLog.verbose(TAG, "$minsString:$secsString")

        // Adjust remaining time bar
        val progress: Long = remainingTime * binding.timeLeftTrack.width / totalSeconds
        val layoutParams = binding.timeLeftView.layoutParams
        layoutParams.width = progress.toInt()
        binding.timeLeftView.layoutParams = layoutParams

        // Only in the last 30 seconds does the separate time-left text get the plain seconds
        // value, such as "09".
        if (mins == 0L && secs <= 30L) {
            binding.timeLeftText.text = secsString
        }
    }

    /**
     * Ends the broadcast from the stop button but keeps the screen; terminateStream is also called
     * here, so it runs even when stopBroadcast returned early because isStopped was already set.
     */
    private fun stopStreamAndReset() {
        analyticsHelper.track("content_livestream_button_stop")

        stopBroadcast()

        liveStreamViewModel.stopTimer()
        showReadyState()

        terminateStream()
    }

    /**
     * Shared failure path for a refused start, a missing conference id and a rejected or failed
     * start request.
     */
    private fun onStreamStartFailed() {
        stopStreamAndReset()
        showMessageRes(R.string.failed_to_send_stream_id)
    }

    private fun startTimer() {
        // A reported progress of 0.5 or more counts as a fast enough connection and moves on to
        // the profile lookup with streamStartRequested set; below that the start is cancelled with
        // a slow-connection error.
        timer.start(object : SpeedTestCallback {
            override fun onProgress(progress: Float) {
                if (progress >= 0.5f) {
                    binding.hint.text = getString(R.string.starting_stream)
                    streamStartRequested = true
                    refreshUserProfile()
                } else {
                    showError(SlowConnectionException())
                    liveStreamViewModel.stopTimer()
                    showReadyState()
                }
            }

            // A failed test resets to the ready state the same way as a slow one.
            override fun onError(throwable: SpeedTestFailure) {
                showError(throwable)
                liveStreamViewModel.stopTimer()
                showReadyState()
            }
        })
    }

    /**
     * Opens the "livestream" channel named by the stream id. The controller is stored before the
     * watch result arrives, so a second call returns at once even while the first is pending; only
     * leaveChat clears it.
     */
    private fun joinChatRoom(streamId: String) {
        if (chatController != null) return

        AppLog.debug(TAG, "Start joining chat")
        val controller = chatClient.channel("livestream", streamId)
        chatController = controller
        controller?.watch()?.subscribe { result ->
            if (result.isSuccess) {
                AppLog.debug(TAG, "Joined to chat")
                setChatBusy(false)
                liveStreamViewModel.initChannelClient(controller)
            } else {
                AppLog.error(TAG, "Failed to watch chat room ${result.error().message}", result.error().cause)
                setChatBusy(false)
                // A streamer without a chat room stops the broadcast and is told; a viewer only
                // leaves the busy state.
                if (isStreamer()) {
                    stopBroadcast()
                    showMessageRes(R.string.failed_to_create_chat_room)
                }
            }
        }
    }

    /**
     * Busy means chat is connecting: hint (always set to the connecting text) and progress bar
     * show, while the viewer's message input, the streamer's viewer count and the chat overlay
     * hide; not busy reverses each of these.
     */
    private fun setChatBusy(busy: Boolean) {
        binding.run {
            if (!isStreamer()) messageInput.visibleOrGone(!busy)
            hint.setText(R.string.connecting_chat)
            hint.visibleOrGone(busy)
            progressBar.visibleOrGone(busy)
            if (isStreamer()) {
                viewerCount.visibleOrGone(!busy)
            }
        }

        setOverlayVisible(!busy)
    }

    private fun setOverlayVisible(visible: Boolean) = binding.run {
        chatFadingEdge.visibleOrGone(visible)
        emojiFlightContainer.visibleOrGone(visible)
    }

    /**
     * Runs only after the server accepted the start in sendStreamStart; success moves to
     * onVideoStarted, failure only shows an error.
     */
    private fun startVideo() {
        AppLog.debug(TAG, "Starting video")
        CalvofenSDK.conference().startVideo().then<Any> { _, _ ->
            AppLog.debug(TAG, "Video started")
            onVideoStarted()
        }
        .error { showError(it) }
    }

    /**
     * Switches the streamer to the live layout: go-live views hidden, stop button, flip icon and
     * video shown, viewer count set to 1 until participant events recount it, then chat setup.
     */
    private fun onVideoStarted() {
        hideLiveViews()

        binding.secondaryButton.show()
        updateViewerCount(1)
        binding.videoView.visibleOrInvisible(true)
        binding.leftIcon.show()

        setupChat()
    }

    private fun hideLiveViews() {
        binding.avatarImage.hide()
        binding.hint.hide()
        binding.topDivider.hide()
        binding.footerDivider.hide()
        binding.actionButton.hide()
    }

    /**
     * Runs in the view's lifecycle scope, so it is cancelled with the view. ChatSetupAction
     * continues on success and ChatStateHandler on error; both reach back through the internal
     * accessors below.
     */
    private fun setupChat() = viewLifecycleOwner.lifecycleScope.launch {
        if (chatJoined) return@launch

        chatJoined = true
        AppLog.debug(TAG, "Start preparing chat")
        liveChatManager.prepareUser(
            onSuccess = ChatSetupAction(fragment = this@UserLiveStreamFragment),
            onError = ChatStateHandler(fragment = this@UserLiveStreamFragment)
        )
    }

    /**
     * Success is ignored; only errors are shown.
     */
    private fun switchCamera() {
        CalvofenSDK.mediaDevice()
            .switchCamera()
            .then<Any?> { _, _ -> }
            .error { showError(it) }
    }

    /**
     * When users leave or stop stream this method will send request to server to indicate that live stream is over
     */
    private fun sendStreamStop() {
        AppLog.debug(TAG, "Sending stream over to server")

        // Nothing is sent without a signed-in user id; the outcome is only logged.
        UserSession.getUserId()?.let { userId ->
            liveStreamingApi.endStream(StreamStopRequest(userId))
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                    { AppLog.debug(TAG, "Stream over successfully sent") }
                ) { AppLog.error(TAG, "Failed to send stream over", it) }
        }
    }

    /**
     * Stop dolby stream session
     */
    private fun stopBroadcast() {
        // Acts once per live session: the first call sets isStopped, and later calls return until
        // updateStream or broadcastOrListen clears it. A streamer also reports the stop and
        // terminates the own conference; both roles leave chat and blank the video. The timer is
        // stopped only once the socket closes, and not here at all if the socket was already
        // closed.
        if (isStopped) return

        isStopped = true
        liveStreamViewModel.setStreamLive(false)

        AppLog.debug(TAG, "Stopping dolby stream")

        if (isStreamer()) {
            sendStreamStop()
            terminateStream()
        }

        leaveChat()

        binding.videoView.unAttach()
        binding.videoView.renderer?.clearImage()

        binding.chatFadingEdge.hide()

        // Close dolby socket
        if (CalvofenSDK.session().isSocketOpen) {
            CalvofenSDK.session()
                .close()
                .then<Any> { _, _ ->
                    AppLog.debug(TAG, "Session closed")
                    liveStreamViewModel.stopTimer()
                }
                .error { showError(it) }
        }
    }

    @SuppressLint("CheckResult")
    private fun terminateStream() {
        // Only the user's own conference is terminated; before one is created there is none.
        liveStreamingApi.terminateStream(ownConferenceId ?: return)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                { AppLog.debug(TAG, "Stream over successfully sent") }
            ) { AppLog.error(TAG, "Failed to terminate the stream", it) }
    }

    /**
     * Exits the screen in either role; isStopped is set first so a VideoStateEvent STOPPED caused
     * by leaving does not call this again. A viewer's live views are cleared, while a streamer
     * reports the stop and terminates the own conference.
     */
    private fun leaveStream() {
        isStopped = true
        binding.progressBar.show()
        if (!isStreamer()) {
            analyticsHelper.track("livestream_viewer_button_exit")
            binding.chatFadingEdge.hide()
            binding.videoView.visibleOrInvisible(false)
            binding.messageInput.hide()
            binding.chatFadingEdge.hide()
            binding.emojiFlightContainer.hide()
            binding.viewerCount.hide()

            binding.hint.text = null
            binding.hint.show()
        } else {
            analyticsHelper.track("content_livestream_button_exit")

            sendStreamStop()
            terminateStream()
        }

        AppLog.debug(TAG, "Stopping dolby stream by close")
        leaveChat()

        // Outside the feed the SDK socket is closed before going back; from the feed the session
        // stays open and only event registration is dropped. Each branch pops the back stack only
        // if a NavController is found.
        if (!streamArgs.openedFromFeed) {
            if (CalvofenSDK.session().isSocketOpen) {
                CalvofenSDK.session()
                        .close()
                        .then<Any> { _,_ ->
                            AppLog.debug(TAG, "Session closed")
                            findNavControllerOrNull()?.popBackStack()
                        }
                        .error { showError(it) }
            } else {
                CalvofenSDK.instance().unregister(this)
                findNavControllerOrNull()?.popBackStack()
            }
        } else {
            CalvofenSDK.instance().unregister(this)
            findNavControllerOrNull()?.popBackStack()
        }
    }

    /**
     * Does nothing unless setupChat ran. Dropping the controller lets joinChatRoom run again, and
     * resetting chatJoined lets setupChat prepare chat anew.
     */
    private fun leaveChat() {
        if (chatJoined) {
            AppLog.debug(TAG, "Leaving chat")
            chatController?.leave()?.subscribe { _ -> }
            chatController = null
            chatDisposable?.dispose()
            chatDisposable = null
            liveChatManager.removeChatListener(eventListener = chatEventListener)
            chatAdapter?.clearMessages()
            chatJoined = false
        }
    }

    /**
     * Setup ui for user live stream session initially
     */
    private fun showReadyState() {
        // Returns when detached, since getString and the views need an attached fragment. Clearing
        // streamStartRequested cancels a start whose profile result has not arrived yet.
        if (activity == null || !isAdded) return

        streamStartRequested = false
        binding.hint.text = getString(R.string.user_livestream_hint)
        binding.secondaryButton.hide()
        binding.videoView.visibleOrInvisible(false)
        binding.actionButton.isEnabled = true
        binding.closeIcon.show()
        binding.avatarImage.show()
        binding.hint.show()
        binding.topDivider.show()
        binding.footerDivider.show()
        binding.leftIcon.hide()
        binding.viewerCount.hide()
        binding.actionButton.show()
    }

    /**
     * The progress bar is hidden for every error; not-found errors are then only logged, and
     * others are shown only when ErrorMessageMapper yields a message.
     */
    private fun showError(error: Throwable) {
        binding.progressBar.hide()
        AppLog.warn(TAG, "error: ${error.message}")
        if (ErrorMessageMapper.isNotFound(error)) return

        ErrorMessageMapper.errorMessageFor(activity, error)?.let { msg -> showMessage(msg) }
    }

    /**
     * The viewer's final state: video and chat hidden, hint saying the stream has ended.
     */
    private fun showEndedState() {
        binding.videoView.visibleOrInvisible(false)
        binding.progressBar.hide()
        binding.messageInput.hide()
        binding.chatFadingEdge.hide()
        binding.emojiFlightContainer.hide()
        binding.viewerCount.hide()
        binding.hint.setText(R.string.stream_has_been_ended)
        binding.hint.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StreamUpdatedEvent?) {
        AppLog.debug(
                TAG,
                "Stream updated: ${event?.conference?.state} mediaStream: ${event?.mediaStream?.type} participant: ${event?.participant?.status}"
        )

        event?.let { updateStream(it.participant) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocketStateChangeEvent) {
        AppLog.debug(TAG, "Dolby socket ${event.state.name}")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoStateEvent) {
        // STARTED and STOPPED set the view model's live flag. STOPPED while isStopped is false
        // means video ended without the user's action, so the user is told and the screen is left.
        AppLog.debug(TAG, "Video state event ${event.mediaState.name}")
        when (event.mediaState) {
            MediaState.STARTED -> liveStreamViewModel.setStreamLive(isLive = true)
            MediaState.STOPPED -> {
                liveStreamViewModel.setStreamLive(isLive = false)
                // If user doesn't explicitly tap the button
                if (!isStopped) {
                    showToastRes(R.string.video_stopped)
                    leaveStream()
                }
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StreamAddedEvent?) {
        AppLog.debug(
            TAG,
            "Stream added. type: ${event?.type}. message: ${event?.message()}"
        )

        event?.let { updateStream(it.participant) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StreamRemovedEvent) {
        AppLog.debug(TAG, "Stream removed")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ParticipantUpdatedEvent?) {
        // The viewer count is recomputed on every update, even for a null event. For a viewer only
        // updates about the host matter: LEFT ends the stream, CONNECTING marks chat busy, ON_AIR
        // sets up chat and attaches the host's video.
        AppLog.debug(TAG, "Participant updated status: ${event?.participant?.status}")
        updateViewerCount(countParticipants())

        if (event == null) return

        if (!isStreamer()) {
            AppLog.debug(TAG, "Participant updated and not a streamer")

            if (isHostId(event.participant.info?.externalId)) {
                when (event.participant.status) {
                    ConferenceParticipantStatus.LEFT -> {
                        AppLog.debug(TAG, "Unattaching videoview")

                        binding.videoView.unAttach()
                        showEndedState()
                        leaveChat()
                    }

                    ConferenceParticipantStatus.CONNECTING -> setChatBusy(true)
                    ConferenceParticipantStatus.ON_AIR -> {
                        setupChat()
                        updateStream(event.participant)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ParticipantAddedEvent) {
        // A new participant only changes the viewer count.
        AppLog.debug(TAG, "Participant added: ${event.conference.state}")
        updateViewerCount(countParticipants())
    }

    private fun updateViewerCount(viewers: Int) {
        binding.viewerCount.text = viewers.toString()
        AppLog.debug(TAG, "Update viewer count to $viewers")
    }

    /**
     * Each call marks the session active. The streamer's own participant gets its camera attached
     * and nothing else; for a viewer the host's camera is attached only while the host is ON_AIR.
     * Attaching happens only when the view is not attached yet, so repeated events leave it alone,
     * and a participant without id is skipped.
     */
    private fun updateStream(participant: Participant) {
        isStopped = false
        AppLog.debug(TAG, "updateStream $participant")

        // Stream self
        if (isStreamer() && UserSession.getUserId().toString() == participant.info?.externalId) {
            val stream = participant.streamsHandler().getFirst(MediaStreamType.Camera)
            val participantId = participant.id ?: return

            if (!binding.videoView.isAttached) {
                AppLog.debug(TAG, "Trying attach video by streamer")
                binding.videoView.attach(participantId, stream)
            }
            return
        }

        // Stream on
        if (isHostId(participant.info?.externalId)
            && participant.status == ConferenceParticipantStatus.ON_AIR
        ) {
            binding.videoView.visibleOrInvisible(true)

            val stream = participant.streamsHandler().getFirst(MediaStreamType.Camera)
            val participantId = participant.id
            participantId?.let {
                if (!binding.videoView.isAttached) {
                    AppLog.debug(TAG, "Trying attach video by streamer")
                    binding.videoView.attach(it, stream)
                }
            }
        }
    }

    private fun countParticipants(): Int {
        // Counts every conference participant whose status is not LEFT.
        return CalvofenSDK.conference().participants.count { it.status != ConferenceParticipantStatus.LEFT }
    }

    /**
     * For the streamer, a loaded image marks userInfoReady; no image and no cached profile calls
     * refreshUserProfile; a profile without a loadable image still counts as ready. A viewer
     * instead shows the host's name and avatar from the navigation arguments.
     */
    private fun showStreamerAvatar() {
        if (isStreamer()) {
            UserSession.getUserId()?.let { userId ->
                val profile = userRepository.getUserProfile(userId)
                imageLoader.load(profile?.profilePictureUrl.orEmpty(), dim = false) { drawable ->
                    if (drawable != null) {
                        userInfoReady = true
                        binding.avatarImage.setImageDrawable(drawable)
                    } else if (profile == null) {
                        refreshUserProfile()
                    } else {
                        userInfoReady = true
                    }
                }
            }
        } else {
            binding.secondaryAvatar.show()
            binding.nameText.text = streamArgs.streamerName
            binding.nameText.show()
            imageLoader.load(streamArgs.avatarUrl.orEmpty(), dim = false) { drawable ->
                drawable?.let { binding.secondaryAvatar.setImageDrawable(drawable) }
            }
        }
    }

    /**
     * Lazy, so the application is read on first use; that throws if there is no activity then.
     */
    private val imageLoader by lazy { ImageLoader(activity?.application as TsuApplication) }

    /**
     * Built with this fragment as its UserProfileView, so its results arrive in the overrides
     * completedGetUserInfo and onSearchError.
     */
    private val userRepository: FamilyMembersPresenter by lazy {
        DefaultUserInfoService(activity?.application as TsuApplication, this)
    }

    /**
     * Passes the signed-in user id (−1 when none) and false to userRepository.setMemberAdmin;
     * skipped when detached.
     */
    private fun refreshUserProfile() {
        if (activity == null || !isAdded) return

        userRepository.setMemberAdmin(UserSession.getUserId() ?: -1, false)
    }

    /**
     * A missing profile ends the viewer screen with an error. Otherwise the socket is opened with
     * name, id and picture URL when not open yet, then fetchConference runs on the stream id; an
     * open whose result is not true stops with only a log line.
     */
    private fun openViewerSession(profile: UserProfile?) {
        if (profile == null) {
            AppLog.error(TAG, "Cached user data for ${UserSession.getUserId()} is null", Throwable())
            showEndedState()
            showError(Throwable("Cached user is null"))
            return
        }

        profile.fullName.let { name ->
            val url = profile.profilePictureUrl.toString()
            val id = profile.id

            if (!CalvofenSDK.session().isSocketOpen) {
                AppLog.debug(TAG, "Open dolby socket with $name, $id, $url")
                CalvofenSDK.session().open(ParticipantInfo(name, id.toString(), url))
                    .then<Any> { result: Boolean?, solver ->
                        if (result == true) {
                            streamArgs.streamId?.let { conferenceId ->
                                fetchConference(conferenceId)
                            }
                        }
                        AppLog.debug(TAG, "Session opened with result=$result")
                    }
                    .error { showError(it) }
            } else {
                streamArgs.streamId?.let { conferenceId ->
                    fetchConference(conferenceId)
                }
            }
        }
    }

    /**
     * Watch conference and join chat when stream start
     */
    private fun broadcastOrListen(conference: Conference) {
        // Marked active before the asynchronous join so stopBroadcast acts on this session.
        isStopped = false

        if (isStreamer()) {
            // The broadcast's conference id, possibly null, is passed on to sendStreamStart.
            CalvofenSDK.conference().broadcast(conference)
                .then<Any> { conference, solver ->
                    AppLog.debug(TAG, "Conference join success")
                    sendStreamStart(conference?.id)
                }
                .error {
                    AppLog.error(TAG, "joinConference failed", it)
                    showError(it)
                }
        } else {
            // setupChat runs right after the device enumeration is requested, without waiting for
            // it; the first external speaker found is connected.
            CalvofenSDK.conference()
                .listen(conference)
                .then<Any> { _,_ ->
                    AppLog.debug(TAG, "Stream listen success")
                    CalvofenSDK.audio()
                        .enumerateDevices()
                        .then<Any> { data, _ ->
                            // Connect to external device
                            val externalSpeaker =
                                data?.firstOrNull { it.deviceType() == DeviceType.EXTERNAL_SPEAKER }
                            externalSpeaker?.let {
                                AppLog.debug(TAG, "Found external speaker")
                                CalvofenSDK.audio().connect(it).then<Any> { _, _ -> }
                                    .error { e ->
                                        showError(e)
                                    }
                            }
                        }
                        .error {
                            AppLog.error(TAG, "joinConference enumerateDevices failed", it)
                            showError(it)
                        }
                    setupChat()
                }
                .error {
                    AppLog.error(TAG, "joinConference listen failed", it)
                    // A CancellationException from listen is neither shown nor turned into the
                    // ended state.
                    if (it !is CancellationException) {
                        showError(it)
                        showEndedState()
                    }
                }
        }
    }

    /**
     * Only a server answer with success true starts video; a null id, any other answer or a
     * request error goes to onStreamStartFailed. Without a signed-in user id nothing is sent and
     * the screen stays in its starting state.
     */
    private fun sendStreamStart(streamId: String?) {
        AppLog.debug(TAG, "Sending stream start of $streamId")

        if (streamId == null) {
            onStreamStartFailed()
            return
        }

        UserSession.getUserId()?.let { userId ->
            liveStreamingApi.startStream(StreamStartRequest(userId, streamId))
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                    {
                        if (it.body()?.success != true) {
                            AppLog.debug(TAG, "Sending stream start - fail")
                            onStreamStartFailed()
                        } else {
                            AppLog.debug(TAG, "Sending stream start - success")
                            startVideo()
                        }
                    }
                ) {
                    AppLog.error(TAG, "Sending stream start - fail", it)
                    onStreamStartFailed()
                }
        }
    }

    /**
     * These overrides do nothing on this screen.
     */
    override fun showBadgeInfo(badgeInfo: BadgeInfo?) {
    }

    override fun didTapUsername(username: String) {
    }

    override fun didTapHashtag(hashtag: String) {
    }

    override fun onAvatarTapped(userId: Int) {
    }

    override fun completedGetUserInfo(userProfile: UserProfile?, isLoggedInUser: Boolean?) {
        AppLog.debug(TAG, "completedGetUserInfo $userProfile")

        // For the streamer, the profile reloads the avatar while userInfoReady is unset, and
        // starts the stream when a start was requested.
        if (isStreamer()) {
            if (!userInfoReady) {
                showStreamerAvatar()
            }
            if (streamStartRequested) {
                streamStartRequested = false
                handleStreamerProfile(userProfile)
            }
        } else {
            openViewerSession(userProfile)
        }
    }

    /**
     * A null profile returns to the ready state with an error. With an SDK session the socket is
     * opened if needed and createConference follows; a failed open resets to ready, an open not
     * returning true only logs. Without a session a token is requested first, and its success
     * registers for events and creates the conference.
     */
    private fun handleStreamerProfile(profile: UserProfile?) {
        if (profile == null) {
            AppLog.error(TAG, "Cached user data for ${UserSession.getUserId()} is null", Throwable())
            showReadyState()
            showError(Throwable("Cached user is null"))
            return
        }

        profile.fullName.let { name ->
            val url = profile.profilePictureUrl.toString()
            val id = profile.id

            if (CalvofenSDK.session() != null) {
                if (!CalvofenSDK.session().isSocketOpen) {
                    AppLog.debug(TAG, "Open dolby socket with $name, $id, $url")
                    CalvofenSDK.session().open(ParticipantInfo(name, id.toString(), url))
                        .then<Any> { result, _ ->
                            if (result == true) {
                                createConference()
                            }
                            AppLog.debug(TAG, "Session opened with result=$result")
                        }
                        .error {
                            showError(it)
                            showReadyState()
                        }
                } else {
                    createConference()
                }
            } else {
                // Send request to get token
                dolbyManager.requestToken(object : TokenFetcher.TokenListener {
                    override fun onSuccess() {
                        AppLog.debug(TAG, "Dolby init success from start button")
                        CalvofenSDK.instance().register(this@UserLiveStreamFragment)
                        createConference()
                    }

                    override fun onFailure() {
                        AppLog.error(TAG, "Failed to init dolby", Throwable())
                        showMessageRes(R.string.start_stream_fail)
                        showReadyState()
                    }
                })
            }
        }
    }

    /**
     * Both roles get the same error; the streamer can retry from the ready state, the viewer sees
     * the ended state.
     */
    override fun onSearchError(message: String) {
        AppLog.warn(TAG, "didErrorWith: $message")

        if (isStreamer()) {
            showReadyState()
            showError(Throwable("Cached user is null"))
        } else {
            showEndedState()
            showError(Throwable("Cached user is null"))
        }
    }

    /** The conference this user created to stream in (createConference). */
    private var ownConferenceId: String? = null

    /**
     * The viewer's stream id, or for the streamer the SDK's current conference id, empty when
     * none; read anew on each access.
     */
    private val conferenceId get() = streamArgs.streamId ?: CalvofenSDK.conference().conferenceId.orEmpty()
    /**
     * The role test used throughout: no stream id in the arguments means this user broadcasts.
     */
    private fun isStreamer() = streamArgs.streamId == null

    override fun onOwnMessageLongPressed(message: Message) {
        deleteMessage(message)
    }

    override fun onOtherMessageLongPressed(message: Message) {
        showMessageActions(message = message)
    }

    /**
     * An already deleted message gets no dialog; otherwise the dialog's delete action passes the
     * message to the view model.
     */
    private fun deleteMessage(message: Message) {
        if (message.deletedAt != null) return
        val activity = activity ?: return

        ActionsDialog(activity).addAction(R.string.delete, true) {
            liveStreamViewModel.deleteMessage(message)
        }.show()
    }

    /**
     * The title and handle views are shown only to chat admins, sheriffs or the streamer; the
     * title runs chatController.ban with an empty reason and 0. Description flags the user, action
     * text mutes them and stores their id in mutedUserIds, subtitle only closes. Each action
     * closes the sheet without waiting for the result.
     */
    private fun showMessageActions(message: Message) {
        val user = message.user
        val bottomSheetBinding = LiveStreamChatActionsBinding.inflate(layoutInflater)
        val context = context

        // Casting the context throws if the fragment is detached.
        val bottomSheet = BottomSheetDialog(context as Context).apply {
            setContentView(bottomSheetBinding.root)
            show()
        }

        val currentUser = chatClient.getCurrentUser()
        if (currentUser?.role == ChatUserType.ADMIN.key
            || currentUser?.role == ChatUserType.SHERIFF.key
            || isStreamer()
        ) {
            bottomSheetBinding.titleText.show()
            bottomSheetBinding.handleView.show()
        }

        bottomSheetBinding.titleText.setOnClickListener {
            chatController?.ban(user.id, "", 0)?.subscribe { result ->
                if (result.isSuccess) {
                    showToastRes(R.string.user_banned)
                } else {
                    showMessage(result.error().message ?: getString(R.string.user_failed_to_ban))
                }
            }

            bottomSheet.dismiss()
        }

        bottomSheetBinding.subtitleText.setOnClickListener {
            bottomSheet.dismiss()
        }

        bottomSheetBinding.descriptionText.setOnClickListener {
            chatClient.flagUser(message.user.id).subscribe { result ->
                if (result.isSuccess) {
                    showToastRes(R.string.user_flagged)
                } else {
                    showMessage(result.error().message ?: getString(R.string.user_failed_to_flag))
                }
            }

            bottomSheet.dismiss()
        }

        bottomSheetBinding.actionText.setOnClickListener {
            chatController?.muteUser(user.id)?.subscribe { result ->
                if (result.isSuccess) {
                    mutedUserIds.add(user.id)
                    showToast("${user.name}${getString(R.string.user_has_been_muted)}")
                } else {
                    showMessage(
                        result.error().message ?: getString(R.string.failed_to_mute) + user.name
                    )
                }
            }

            bottomSheet.dismiss()
        }
    }

    private fun observeChatEvents() {
        AppLog.debug(TAG, "observeChatEvents")

        // Disposing first keeps at most one observer feeding onChatEvent; with no controller the
        // disposable becomes null.
        chatDisposable?.dispose()
        chatDisposable = chatController?.observe { event ->
            onChatEvent(event)
        }
    }

    /**
     * Events from users muted in this process or banned are dropped first. Reaction messages fly
     * as emoji instead of entering the list; other new messages are added and tracked as viewer
     * messages unless the text contains the join message. A viewer whose host is removed from the
     * channel sees the stream end. After any event the list scrolls to its last item.
     */
    private fun onChatEvent(event: ChatEvent) {
        AppLog.debug(TAG, "new chats with type: $event")

        if (event is UserEvent
            && (mutedUserIds.contains(event.user.id) || event.user.banned)
        ) return

        when (event) {
            is NewMessageEvent -> {
                val message = event.message

                if (isReactionMessage(message)) {
                    showEmojiFlight(message)
                    analyticsHelper.track("livestream_viewer_emoji")
                } else {
                    chatAdapter?.addMessage(message = message)
                    if (!message.text.contains(getString(R.string.join_stream_message))) {
                        analyticsHelper.track("livestream_viewer_button_message")
                    }
                }
            }

            is MessageDeletedEvent -> chatAdapter?.removeMessage(message = event.message)

            is MemberRemovedEvent -> {
                // In case of the streamer is kicked
                if (!isStreamer() && isHostId(event.user?.id)) {
                    leaveChat()
                    showEndedState()
                }
            }

            else -> {
            }
        }

        chatAdapter?.run {
            if (itemCount > 0) {
                binding.recyclerView.scrollToPosition(itemCount - 1)
            }
        }
    }

    /**
     * Compared as strings because SDK and chat user ids arrive as strings.
     */
    private fun isHostId(userId: String?) = userId == streamArgs.streamerId.toString()

    /**
     * An explicit Boolean isReaction extra decides; otherwise text that is emoji only and has no
     * letter or digit is a reaction; everything else, a null message included, is not.
     */
    private fun isReactionMessage(message: Message?): Boolean {
        message ?: return false

        val isReaction = message.extraData["isReaction"]

        return when {
            isReaction is Boolean -> isReaction
            EmojiDetector.isEmojiOnly(message.text) -> !message.text.any { it.isLetterOrDigit() }
            else -> false
        }
    }

    private fun showEmojiFlight(message: Message) {
        // Each reaction starts its own flight view inside the overlay container.
        EmojiFlightView(requireContext(), binding.emojiFlightContainer).show(message.text)
    }

    /**
     * A null conference is ignored without a message; a failure resets to the ready state for
     * either role.
     */
    private fun fetchConference(conferenceId: String) {
        CalvofenSDK.conference().fetchConference(conferenceId)
            .then<Any> { conference, _ ->
                if (conference != null) {
                    broadcastOrListen(conference)
                    AppLog.debug(TAG, "Conference fetch success")
                }
            }.error {
                showReadyState()
                showError(it)
            }
    }

    /**
     * Creates the streamer's conference with the alias from preferences; its id is kept in
     * ownConferenceId for terminateStream and then fetched to broadcast. A result without id is
     * only logged, leaving the start button disabled.
     */
    private fun createConference() {
        val alias = sharedPrefManager.conferenceAlias
        AppLog.debug(TAG, "Creating conference by $alias")

        // Create conference
        CalvofenSDK.conference().create(
            ConferenceCreateOptions.Builder()
                .setConferenceAlias(alias)
                .addParam("dolbyVoice", true)
                .build()
        ).then<Any> { conference, solver ->
            conference?.id?.let { conferenceId ->
                ownConferenceId = conferenceId
                fetchConference(conferenceId)
                AppLog.debug(TAG, "Conference create success")
            } ?: run {
                AppLog.warn(TAG, "Conference create = id is null")
            }
        }.error {
            showReadyState()
            showError(it)
        }
    }

    /**
     * One instance, handed out by chatEventListenerOf and removed in leaveChat by the same
     * reference.
     */
    private val chatEventListener = ChatSocketListener(owner = this)

    // Used by the chat pieces (ChatSetupAction, ChatSocketListener, ChatStateHandler).
    internal fun chatClientOf() = chatClient
    internal fun chatEventListenerOf() = chatEventListener
    internal fun isStreamerOf() = isStreamer()
    internal fun getBinding() = binding
    internal fun chatAdapterOf() = chatAdapter
    internal fun chatControllerOf() = chatController
    /**
     * Reads the conferenceId getter on each call, so a streamer gets the SDK's current conference.
     */
    internal fun conferenceIdOf() = conferenceId
    internal fun setChatBusyOf(value: Boolean) = setChatBusy(value)
    internal fun joinChat(conferenceId: String) = joinChatRoom(conferenceId)
    internal fun observeChatOf() = observeChatEvents()
    internal fun showIdleState() = showReadyState()

    private fun showWarning(message: String) {
        showMessage(message)
    }

    /**
     * Set once each by onTimerTick and never reset here, so each warning shows at most once per
     * fragment instance.
     */
    private var fiveMinuteWarningShown = false
    private var threeMinuteWarningShown = false
    private var oneMinuteWarningShown = false
    private var finalWarningShown = false

    companion object {
        private const val TAG = "UserLiveStreamFragment"

        /**
         * Shared by every instance of this fragment for the life of the process, so users muted in
         * one stream stay filtered in later ones.
         */
        private val mutedUserIds = HashSet<String>()
    }
}
