/*
 * Writes each received job into the shared reference; any earlier job is overwritten, not
 * cancelled.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities

import coroutine.CoroutineJob
import kotlin.jvm.internal.Ref

class ElementRefSetter(
    val elementRef: Ref.ObjectRef<CoroutineJob?>
) : kotlin.jvm.functions.Function1<CoroutineJob, Unit> {
    override fun invoke(job: CoroutineJob): Unit = run {
        val element = job
        elementRef.element = element
    }
}
