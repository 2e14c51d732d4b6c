/*
 * Holds the state behind a live stream screen: chat, survey questions, poll answers, view
 * analytics and an elapsed-seconds counter. Chat calls pass straight through to the injected
 * StreamRepository. The survey and per-question results are set from outside and read back by
 * isProgressReached and submitPollAnswer, which posts the chosen answer through LiveStreamApi. The
 * timer runs as a coroutine, started after a Handler delay and halted by a flag. RxJava
 * subscriptions collect in a CompositeDisposable that onCleared disposes.
 */
package app.livestream

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.getstream.chat.android.client.channel.ChannelClient
import app.chat.OneShot
import connection.state.ConnectionState
import app.di.module.StreamRepository
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.LiveStreamApi
import app.resource.DataState
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import social.tsu.android.data.local.models.EndGameResults
import social.tsu.android.data.local.models.QuestionResults
import social.tsu.android.data.local.models.Survey
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.helper.AnalyticsHelper.Provider.FIREBASE
import social.tsu.android.helper.AnalyticsHelper.Provider.INDICATIVE
import social.tsu.android.network.model.PollAnswerRequest
import social.tsu.android.network.model.PollUserAnswer
import social.tsu.android.network.model.PollUserAnswersCollection

class LiveStreamViewModel(private val liveStreamChatsRepo: StreamRepository) : ViewModel() {

    /**
     * Must be assigned before trackLiveView runs, or the lateinit access throws.
     */
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Must be assigned, together with schedulers, before submitPollAnswer reaches its request.
     */
    lateinit var liveStreamingApi: LiveStreamApi

    lateinit var schedulers: DualFlowProvider

    val chatClient: ChatClient
        get() = chatClientLazy.value

    val channelClient: ChannelClient
        get() = liveStreamChatsRepo.channelClient

    val elapsedSeconds: MutableLiveData<Long> = MutableLiveData()

    private val _streamLive = MutableLiveData(false)

    /** Whether the stream's video is running. */
    val streamLive: LiveData<Boolean> = _streamLive

    fun setStreamLive(isLive: Boolean) {
        _streamLive.value = isLive
    }

    /** Deletes the message from the stream's chat; the channel's event removes it from the list. */
    fun deleteMessage(message: Message) {
        channelClient.deleteMessage(message.id).enqueue { }
    }

    private val _survey = MutableLiveData<Survey>()

    val survey: LiveData<Survey> = _survey

    /**
     * Falls back to 0 when no survey has been set yet.
     */
    val maxQuestions: Int
        get() = survey.value?.maxNumberOfQuestions ?: 0

    private val _questionResults: MutableLiveData<QuestionResults> = MutableLiveData()

    val questionResults: LiveData<QuestionResults> = _questionResults

    private val _endGameResults = MutableLiveData<OneShot<EndGameResults>>()

    val endGameResults: MutableLiveData<OneShot<EndGameResults>>
        get() = _endGameResults

    var questionIndex = 0
        private set

    private var viewStarted = false

    /**
     * Compares the percentage of questions reached with progress, truncated to an Int. For
     * example, questionIndex 3 of 4 gives 75, so progress 70 returns true. It returns false when
     * there is no survey, no maximum or no progress value.
     */
    fun isProgressReached(progress: Int?): Boolean {
        survey.value?.maxNumberOfQuestions?.let { max ->
            progress?.let {
                return ((questionIndex.toFloat() / max.toFloat()) * 100).toInt() >= progress
            }
        }
        return false
    }

    private var timerStopped = false

    private val timerHandler = Handler(Looper.getMainLooper())

    private var timerJob: Job? = null

    fun onChatViewDestroy() {
        liveStreamChatsRepo.onChatViewDestroy()
    }

    fun observeMessageState(message: Message): LiveData<DataState<Boolean>> {
        return liveStreamChatsRepo.observeMessageState(message)
    }

    fun observeUserStatus(messageUser: User): LiveData<DataState<Boolean>> {
        return liveStreamChatsRepo.observeUserStatus(messageUser)
    }

    fun observeUserPresence(messageUser: User): LiveData<DataState<Boolean>> {
        return liveStreamChatsRepo.observeUserPresence(messageUser)
    }

    fun observeConnectionState(): LiveData<ConnectionState> {
        return liveStreamChatsRepo.observeConnectionState()
    }

    fun watchChannel(channelId: String): LiveData<DataState<Channel>> {
        return liveStreamChatsRepo.watchChannel(channelId)
    }

    fun observeMessageStatus(message: Message): LiveData<DataState<Boolean>> {
        return liveStreamChatsRepo.observeMessageStatus(message)
    }

    fun prepareChat(onSuccess: () -> Unit, onFailure: (String) -> Unit = {}) {
        viewModelScope.launch {
            liveStreamChatsRepo.prepareChat(onSuccess, onFailure)
        }
    }

    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        liveStreamChatsRepo.bindLifecycle(lifecycleOwner)
    }

    /**
     * Reads the repository's client once, on first use of chatClient, and caches it.
     * channelClient, by contrast, reads the repository on every access.
     */
    private val chatClientLazy: Lazy<ChatClient> = lazy {
        liveStreamChatsRepo.chatClient
    }

    fun resetQuestionIndex() {
        questionIndex = 0
    }

    fun incrementQuestionIndex() {
        questionIndex++
    }

    fun initChannelClient(channelClient: ChannelClient) {
        liveStreamChatsRepo.initChannelClient(channelClient)
    }

    fun setQuestionResults(questionResults: QuestionResults) {
        _questionResults.value = questionResults
    }

    fun setEndGameResults(endGame: EndGameResults) {
        // Each call wraps the results in a new OneShot before setting them.
        _endGameResults.value = OneShot(endGame)
    }

    fun trackLiveView(start: Boolean, map: HashMap<String, Any>? = null) {

        // Tracks only changes of state. viewStarted begins false, so an initial stop call records
        // nothing, and repeated start calls record a single start.
        if (viewStarted != start) {
            if (start)
                analyticsHelper.track("tsu_live_start_view", map, INDICATIVE, FIREBASE)
            else if (!start)
                analyticsHelper.track("tsu_live_stop_view", map, INDICATIVE, FIREBASE)

            viewStarted = start
        }
    }

    fun setSurvey(survey: Survey) {
        _survey.value = survey
    }

    /**
     * Clears any pending delayed start and cancels the running job, so repeated calls never leave
     * two counting loops.
     */
    fun startTimer() {
        timerHandler.removeCallbacksAndMessages(null)
        timerJob?.cancel()
        timerStopped = false
        // Resets the counter so that the loop, which adds to the current value, counts up from 0.
        elapsedSeconds.postValue(0)

        // Counting begins 2000 ms after the call. The first increment is then posted at once, and
        // each later one comes 1000 ms after the previous.
        timerHandler.postDelayed({
            // Counts elapsed seconds until the timer is stopped
            timerJob = viewModelScope.launch {
                while (!timerStopped) {
                    // A null value skips the increment, but the loop still waits and checks the
                    // flag again.
                    elapsedSeconds.value?.let {
                        elapsedSeconds.postValue(it + 1)
                    }
                    delay(1000)
                }
            }
        }, 2000)
    }

    fun stopTimer() {
        // Only sets the flag, so the loop exits after its current delay rather than being
        // cancelled.
        timerStopped = true
        elapsedSeconds.postValue(0)
    }

    fun submitPollAnswer(i: Int) {

        // Both the current question results and the survey's gameId are required; without either,
        // nothing is sent.
        val questionResult: QuestionResults = questionResults.value ?: return

        val gameId = survey.value?.gameId ?: return

        // i is used directly as a position in answersList.
        val pollUserAnswer = PollUserAnswer(questionResult.questionId, questionResult.answersList[i].answerId)

        val pollUserAnswersCollection = PollUserAnswersCollection(pollUserAnswer)

        // The request always carries exactly one answer, wrapped in a one-element collection list.
        val collections = listOf(pollUserAnswersCollection)

        val pollAnswerRequest = PollAnswerRequest(collections)

        // The call runs on secondaryFlow and its result arrives on primaryFlow, where it is only
        // logged.
        disposables.add(
                liveStreamingApi.submitPollAnswer(gameId, pollAnswerRequest)
                        .subscribeOn(schedulers.secondaryFlow)
                        .observeOn(schedulers.primaryFlow)
                        .subscribe({ AppLog.level("POLL", "RESPONDED: ${it.code()}") },
                                { AppLog.level("POLL", it.toString()) })
        )

    }

    /**
     * Holds every poll submission subscription until the ViewModel is cleared.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

}
