package app.chat

import android.os.Looper
import android.widget.EditText
import android.view.ContextThemeWrapper
import app.di.liveChatManager
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.NewMessageEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.testing.logIn
import social.tsu.android.ui.live_stream.MessageInputView
import java.time.Duration

/**
 * The live chat. The manager connects the signed-in user to the chat with a token from the
 * app's server; the message input sends into a stream's channel, and a watcher of that channel
 * receives the message with the sender's name and id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class LiveChatManagerTest {

    private lateinit var app: TsuApplication

    @Before
    fun logIn() {
        logIn("stubs/seed-live.json", "bob.lee", "bob-secret")
        app = RuntimeEnvironment.getApplication() as TsuApplication
    }

    @Test
    fun connectsTheUserAndChatsInTheStreamChannel() {
        val manager = app.component().liveChatManager()
        connect(manager)
        val client = manager.getChatClient()
        // The chat user id is the username with the dot mapped; the app's id and name ride along.
        val me = client.getCurrentUser()!!
        assertEquals("bob_lee", me.id)
        assertEquals(2, (me.extraData["userId"] as Number).toInt())

        val channel = client.channel("livestream", "conf-bob-1")
        var watched = false
        channel.watch().enqueue { watched = it.isSuccess }
        waitFor { watched }
        val events = mutableListOf<ChatEvent>()
        channel.observe { events.add(it) }

        val input = MessageInputView(ContextThemeWrapper(app, R.style.AppTheme))
        input.bindController(channel) { error -> throw AssertionError(error) }
        input.findViewById<EditText>(R.id.chat_input).setText("Hello live")
        input.findViewById<android.view.View>(R.id.chat_send_message).performClick()

        waitFor { events.any { it is NewMessageEvent } }
        val message = (events.first { it is NewMessageEvent } as NewMessageEvent).message
        assertEquals("Hello live", message.text)
        assertEquals("Bob Lee", message.extraData["name"])
        assertEquals(false, message.extraData["isReaction"])
        assertEquals("bob_lee", message.user.id)
    }

    @Test
    fun theSameUserIsNotConnectedTwice() {
        val manager = app.component().liveChatManager()
        connect(manager)
        val first = manager.getChatClient().getCurrentUser()
        // Already connected with the same id, name and avatar: success comes without a new connect,
        // on the main thread (the live screen's views take it), as the screen's own scope calls it.
        var onMain: Boolean? = null
        MainScope().launch {
            manager.prepareUser(onSuccess = { onMain = Looper.myLooper() == Looper.getMainLooper() }, onError = { throw AssertionError(it) })
        }
        waitFor { onMain != null }
        assertEquals(true, onMain)
        assertTrue(first === manager.getChatClient().getCurrentUser())
    }

    private fun connect(manager: LiveChatManager) {
        var connected = false
        var error: String? = null
        MainScope().launch { manager.prepareUser(onSuccess = { connected = true }, onError = { error = it }) }
        waitFor { connected || error != null }
        assertNull(error)
        assertTrue(connected)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
