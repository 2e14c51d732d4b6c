package social.tsu.android.ui.live_stream

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.app.NotificationManager
import app.chat.UserSession
import app.feed.nav.ViewIds
import com.amazonaws.ivs.player.Player
import io.getstream.chat.android.client.ChatClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.currentFragment
import social.tsu.android.notifications.FCMService
import social.tsu.android.testing.app
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.rows
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.StartupActivity
import standin.AndroidKeyStoreStandIn
import stubserver.StubServer
import java.time.Duration

/**
 * Tsu Live (opened from its push): the show plays from the configured stream; its poll question comes with the
 * stream and the answer reaches the server; captions can be read in French; the show's chat
 * sends a message to the chat channel and lists it; a trivia game is won with every answer right.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class LivestreamFragmentTest {

    private lateinit var server: StubServer
    private lateinit var live: LivestreamFragment

    @Before
    fun openTsuLive() {
        leaveChat()
        AndroidKeyStoreStandIn.install()
        server = logIn("stubs/seed-live.json", "alice", "alice-secret")
        reportNetwork()
        UserSession.saveCredentials(app(), "alice", "alice-secret")
        // The way in: a Tsu Live push ("watch_tsu_tv"), tapped, opens the app at Tsu Live.
        Robolectric.buildService(FCMService::class.java).create().get()
            .onMessageReceived(mapOf("title" to "Tsu Live", "message" to "The show is on", "topic" to "watch_tsu_tv"))
        val notification = shadowOf(app().getSystemService(NotificationManager::class.java)).allNotifications.last()
        val startup = Robolectric.buildActivity(StartupActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup()
        val next = waitFor { shadowOf(startup.get()).nextStartedActivity }
        val activity = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        live = waitFor { activity.currentFragment() as? LivestreamFragment }
    }

    /** The chat client is one for the process: no chat user stays connected from one test to the next. */
    @After
    fun leaveChat() {
        if (ChatClient.isInitialized) ChatClient.instance().disconnect()
    }

    @Test
    fun pollAnswerCaptionsAndChat() {
        val view = live.requireView()
        val state = server.state()
        // The poll question arrives with the stream, a second in.
        waitFor(view) { live.binding.playerView.player.state == Player.State.PLAYING }
        advance(1500)
        waitFor(view) { live.binding.surveyContainer.visibility == View.VISIBLE }
        assertEquals("Which city should we visit next?", live.binding.questionTextView.text.toString())
        val answers = live.binding.answerRecyclerView
        waitFor(view) { rows(answers).size == 3 }
        rows(answers)[1].performClick()
        advance(200)
        val answer = waitFor(view) { state.table("poll_answers").firstOrNull()?.asJsonObject }
        assertEquals(listOf(3, 1, 11, 102), listOf("game_id", "user_id", "question_id", "answer_id").map { answer.get(it).asInt })

        // Captions in French: the caption at ten seconds, through the translator.
        IndexSelectedListener(live)(1)
        waitFor(view) { live.downLoadTask?.isComplete }
        advance(9000)
        waitFor(view) { live.binding.cue.text.toString() == "Votez maintenant s'il vous plaît" }

        // The show's chat: a message sent from the input reaches the channel and is listed.
        waitFor(view) { live.binding.liveStreamChats.visibility == View.VISIBLE }
        live.binding.messageInput.findViewById<EditText>(R.id.chat_input).setText("Hi from Paris")
        live.binding.messageInput.findViewById<View>(R.id.chat_send_message).performClick()
        val sent = waitFor(view) { state.find("chat_messages", "text", "Hi from Paris") }
        assertEquals("livestream:tsu-live", sent.get("cid").asString)
        advance(2000)
        waitFor(view) {
            rows(live.binding.messageList).any { it.findViewById<TextView>(ViewIds.messageText)?.text.toString().contains("Hi from Paris") }
        }
    }

    @Test
    fun aRightTriviaAnswerWinsTheGame() {
        val view = live.requireView()
        waitFor(view) { live.binding.playerView.player.state == Player.State.PLAYING }
        advance(70_500)
        waitFor(view) { live.binding.questionTextView.text.toString() == "Which river runs through Paris?" }
        waitFor(view) { rows(live.binding.answerRecyclerView).size == 3 }
        rows(live.binding.answerRecyclerView)[1].performClick()
        advance(200)
        waitFor(view) { server.state().table("poll_answers").size() == 1 }

        // The results name the right answer, then the game ends: all questions right wins.
        advance(15_000)
        waitFor(view) { live.binding.endGameWinContainer.visibility == View.VISIBLE }
        assertEquals("4 winners share $25.00 of the $100.00 prize pool.", live.binding.winDescription.text.toString())
        assertEquals(View.GONE, live.binding.surveyContainer.visibility)
    }

    /** Lets that much time pass on the app's clock (the stream's cues and the chat's polling follow it). */
    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}
