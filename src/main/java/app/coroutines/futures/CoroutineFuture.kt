package app.coroutines.futures

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/**
 * Adapts a coroutine [Job] into a [ListenableFuture] backed by [underlying].
 *
 * When the job completes, the future is settled: a cancelled job cancels it, a failed job sets the
 * failure's cause (or the failure itself) as its exception, and a normally finished job requires
 * the future to be completed already.
 *
 * @param T the result returning type.
 * @property job of the coroutine whose completion settles the future.
 */
internal class CoroutineFuture<T>(
    private val job: Job,
    private val underlying: SettableFuture<T> = SettableFuture.create()
) : ListenableFuture<T> by underlying {
    init {
        job.invokeOnCompletion { handleCompletion(it) }
    }

    private fun handleCompletion(e: Throwable?) {
        when (e) {
            // A normal job completion must follow complete(); otherwise require throws
            // IllegalArgumentException inside the completion handler.
            null -> require(underlying.isDone)
            is CancellationException -> underlying.cancel(true)
            else -> underlying.setException(e.cause ?: e)
        }
    }


    /**
     * Call before the job finishes normally, or the completion check fails.
     */
    fun complete(value: T) {
        underlying.set(value)
    }
}
