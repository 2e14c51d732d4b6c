package io.getstream.chat.android.client.errors

/**
 * Stand-in for the chat client (stream-chat-android-client 4.x, not served): an error of a chat call.
 */
open class ChatError(val message: String? = null, val cause: Throwable? = null)
