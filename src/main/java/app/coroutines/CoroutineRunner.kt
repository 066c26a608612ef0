package app.coroutines

import kotlin.coroutines.Continuation

/** Resumes a (usually intercepted) continuation with a result. */
object CoroutineRunner {

    @JvmStatic
    fun <T> run(continuation: Continuation<T>, result: Result<T>, onCancellation: ((Throwable) -> Unit)?) {
        try {
            continuation.resumeWith(result)
        } catch (e: Throwable) {
            onCancellation?.invoke(e)
            throw e
        }
    }

    @JvmStatic
    @JvmName("resumeWith")
    fun <T> resumeWith(continuation: Continuation<T>, result: Result<T>, onCancellation: ((Throwable) -> Unit)?) {
        run(continuation, result, onCancellation)
    }
}
