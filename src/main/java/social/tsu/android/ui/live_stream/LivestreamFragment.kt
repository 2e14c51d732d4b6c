/*
 * Plays a live video stream with overlays for captions, polls or trivia, and chat. onViewCreated
 * attaches the player listener and fetches the app configuration over Rx. The configured URL then
 * goes to the player, and chat is set up only when the configuration enables it. The player
 * listener sends text cues to the captions and metadata cues to the poll and trivia logic. Survey
 * and end-game results go through the view model and back as LiveData. Chat is prepared, then the
 * channel is watched, then its events are observed. onDestroyView disposes the subscriptions,
 * releases the player and closes any translator.
 */
package social.tsu.android.ui.live_stream

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.LivestreamFragmentBinding
import app.displaycase.SharedPrefManager
import app.feed.nav.DualFlowProvider
import app.livestream.LiveMessageAdapter
import app.livestream.LiveStreamViewModel
import app.logging.AppLog
import app.network.api.AppConfigApi
import app.network.api.DacastApi
import app.resource.DataState
import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.TextCue
import com.amazonaws.ivs.player.TextMetadataCue
import com.google.android.gms.tasks.Task
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.Translator
import com.squareup.moshi.Moshi
import dialogs.ActionsDialog
import helpers.EmojiFlightView
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.MessageDeletedEvent
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.client.events.UserStartWatchingEvent
import io.getstream.chat.android.client.events.UserEvent
import io.getstream.chat.android.client.events.UserStopWatchingEvent
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.utils.observable.Disposable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.models.AnswerResults
import social.tsu.android.data.local.models.EndGameResults
import social.tsu.android.data.local.models.QuestionResults
import social.tsu.android.data.local.models.Survey
import social.tsu.android.data.local.models.SurveyResults
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.AppConfiguration
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showToast
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject

/**
 * Tsu Live: the app's own live show, played by the AWS IVS player from the stream address of the
 * app configuration. Over the video: its captions (in English, or translated into French or
 * Spanish), the show's live chat (when the configuration enables it), and the show's polls and
 * trivia, which arrive as the stream's timed metadata; an answer is sent to the server. The
 * argument "streamId" names the chat channel (the show's own channel when absent).
 */
class LivestreamFragment : Fragment(), LiveMessageAdapter.MessageActionListener {

    /**
     * Injected members are filled in onCreate and must not be read before it.
     */
    @Inject lateinit var analyticsHelper: AnalyticsHelper
    @Inject lateinit var appConfigApi: AppConfigApi
    @Inject lateinit var dacastApi: DacastApi
    @Inject lateinit var moshi: Moshi
    @Inject lateinit var preferences: DualFlowProvider
    @Inject lateinit var sharedPrefManager: SharedPrefManager
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onCreateView; the player property and most methods read it, so they only work while a
     * view exists.
     */
    lateinit var binding: LivestreamFragmentBinding

    /** The open translator of the chosen caption language; null while captions are in English. */
    @Volatile var translator: Translator? = null

    /** The download of [translator]'s model; captions are translated once it has completed. */
    @Volatile var downLoadTask: Task<Void>? = null

    /**
     * Conditions built with no constraints set.
     */
    val conditions: DownloadConditions = DownloadConditions.Builder().build()

    /**
     * Receives the caption choices from the captions dialog.
     */
    val captionsController = CaptionsController()

    private val viewModel: LiveStreamViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(LiveStreamViewModel::class.java)
    }

    private val disposables = CompositeDisposable()
    /**
     * One adapter reused for every question: a tapped index goes to the view model, and a checked
     * answer updates the score.
     */
    private val answerAdapter = AnswerAdapter({ index -> onAnswerClicked(index) }, { correct -> onAnswerChecked(correct) })
    private var chatAdapter: LiveMessageAdapter? = null
    private var chatDisposable: Disposable? = null
    private var channel: Channel? = null
    /**
     * Filled only after a mute succeeds on the server; kept in memory for this fragment only.
     * onChatEvent drops user events from these ids.
     */
    private val mutedUserIds = HashSet<String>()
    private var configuration: AppConfiguration? = null
    private var captionsEnabled = false
    /**
     * Index into the caption language list; 0 also marks the dialog's preselected item.
     */
    private var captionLanguage = 0
    /**
     * -1 means no question has been shown yet in this game.
     */
    private var currentQuestionId = -1
    /**
     * Counted across a game and reset in showEndOfGame.
     */
    private var correctAnswers = 0

    /**
     * A missing argument or null value falls back to the show's own channel.
     */
    private val channelId: String
        get() = arguments?.getString(ARG_STREAM_ID) ?: DEFAULT_CHANNEL_ID

    /**
     * Read through the binding each time, so it is valid only between onCreateView and
     * onDestroyView.
     */
    private val player: Player
        get() = binding.playerView.player

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as TsuApplication).appComponent.fragmentComponent().create().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LivestreamFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { findNavController().navigateUp() }
        binding.controlMute.setOnClickListener { setMuted(!player.isMuted) }
        binding.ccButton.setOnClickListener { showCaptionsDialog() }
        binding.answerRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.answerRecyclerView.adapter = answerAdapter
        // stackFromEnd keeps the newest messages at the bottom.
        binding.messageList.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }

        // The listener is attached before loadConfiguration loads a URL, so no state change or cue
        // is missed.
        player.addListener(playerListener)
        setMuted(false)

        viewModel.survey.observe(viewLifecycleOwner) { showQuestion(it) }
        // Only content not yet handled is shown, so a redelivered value does not show the end
        // screen twice.
        viewModel.endGameResults.observe(viewLifecycleOwner) { shot ->
            shot.getContentIfNotHandled()?.let { showEndOfGame(it) }
        }

        // Runs last, once the listener and observers are in place.
        loadConfiguration()
    }

    override fun onResume() {
        super.onResume()
        // If the stream is still loading, onStateChanged starts playback when it reaches READY.
        if (player.state == Player.State.READY) player.play()
    }

    override fun onPause() {
        player.pause()
        // Ends the view tracking started when the player reached PLAYING.
        viewModel.trackLiveView(false)
        super.onPause()
    }

    override fun onDestroyView() {
        // Clearing cancels a pending configuration request, so its callback cannot touch the view
        // after it is gone.
        disposables.clear()
        chatDisposable?.dispose()
        chatDisposable = null
        player.removeListener(playerListener)
        // The listener is removed before release so no state callbacks reach a torn-down view.
        player.release()
        // Closing the translator and dropping the download keeps showCaption from translating
        // after the view is gone.
        translator?.close()
        translator = null
        downLoadTask = null
        super.onDestroyView()
    }

    // ------------------------------------------------------------------ the stream

    private fun loadConfiguration() {
        // Hidden again by the player's state changes or by onStreamError.
        binding.liveStreamPlayerProgress.show()
        disposables.add(
            appConfigApi.getConfiguration()
                .subscribeOn(preferences.secondaryFlow)
                .observeOn(preferences.primaryFlow)
                .subscribe({ response ->
                    val config = response.body()?.data
                    // An unsuccessful response or a null body counts as an error with no
                    // throwable.
                    if (response.isSuccessful && config != null) onConfiguration(config) else onStreamError(null)
                }, { onStreamError(it) })
        )
    }

    private fun onConfiguration(config: AppConfiguration) {
        configuration = config
        binding.disclaimerButton.visibility = if (config.triviaDisclaimerUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.disclaimerButton.setOnClickListener {
            // Uri.parse is reached only when the button is visible, which needs a non-empty URL.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(config.triviaDisclaimerUrl)))
        }
        // An empty stream URL shows the error, but chat setup below still runs.
        if (config.ivsUrl.isEmpty()) {
            onStreamError(null)
        } else {
            AppLog.level(TAG, "Start ${config.ivsUrl}")
            player.load(Uri.parse(config.ivsUrl))
        }
        // Chat does not depend on the video loading.
        if (config.chatEnabled) setupChat()
    }

    private fun onStreamError(error: Throwable?) {
        AppLog.error(TAG, "Stream not available", error)
        binding.liveStreamPlayerProgress.hide()
        showMessage(getString(R.string.tsu_live_stream_error))
    }

    private fun setMuted(muted: Boolean) {
        player.isMuted = muted
        binding.controlMute.setImageResource(if (muted) R.drawable.ic_mute_android else R.drawable.ic_sound_on)
    }

    /**
     * Only cues and state changes are acted on; player errors reuse the configuration error path.
     */
    private val playerListener: Player.Listener = object : Player.Listener() {
        override fun onCue(cue: Cue) {
            // Metadata cues carry poll and trivia JSON; plain text cues are captions. Other cue
            // types are ignored.
            when (cue) {
                is TextMetadataCue -> onMetadata(cue.text)
                is TextCue -> showCaption(cue.text)
            }
        }

        override fun onDurationChanged(duration: Long) {
        }

        override fun onError(e: PlayerException) {
            onStreamError(e)
        }

        override fun onQualityChanged(quality: Quality) {
        }

        override fun onRebuffering() {
        }

        override fun onSeekCompleted(position: Long) {
        }

        override fun onStateChanged(state: Player.State) {
            when (state) {
                Player.State.BUFFERING -> binding.liveStreamPlayerProgress.show()
                Player.State.READY -> {
                    binding.liveStreamPlayerProgress.hide()
                    // A stream that becomes READY while paused waits for onResume to start it.
                    if (isResumed) player.play()
                }
                Player.State.PLAYING -> {
                    binding.liveStreamPlayerProgress.hide()
                    // Paired with trackLiveView(false) in onPause.
                    viewModel.setStreamLive(true)
                    viewModel.trackLiveView(true)
                }
                // IDLE and ENDED both mark the stream as not live.
                Player.State.IDLE, Player.State.ENDED -> {
                    binding.liveStreamPlayerProgress.hide()
                    viewModel.setStreamLive(false)
                }
            }
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {
        }
    }

    // ------------------------------------------------------------------ captions

    /** The caption choices of the captions dialog (IndexSelectedListener, ToggleEnabledListener). */
    inner class CaptionsController {
        /** 0: the stream's own captions (English); 1: French; 2: Spanish. Other indexes do nothing. */
        fun selectIndex(index: Int) {
            // 0 goes back to the raw caption text by dropping the translator. 1 and 2 start
            // translator setup on an IO coroutine and return at once, so the language below is
            // stored before the model is ready.
            when (index) {
                0 -> {
                    // Closing first frees the old language model; showCaption uses the raw text
                    // once translator is null.
                    translator?.close()
                    translator = null
                    downLoadTask = null
                    binding.captionView.show()
                }
                1 -> lifecycleScope.launch(Dispatchers.IO) { translateToFrench() }
                2 -> lifecycleScope.launch(Dispatchers.IO) { translateToSpanish() }
                else -> return
            }
            // Any accepted choice also turns captions on.
            captionLanguage = index
            captionsEnabled = true
        }

        fun enableAutoCaptions() {
            // Turns captions on without changing the language.
            captionsEnabled = true
            binding.captionView.show()
        }
    }

    private fun showCaptionsDialog() {
        // With the fragment detached, no dialog is shown.
        val context = context ?: return
        val autoCaptions = SwitchCompat(context).apply {
            setText(R.string.tsu_live_auto_captions)
            isChecked = captionsEnabled
            // Each change builds a new ToggleEnabledListener and passes it the new state.
            setOnCheckedChangeListener { _, isChecked -> ToggleEnabledListener(this@LivestreamFragment)(isChecked) }
        }
        val onIndexSelected = IndexSelectedListener(this)
        AlertDialog.Builder(context)
            .setTitle(R.string.tsu_live_captions)
            .setSingleChoiceItems(R.array.tsu_live_caption_languages, captionLanguage) { dialog, which ->
                onIndexSelected(which)
                // Dismissed right after the choice is made, so one tap both applies and closes.
                dialog.dismiss()
            }
            .setView(autoCaptions)
            .show()
    }

    private fun showCaption(text: String) {
        // Captions that arrive while disabled are dropped, not queued.
        if (!captionsEnabled) return
        val captionView = binding.captionView
        val translating = translator
        val download = downLoadTask
        // Both @Volatile fields are copied into locals because the IO coroutine may replace them.
        // If either is missing, the raw text is shown.
        if (translating == null || download == null) {
            captionView.text = text
            return
        }
        // Translation waits for the model download. If it fails, the original text is shown.
        // Replies can finish out of order, so an older caption can replace a newer one.
        download.continueWithTask { translating.translate(text) }
            .addOnSuccessListener { captionView.text = it }
            .addOnFailureListener { captionView.text = text }
    }

    // ------------------------------------------------------------------ polls and trivia

    /** The stream's timed metadata: a survey question, the results of a question, or the end of a game. */
    private fun onMetadata(json: String) {
        try {
            // Parsed once just to look up keys; Moshi then parses the full string again.
            val data = JSONObject(json)
            // Keys are checked in order: JSON with both game_status and max_q counts as an end of
            // game. JSON with neither is read as survey results.
            when {
                data.has("game_status") -> moshi.adapter(EndGameResults::class.java).fromJson(json)?.let { viewModel.setEndGameResults(it) }
                data.has("max_q") -> moshi.adapter(Survey::class.java).fromJson(json)?.let { viewModel.setSurvey(it) }
                else -> moshi.adapter(SurveyResults::class.java).fromJson(json)?.let { showResults(it) }
            }
        } catch (e: Exception) {
            // Any parse error, including a Moshi mismatch, is logged and the cue is dropped.
            AppLog.error(TAG, "Unreadable stream metadata: $json", e)
        }
    }

    private fun showQuestion(survey: Survey) {
        // Only the first active question is used; a survey with none hides the panel.
        val question = survey.questionsList.firstOrNull { it.isQuestionActive }
        if (question == null) {
            binding.surveyContainer.hide()
            return
        }
        // The same survey can arrive in several cues, so the question index grows only when the
        // question id changes.
        if (question.questionId != currentQuestionId) {
            currentQuestionId = question.questionId
            viewModel.incrementQuestionIndex()
        }
        // New answers start with no counts and unselected, until results arrive.
        val answers = question.answersList.map { AnswerResults(it.answerId, it.answerTitle, null, null, false) }
        viewModel.setQuestionResults(QuestionResults(question.questionId, question.questionTitle, true, answers))
        answerAdapter.setSurveyType(surveyType(survey.type))
        // Resetting before the new items go in clears the state left by the previous question.
        answerAdapter.reset()
        answerAdapter.items = answers
        binding.questionTextView.text = question.questionTitle
        // The total is maxNumberOfQuestions when set, or else the list size. For example, question
        // 2 of a five-question list with no maximum passes 2 and 5.
        binding.surveyStep.text = getString(R.string.tsu_live_survey_step, question.questionNumber,
            survey.maxNumberOfQuestions ?: survey.questionsList.size)
        binding.endGameWinContainer.hide()
        binding.endGameLostContainer.hide()
        binding.surveyContainer.show()
    }

    private fun showResults(results: SurveyResults) {
        // Results for any question other than the one on screen are ignored. This includes every
        // result before the first question, while the id is -1.
        val question = results.questionsList.firstOrNull { it.questionId == currentQuestionId } ?: return
        viewModel.setQuestionResults(question)
        answerAdapter.setSurveyType(surveyType(results.itemType))
        answerAdapter.items = question.answersList
        binding.surveyContainer.show()
    }

    private fun surveyType(type: String): AnswerAdapter.SurveyType =
        if (type.startsWith("triv", ignoreCase = true)) AnswerAdapter.SurveyType.TRIVIUM else AnswerAdapter.SurveyType.POLL

    private fun onAnswerClicked(index: Int) {
        viewModel.submitPollAnswer(index)
    }

    private fun onAnswerChecked(correct: Boolean) {
        // Only correct answers change the score; every check shows a toast.
        if (correct) correctAnswers++
        showToast(if (correct) R.string.tsu_live_answer_correct else R.string.tsu_live_answer_wrong)
    }

    private fun showEndOfGame(results: EndGameResults) {
        binding.surveyContainer.hide()
        val today = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date())
        // Uses the view model's question limit when it is above 0, or else the number of questions
        // seen.
        val questions = viewModel.maxQuestions.takeIf { it > 0 } ?: viewModel.questionIndex
        // Integer division rounds down: 2 correct of 3 gives 66, and 3 of 4 gives 75.
        val percent = if (questions > 0) correctAnswers * 100 / questions else 0
        // With no barrier, the player needs 100, which means every answer correct. With a barrier
        // of 70, 3 of 4 (75) wins. With no questions, the game is always lost.
        if (questions > 0 && percent >= (results.jackpotPercentBarrier ?: 100)) {
            binding.winDate.text = today
            binding.winDescription.text = getString(R.string.tsu_live_win_description, results.numberOfWinners,
                results.share, results.prizePool)
            binding.endGameLostContainer.hide()
            binding.endGameWinContainer.show()
        } else {
            binding.lostDate.text = today
            binding.scoreValue.text = "$correctAnswers/$questions"
            binding.lostDescription.text = getString(R.string.tsu_live_lost_description, results.numberOfWinners)
            binding.endGameWinContainer.hide()
            binding.endGameLostContainer.show()
        }
        // Resets the score, the question id and the view model's question index so the next game
        // starts fresh.
        correctAnswers = 0
        currentQuestionId = -1
        viewModel.resetQuestionIndex()
    }

    // ------------------------------------------------------------------ chat

    private fun setupChat() {
        binding.liveStreamChatsSetupProgress.show()
        // The view model is tied to the view's lifecycle before chat is prepared.
        viewModel.bindLifecycle(viewLifecycleOwner)
        // Callbacks are posted to the root view's queue. The view != null check skips them if the
        // view is already gone.
        viewModel.prepareChat(
            onSuccess = { binding.root.post { if (view != null) joinChat() } },
            onFailure = { message -> binding.root.post { if (view != null) onChatFailed(message) } }
        )
    }

    private fun joinChat() {
        // Loading states are ignored; a later success or error updates the chat area.
        viewModel.watchChannel(channelId).observe(viewLifecycleOwner) { state ->
            when (state) {
                is DataState.Success -> onChannelWatched(state.data)
                is DataState.Error -> onChatFailed(state.message)
                else -> {
                }
            }
        }
    }

    private fun onChannelWatched(watched: Channel) {
        channel = watched
        binding.liveStreamChatsSetupProgress.hide()
        binding.setChannel(watched)
        binding.liveStreamWatchersLayout.show()
        binding.liveStreamChats.show()

        // A new adapter each time the channel is watched replaces any earlier message list.
        val adapter = LiveMessageAdapter(requireContext(), false, viewModel.chatClient.getCurrentUser(), this)
        chatAdapter = adapter
        binding.messageList.adapter = adapter
        // Reactions in the history are skipped; only live reactions are animated.
        watched.messages.filterNot { isReaction(it) }.forEach { adapter.addMessage(it) }
        scrollToNewest()

        binding.messageInput.setupEmojiList(binding.emojiFlightContainer)
        binding.messageInput.bindController(viewModel.channelClient) { message -> showToast(message) }
        // Disposing the previous subscription keeps a re-watched channel from delivering each
        // event twice.
        chatDisposable?.dispose()
        chatDisposable = viewModel.channelClient.observe { onChatEvent(it) }
    }

    private fun onChatFailed(message: String) {
        AppLog.level(TAG, "Chat not available: $message")
        binding.liveStreamChatsSetupProgress.hide()
        binding.liveStreamChats.hide()
    }

    private fun onChatEvent(event: ChatEvent) {
        // Any user event from a muted user, not only new messages, is dropped.
        if (event is UserEvent && event.user.id in mutedUserIds) return
        when (event) {
            is NewMessageEvent -> {
                // Reactions fly across the screen as emoji instead of joining the list.
                if (isReaction(event.message)) {
                    EmojiFlightView(requireContext(), binding.emojiFlightContainer).show(event.message.text)
                } else {
                    chatAdapter?.addMessage(event.message)
                    scrollToNewest()
                }
            }
            is MessageDeletedEvent -> chatAdapter?.removeMessage(event.message)
            is UserStartWatchingEvent -> showWatchers(event.watcherCount)
            is UserStopWatchingEvent -> showWatchers(event.watcherCount)
            else -> {
            }
        }
    }

    private fun showWatchers(count: Int) {
        // Counts that arrive before a channel is watched are dropped.
        val current = channel ?: return
        current.watcherCount = count
        binding.setChannel(current)
    }

    /**
     * Only a Boolean true counts: a missing key, or the string "true", is a normal message.
     */
    private fun isReaction(message: Message) = message.extraData["isReaction"] == true

    private fun scrollToNewest() {
        val count = chatAdapter?.itemCount ?: 0
        // An empty list has nothing to scroll to.
        if (count > 0) binding.messageList.scrollToPosition(count - 1)
    }

    override fun onOwnMessageLongPressed(message: Message) {
        // Deleted messages get no actions.
        if (message.deletedAt != null) return
        val activity = activity ?: return
        ActionsDialog(activity).addAction(R.string.delete, true) { viewModel.deleteMessage(message) }.show()
    }

    /** A viewer may flag another viewer to the moderators, or mute them: their later messages are not shown. */
    override fun onOtherMessageLongPressed(message: Message) {
        val activity = activity ?: return
        val user = message.user
        ActionsDialog(activity)
            .addAction(R.string.tsu_live_flag_user, false) {
                // The result arrives asynchronously; the server's error message is preferred over
                // the local text.
                viewModel.chatClient.flagUser(user.id).enqueue { result ->
                    if (result.isSuccess) showToast(R.string.user_flagged)
                    else showMessage(result.error().message ?: getString(R.string.user_failed_to_flag))
                }
            }
            .addAction(R.string.tsu_live_mute_user, false) {
                viewModel.channelClient.muteUser(user.id).enqueue { result ->
                    if (result.isSuccess) {
                        // Only a successful mute hides this user's later events.
                        mutedUserIds.add(user.id)
                        showToast("${user.name}${getString(R.string.user_has_been_muted)}")
                    } else {
                        // + binds tighter than ?:, so the user name is added only to the fallback
                        // text.
                        showMessage(result.error().message ?: getString(R.string.failed_to_mute) + user.name)
                    }
                }
            }
            .show()
    }

    /**
     * Taps on usernames, hashtags and avatars in the live chat do nothing.
     */
    override fun didTapUsername(username: String) {
    }

    override fun didTapHashtag(hashtag: String) {
    }

    override fun onAvatarTapped(userId: Int) {
    }

    companion object {
        private const val TAG = "LivestreamFragment"
        /**
         * Bundle key of the chat channel id read by channelId.
         */
        private const val ARG_STREAM_ID = "streamId"

        /** The chat channel of the show itself. */
        const val DEFAULT_CHANNEL_ID = "tsu-live"
    }
}

/** The caption text over the video: the binding's cue view. */
internal val LivestreamFragmentBinding.captionView: TextView
    get() = cue
