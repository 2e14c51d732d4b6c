package io.getstream.chat.android.client.utils.observable

/**
 * Stand-in for the chat client (stream-chat-android-client 4.x, not served): a subscription to
 * chat events that can be ended.
 */
interface Disposable {
    val isDisposed: Boolean
    fun dispose()
}
