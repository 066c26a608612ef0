/*
 * Hides the fragment's sale layout, then cancels the job currently held in the shared ref; if the
 * ref holds null, nothing is cancelled.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment

import android.view.View
import coroutine.CoroutineJob
import coroutine.JobUtils
import kotlin.jvm.internal.Ref

class HideAndCancelAction(
    private val fragment: MainFragment,
    private val elementRef: Ref.ObjectRef<CoroutineJob?>
) : () -> Unit {
    override fun invoke() {
        fragment.saleLayout.visibility = View.GONE
        elementRef.element?.let { JobUtils.cancel(it, null) }
    }
}
