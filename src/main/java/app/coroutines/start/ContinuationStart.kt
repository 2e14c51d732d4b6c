@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

// Uses internal kotlinx.coroutines API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Resumes given [continuation] with given [exception] and rethrows it.
 */
internal fun resumeWithException(continuation: Continuation<*>, exception: Throwable) =
    resumeWithExceptionAndRethrow(continuation, exception)

/**
 * Resumes first, so the completion sees the failure before the caller's stack unwinds with the
 * same exception.
 */
private fun resumeWithExceptionAndRethrow(continuation: Continuation<*>, exception: Throwable) {
    continuation.resumeWith(Result.failure(exception))
    throw exception
}

/**
 * Starts a receiverless coroutine through its interceptor. A failure of the initial dispatch
 * resumes [completion] and is rethrown.
 */
public fun <T> (suspend () -> T).startCoroutineCancellable(
    completion: Continuation<T>
) =
    runSafely(completion) {
        // The coroutine is created unintercepted so that intercepted() wraps it once with the
        // context's dispatcher before the first resume.
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    }

/**
 * Starts a coroutine with receiver in a cancellable way, dispatching it through its interceptor.
 * A failure of the initial dispatch resumes [completion] and is rethrown.
 *
 * @param receiver the receiver of the coroutine
 * @param completion the continuation
 * @param onCancellation the optional block to execute on cancellation
 */
public fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) = runSafely(completion) {
    createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
}

/**
 * Similar to [startCoroutineCancellable] but for an already created coroutine.
 * A failure of the initial dispatch resumes [fatalCompletion] and is rethrown.
 */
internal fun Continuation<Unit>.startCoroutineCancellable(fatalCompletion: Continuation<*>) =
    runSafely(fatalCompletion) {
        intercepted().resumeCancellableWith(Result.success(Unit))
    }

/**
 * Inline, so the block runs in the caller's frame and no lambda object is allocated.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun runSafely(fatalCompletion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        // An error from the initial dispatch: resume the completion with it and rethrow.
        resumeWithException(fatalCompletion, e)
    }
}
