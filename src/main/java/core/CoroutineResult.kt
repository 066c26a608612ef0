package core

import app.coroutines.d0_2

/** Turns a coroutine's final state into its result and back. */
object CoroutineResult {

    /** The coroutine has not reached a final state yet. */
    @JvmField
    val UNDECIDED: Any = d0_2("UNDECIDED")

    /** The value of a final state that is not a [CompletedExceptionally]. */
    @JvmStatic
    fun resultOf(state: Any?): Any? = state

    /** The final state for a [Result]: its value, or [CompletedExceptionally] for a failure. */
    @JvmStatic
    fun <T> toState(result: Result<T>): Any? =
        result.fold({ it }, { CompletedExceptionally(it) })
}
