package app.coroutines.futures

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * This wraps the response/exception thrown by the [future] and passes it to the suspended (and now resumed) [Continuation].
 *
 * @property continuation the [Continuation] that suspend fn stored.
 * @property future the future whose result is passed on.
 */
internal class ResumeWithFutureRunnable<T>(
    private val continuation: CancellableContinuation<T>,
    private val future: ListenableFuture<T>
) : Runnable {
    override fun run() {
        try {
            // get() blocks if the future is not done yet, so run this only after it completes.
            continuation.resume(future.get())
        } catch (e: Throwable) {
            // get() wraps failures in ExecutionException, so the continuation receives the
            // original cause.
            val cause = e.cause ?: e
            // The check uses e, not cause, so only a cancelled future cancels the continuation.
            when (e) {
                is CancellationException -> continuation.cancel(cause)
                else -> continuation.resumeWithException(cause)
            }
        }
    }
}
