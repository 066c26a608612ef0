/*
 * Adapts an onCancellation callback into a (Throwable) -> Unit handler: the cause is ignored, and
 * the stored value and context go to ResumeSupport.callOnCancellation.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

class ResumeCancelHandler(
    val onCancellation: (Any?) -> Unit,
    val value: Any?,
    val context: CoroutineContext
) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        ResumeSupport.callOnCancellation(onCancellation, value, context)
    }
}
