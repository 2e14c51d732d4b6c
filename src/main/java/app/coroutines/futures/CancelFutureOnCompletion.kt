package app.coroutines.futures

import com.google.common.util.concurrent.ListenableFuture

/**
 * Makes it possible to cancel a future with the coroutine job.
 *
 * @property future the future to be cancelled.
 */
internal class CancelFutureOnCompletion<T>(private val future: ListenableFuture<T>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = onCancel(cause)

    /**
     * Cancels [future].
     */
    private fun onCancel(cause: Throwable?) {
        // Runs on every job completion, including normal ones. Passing false does not interrupt a
        // running task, and cancelling an already finished future has no effect.
        future.cancel(false)
    }
}
