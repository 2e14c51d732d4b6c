package io.getstream.chat.android.client.socket

import io.getstream.chat.android.client.errors.ChatError
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.ConnectedEvent

/**
 * Stand-in for the chat client (stream-chat-android-client 4.x, not served): told of the chat
 * connection's state and of every event. Each method does nothing unless overridden.
 */
open class SocketListener {
    open fun onConnecting() {}
    open fun onConnected(event: ConnectedEvent) {}
    open fun onDisconnected() {}
    open fun onError(error: ChatError) {}
    open fun onEvent(event: ChatEvent) {}
}
