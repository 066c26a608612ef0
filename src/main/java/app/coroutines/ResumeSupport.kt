package app.coroutines

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

object ResumeSupport {

    /** Calls [onCancellation] for a value that was not delivered; its exception goes to the context's handler. */
    @JvmStatic
    fun callOnCancellation(onCancellation: (Any?) -> Unit, value: Any?, context: CoroutineContext) {
        try {
            onCancellation(value)
        } catch (e: Throwable) {
            val handler = context[CoroutineExceptionHandler]
            if (handler != null) {
                handler.handleException(context, e)
            } else {
                val thread = Thread.currentThread()
                thread.uncaughtExceptionHandler?.uncaughtException(thread, e)
            }
        }
    }
}
