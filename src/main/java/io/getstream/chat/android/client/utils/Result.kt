package io.getstream.chat.android.client.utils

import io.getstream.chat.android.client.errors.ChatError

/**
 * Stand-in for the chat client (stream-chat-android-client 4.x, not served): the outcome of a chat
 * call, either data or an error.
 */
class Result<T : Any> private constructor(private val data: T?, private val error: ChatError?) {
    val isSuccess: Boolean get() = error == null
    val isError: Boolean get() = error != null

    fun data(): T = data ?: throw IllegalStateException("Result is not successful")
    fun error(): ChatError = error ?: throw IllegalStateException("Result is successful")

    companion object {
        fun <T : Any> success(data: T): Result<T> = Result(data, null)
        fun <T : Any> error(error: ChatError): Result<T> = Result(null, error)
    }
}
