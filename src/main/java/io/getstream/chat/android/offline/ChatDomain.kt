package io.getstream.chat.android.offline

import android.content.Context
import io.getstream.chat.android.client.ChatClient

/**
 * Stand-in for the chat client's offline support (stream-chat-android-offline 4.x, not served):
 * only the single instance that the app builds once for its chat client. It keeps no offline
 * store; the client asks the server each time.
 */
class ChatDomain private constructor(val context: Context, val client: ChatClient) {

    class Builder(private val context: Context, private val client: ChatClient) {
        fun build(): ChatDomain = ChatDomain(context, client).also { current = it }
    }

    companion object {
        @Volatile
        private var current: ChatDomain? = null

        fun instance(): ChatDomain = current
            ?: throw IllegalStateException("ChatDomain.Builder::build() must be called before obtaining ChatDomain instance")
    }
}
