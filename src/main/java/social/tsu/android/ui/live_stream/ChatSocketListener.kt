/*
 * Forwards chat socket lifecycle events to the live-stream fragment. Connecting marks chat busy.
 * Connecting succeeding clears busy and rejoins the conference chat, so each reconnect joins
 * again. Errors are only logged, and other events pass to the base class unchanged.
 */
package social.tsu.android.ui.live_stream

import app.logging.AppLog
import io.getstream.chat.android.client.errors.ChatError
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.ConnectedEvent
import io.getstream.chat.android.client.socket.SocketListener

class ChatSocketListener(private val owner: UserLiveStreamFragment) : SocketListener() {
    override fun onConnected(event: ConnectedEvent) {
        super.onConnected(event)
        owner.setChatBusyOf(value = false)
        AppLog.level(tag = "UserLiveStreamFragment", message = "Chat socket - connected")
        // Runs on every connect, including reconnects, with the fragment's current conference id.
        owner.joinChat(conferenceId = owner.conferenceIdOf())
    }

    override fun onConnecting() {
        super.onConnecting()
        owner.setChatBusyOf(value = true)
        AppLog.level(tag = "UserLiveStreamFragment", message = "Chat socket - connecting")
    }

    override fun onError(error: ChatError) {
        super.onError(error)
        AppLog.level(tag = "UserLiveStreamFragment", message = "Chat socket - Error (${error.message}")
    }

    override fun onEvent(event: ChatEvent) {
        super.onEvent(event)
    }
}
