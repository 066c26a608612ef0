/*
 * Wraps a Continuation so it can be resumed either directly on the current thread or through the
 * interceptor of its context, and exposes it as a coroutine stack frame. Both resume paths first
 * turn the raw result into a Result with ResultFactory.of.
 */
package app.coroutines

import core.CoroutineContinuation
import core.ResultFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.JvmField

open class StackFrameContinuation<T>(
    @JvmField val continuation: Continuation<T>,
    context: CoroutineContext
) : CoroutineContinuation<T>(context, true), CoroutineStackFrame {
    final override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? = null

    final override val isSyncResume: Boolean
        get() = true

    override fun resumeDirect(result: Any?) {
        continuation.resumeWith(ResultFactory.of(result))
    }

    override fun resumeIntercepted(result: Any?) {
        // intercepted() returns the continuation as wrapped by its context's
        // ContinuationInterceptor, or the continuation itself when the context has none.
        val intercepted = continuation.intercepted()
        CoroutineRunner.run(intercepted, ResultFactory.of(result), null)
    }
}
