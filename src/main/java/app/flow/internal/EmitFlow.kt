package app.flow.internal

import kotlin.coroutines.CoroutineContext

/** Emits [value] through [block] for a collector running in [context]. */
internal suspend fun <T> emitFlow(
    context: CoroutineContext,
    value: T,
    contextState: Any,
    block: suspend (T) -> Unit
) {
    block(value)
}
