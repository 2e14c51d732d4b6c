/*
 * Wraps a downstream collector so that each emitted value reaches it through
 * withContextUndispatched. The call uses a fixed context, a thread-context state computed once,
 * and a stored lambda that forwards to the collector.
 */
package app.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

internal class UndispatchedCollector<T>(
    collector: FlowCollector<in T>,
    private val context: CoroutineContext
) : FlowCollector<T> {

    private val contextState: Any = threadContextElements(context)
    private val collectBlock: suspend (T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) {
        withContextUndispatched(context, value, contextState, collectBlock)
    }
}
