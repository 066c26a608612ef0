/*
 * Hides the sale layout, cancels the job held in the shared ref, then reads the stored sale
 * deadline and calls showSale40 with the time left.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment

import android.view.View
import com.belreza.core2.base.utils.SPHelper
import coroutine.CoroutineJob
import coroutine.JobUtils
import kotlin.jvm.internal.Ref
import store.LuckyStore

class HideAndCountdownAction(
    private val fragment: MainFragment,
    private val elementRef: Ref.ObjectRef<CoroutineJob?>
) : () -> Unit {
    override fun invoke() {
        fragment.saleLayout.visibility = View.GONE
        elementRef.element?.let { JobUtils.cancel(it, null) }
        LuckyStore.getInstance()
        val targetTime = SPHelper.getInstance().getLong("estimateTimeSale40", -1L)
        val remaining = targetTime - System.currentTimeMillis()
        // A missing preference gives -1, so the time left is negative and nothing is shown; for
        // example, a target of 10,000 at now 4,000 passes 6,000 ms.
        if (remaining > 0) {
            fragment.showSale40(remaining)
        }
    }
}
