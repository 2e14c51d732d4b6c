package io.getstream.chat.android.client.call

import android.os.Handler
import android.os.Looper
import io.getstream.chat.android.client.errors.ChatError
import io.getstream.chat.android.client.utils.Result
import java.util.concurrent.Executors

/**
 * Stand-in for the chat client (stream-chat-android-client 4.x, not served): a chat request run on
 * a background thread whose result is delivered on the main thread.
 */
class Call<T : Any>(private val task: () -> T) {

    fun execute(): Result<T> = try {
        Result.success(task())
    } catch (e: Exception) {
        Result.error(ChatError(e.message, e))
    }

    fun enqueue(callback: (Result<T>) -> Unit) {
        EXECUTOR.execute {
            val result = execute()
            MAIN.post { callback(result) }
        }
    }

    /** The same as enqueue: the app's live screen subscribes to its chat calls. */
    fun subscribe(callback: (Result<T>) -> Unit) = enqueue(callback)

    companion object {
        private val EXECUTOR = Executors.newSingleThreadExecutor { r -> Thread(r, "chat-client").apply { isDaemon = true } }
        private val MAIN = Handler(Looper.getMainLooper())
    }
}
