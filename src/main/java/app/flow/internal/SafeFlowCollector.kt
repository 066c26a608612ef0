/*
 * Wraps a FlowCollector so each emit goes through emitFlow with the stored coroutine context and a
 * thread-context state computed once at construction.
 */
package app.flow.internal

import app.coroutines.ThreadContextUtils
import app.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

class SafeFlowCollector<T>
internal constructor(
  collector: FlowCollector<T>,
  private val context: CoroutineContext
) : FlowCollector<T> {
  private val contextState: Any = ThreadContextUtils.threadContextState(context)
  private val emitter: suspend (T) -> Unit = { value -> collector.emit(value) }

  override suspend fun emit(value: T) {
    emitFlow(context, value, contextState, emitter)
  }
}
