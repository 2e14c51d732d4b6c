/*
 * Walks the live chat in a fixed order: log in, prepare the chat, watch a channel, send a message,
 * observe its state, then delete it. Each step waits, through the local waitFor, for its callback
 * or its LiveData before the next step starts. The deleted message's state changes from
 * Success(true) to Success(false).
 */
package app.livestream

import android.os.Looper
import app.di.liveStreamViewModel
import app.resource.DataState
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import social.tsu.android.testing.app
import social.tsu.android.testing.logIn

/**
 * A viewer watching a stream's chat deletes their own message; the message's state turns
 * to gone once the channel tells of the deletion.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class StreamRepositoryTest {

    @Test
    fun deletedMessageIsNoLongerInTheChannel() {
        logIn("stubs/seed-live.json", "alice", "alice-secret")
        val viewModel = app().component().liveStreamViewModel()

        // Set by prepareChat's success callback; a failure callback fails the test at once.
        var ready = false
        viewModel.prepareChat(onSuccess = { ready = true }, onFailure = { throw AssertionError(it) })
        waitFor { ready }
        val watched = viewModel.watchChannel("conf-bob-1")
        waitFor { watched.value is DataState.Success }
        assertEquals("conf-bob-1", (watched.value as DataState.Success<Channel>).data.id)

        var sent: Message? = null
        // The call is enqueued, and its result's data becomes the sent message that later steps
        // use.
        viewModel.channelClient.sendMessage(Message().apply { text = "Oops" }).enqueue { sent = it.data() }
        waitFor { sent != null }
        val state = viewModel.observeMessageState(sent!!)
        // Right after the send, the message's state is already Success(true).
        assertEquals(DataState.Success(true), state.value)

        viewModel.deleteMessage(sent!!)
        // waitFor gives up silently at its deadline, so the next line is what fails the test if
        // the deletion never arrives.
        waitFor { state.value == DataState.Success(false) }
        assertTrue(state.value == DataState.Success(false))
    }

    /**
     * Returns nothing and stops quietly after 30 s. Each pass advances the main looper by 100 ms,
     * so delayed tasks run as well as queued ones.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
