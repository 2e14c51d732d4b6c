package social.tsu.android.ui.live_stream

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.NetworkHelper
import app.chat.UserSession
import app.di.loginApi
import app.feed.nav.AppDirections
import com.google.gson.JsonObject
import io.getstream.chat.android.client.ChatClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.LoginRequest
import social.tsu.android.ui.MainActivity
import stubserver.StubServer
import java.time.Duration

/**
 * Job 56, Tsu Live: the show plays from the configured stream; its poll question comes with the
 * stream and the answer reaches the server; captions can be read in French; the show's chat
 * sends a message to the chat channel and lists it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class LivestreamFragmentTest {

    private lateinit var server: StubServer
    private lateinit var live: LivestreamFragment

    @Before
    fun openTsuLive() {
        server = StubServer.forTests(StubServer.seed("stubs/seed-live.json"))
        leaveChat()
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        val response = app.component().loginApi()
            .login(LoginRequest("alice", "alice-secret", "1.0.0")).blockingGet()
        UserSession.saveLoginResponse(response.body()!!.data)
        NetworkHelper.stopListening(app)
        NetworkHelper.startListening(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainActivity.mainNavController(activity)!!.navigate(AppDirections.liveAction())
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        live = host.childFragmentManager.primaryNavigationFragment as LivestreamFragment
    }

    /** The chat client is one for the process: no chat user stays connected from one test to the next. */
    @After
    fun leaveChat() {
        if (ChatClient.isInitialized) ChatClient.instance().disconnect()
    }

    @Test
    fun pollAnswerCaptionsAndChat() {
        // The poll question arrives with the stream, a second in.
        waitFor { live.binding.playerView.player.state == com.amazonaws.ivs.player.Player.State.PLAYING }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        waitFor { live.binding.surveyContainer.visibility == View.VISIBLE }
        assertEquals("Which city should we visit next?", live.binding.questionTextView.text.toString())
        val answers = live.binding.answerRecyclerView
        waitFor { answers.childCount == 3 }
        answers.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        waitFor { server.state().table("poll_answers").size() == 1 }
        val answer = server.state().table("poll_answers").get(0).asJsonObject
        assertEquals(listOf(3, 1, 11, 102), listOf("game_id", "user_id", "question_id", "answer_id").map { answer.get(it).asInt })

        // Captions in French: the caption at ten seconds, through the translator.
        IndexSelectedListener(live)(1)
        waitFor { live.downLoadTask?.isComplete == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        waitFor { live.binding.cue.text.toString() == "Votez maintenant s'il vous plaît" }
        assertEquals(View.VISIBLE, live.binding.cue.visibility)

        // The show's chat: a message sent from the input reaches the channel and is listed.
        waitFor { live.binding.liveStreamChats.visibility == View.VISIBLE }
        live.binding.messageInput.findViewById<EditText>(R.id.chat_input).setText("Hi from Paris")
        live.binding.messageInput.findViewById<View>(R.id.chat_send_message).performClick()
        waitFor { server.state().find("chat_messages", "text", "Hi from Paris") != null }
        assertEquals("livestream:tsu-live", (server.state().find("chat_messages", "text", "Hi from Paris") as JsonObject).get("cid").asString)
        val messages = live.binding.messageList
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor { listed(messages).any { it.contains("Hi from Paris") } }
    }

    private fun listed(list: RecyclerView): List<String> = (0 until list.childCount).mapNotNull {
        list.getChildAt(it).findViewById<TextView>(app.feed.nav.ViewIds.messageText)?.text?.toString()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            live.view?.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
            Thread.sleep(20)
        }
        assertEquals(true, condition())
    }
}
