// Uses internal kotlinx.coroutines and stdlib API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts [block] in the current thread without dispatching, with the thread context of [completion].
 * A result returned before the first suspension resumes [completion] directly.
 */
fun <T> startCoroutineUndispatched(block: suspend () -> T, completion: Continuation<T>) {
    // Every resume below goes through the returned continuation, not through [completion] itself.
    val probeCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The thread context is set only for the synchronous part of the block. It is restored in
        // the finally even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(probeCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // Special handling for the case when block throws exception immediately
        probeCompletion.resumeWith(Result.failure(e))
        // Returning here keeps the failure from being resumed again below, so the completion is
        // resumed once.
        return
    }
    // On suspension the coroutine resumes the completion itself later. Resuming here as well would
    // complete it twice.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        probeCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Starts this coroutine with [receiver] in the current thread without dispatching,
 * with the thread context of [completion].
 * A result returned before the first suspension resumes [completion] directly.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R,
    completion: Continuation<T>
) {
    // Same steps as the receiverless overload, with [receiver] passed to the block.
    val probeCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, probeCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // Special handling for the case when block throws exception immediately
        probeCompletion.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        probeCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Runs the block in the current frame. It returns the value or COROUTINE_SUSPENDED, or throws the
 * failure.
 */
internal fun <T, R> ScopeCoroutine<T>.undispatchedResult(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A synchronous throw becomes an exceptional state, so it takes the same
        // makeCompletingOnce path as a returned value.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running, so the caller suspends and is resumed when they finish.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        var exception = state.cause
        val uCont = uCont
        // recoverStackTrace recovers the trace only where RECOVER_STACK_TRACES is on and uCont is a
        // CoroutineStackFrame.
        exception = recoverStackTrace(exception, uCont)
        throw exception
    }
    // Unwraps the internal state to the plain value.
    return state.unboxState()
}
