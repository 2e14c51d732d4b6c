package io.getstream.chat.android.client.token

/**
 * Stand-in for the chat client (stream-chat-android-client 4.x, not served): supplies the user's
 * chat token when the client connects.
 */
interface TokenProvider {
    fun loadToken(): String
}
