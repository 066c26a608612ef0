/*
 * Runs a suspend block at once on the caller's thread, with cont as its continuation. The outcome
 * becomes COROUTINE_SUSPENDED, a returned value, or a thrown exception. Any Throwable from the
 * block is wrapped as CompletedExceptionally before cont.afterResume settles the state.
 */
package app.coroutine2

import app.coroutines.StackFrameContinuation
import core.CompletedExceptionally
import core.CoroutineResult
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

object CoroutineUtils {
    @JvmStatic
    fun invokeUndispatched(
        cont: StackFrameContinuation<*>,
        receiver: StackFrameContinuation<*>?,
        block: suspend (StackFrameContinuation<*>?) -> Any?
    ): Any? {
        val undecided: Any? = try {
            // A one-parameter suspend lambda is a Function2 whose last argument is the
            // continuation, so this call runs the block directly, without dispatching.
            @Suppress("UNCHECKED_CAST")
            (block as Function2<StackFrameContinuation<*>?, StackFrameContinuation<*>, Any?>).invoke(receiver, cont)
        } catch (e: Throwable) {
            CompletedExceptionally(e, false)
        }
        return when {
            undecided === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
            else -> {
                val state: Any? = cont.afterResume(undecided)
                when {
                    state === CoroutineResult.UNDECIDED -> COROUTINE_SUSPENDED
                    state is CompletedExceptionally -> throw state.cause
                    else -> CoroutineResult.resultOf(state)
                }
            }
        }
    }
}
