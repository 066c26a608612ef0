package s9

import kotlin.coroutines.CoroutineContext

/** One select in progress: a clause may try to win it with a value. */
interface b {
    val context: CoroutineContext

    fun b(value: Any, idempotent: Any?): Boolean
}
