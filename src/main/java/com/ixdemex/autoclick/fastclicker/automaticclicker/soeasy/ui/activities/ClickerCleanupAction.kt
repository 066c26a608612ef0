/*
 * Hides the activity's clMem view, cancels the job in the shared reference if one is stored, and
 * for non-VIP users switches off the collapse-panel preference and the "mode_game_mode" flag.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities

import android.view.View
import com.belreza.core2.base.utils.SPHelper
import com.belreza.core2.base.utils.VipAdUtil
import coroutine.CoroutineJob
import coroutine.JobUtils
import app.dialogs.PrefsManager
import kotlin.jvm.internal.Ref

class ClickerCleanupAction(
    val activity: MainActivity,
    val elementRef: Ref.ObjectRef<CoroutineJob?>
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke(): Unit = run {
        val clMem = activity.clMem
        // If clMem is null, the hide is skipped but the job cancel and the preference reset still
        // run.
        clMem?.visibility = View.GONE
        // The reference stays null until a job is stored, for example by ElementRefSetter; then
        // nothing is cancelled.
        elementRef.element?.let {
            JobUtils.cancel(it, null)
        }
        // Non-VIP users lose game mode once the panel is hidden
        if (!VipAdUtil.isVip()) {
            PrefsManager.getInstance2().setCollapseGameModeControlPanel(false)
            SPHelper.getInstance().setBoolean("mode_game_mode", false)
        }
    }
}
