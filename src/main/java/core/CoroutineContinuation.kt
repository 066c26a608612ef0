package core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine seen as the continuation of its own body: when the body completes, the final state
 * is recorded ([afterResume]) and handed on ([resumeIntercepted], by default [resumeDirect]).
 */
abstract class CoroutineContinuation<in T>(
    parentContext: CoroutineContext,
    @JvmField val active: Boolean
) : Continuation<T> {

    final override val context: CoroutineContext = parentContext

    @Volatile
    private var state: Any? = CoroutineResult.UNDECIDED

    /** True when completion is handed back to the frame that started the coroutine. */
    open val isSyncResume: Boolean
        get() = false

    val isCompleted: Boolean
        get() = state !== CoroutineResult.UNDECIDED

    /** Records [state] as the final state and returns it. */
    fun afterResume(state: Any?): Any? {
        this.state = state
        return state
    }

    protected open fun resumeDirect(result: Any?) {
    }

    protected open fun resumeIntercepted(result: Any?) {
        resumeDirect(result)
    }

    override fun resumeWith(result: Result<T>) {
        resumeIntercepted(afterResume(CoroutineResult.toState(result)))
    }
}
