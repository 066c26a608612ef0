/*
 * Stores the CountdownJob it receives into a shared reference, so the countdown's end callback can
 * cancel that job.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment

import coroutine.CountdownJob

import kotlin.jvm.internal.Ref

class ResultRefSetter(
    val ref: Ref.ObjectRef<CountdownJob?>
) : (CountdownJob) -> Unit {
    override operator fun invoke(job: CountdownJob) {
        ref.element = job
    }
}
