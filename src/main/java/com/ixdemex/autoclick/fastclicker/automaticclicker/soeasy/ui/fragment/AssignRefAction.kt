/*
 * Stores each CoroutineJob it receives in the shared Ref.ObjectRef, so that other actions holding
 * the same ref can cancel it later.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment

import coroutine.CoroutineJob
import kotlin.jvm.internal.Ref

class AssignRefAction(
    private val elementRef: Ref.ObjectRef<CoroutineJob?>
) : (CoroutineJob) -> Unit {
    override fun invoke(job: CoroutineJob) {
        val defaultZero = MainFragment.DEFAULT_ZERO
        elementRef.element = job
    }
}
