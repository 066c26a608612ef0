/*
 * Holds a floating guide view, an auto-start view and a guide session as shared state, along with
 * two Runnables the base handler can run later to show the guide in mode 1 or mode 2. A view is
 * created only when none exists, and teardown first removes the pending Runnable from the handler.
 */
package app.guide

import android.app.Application
import app.guide2.GuideFloatView
import app.guide2.PermissionGuideView
import app.permission.FeatureChecks
import com.belreza.core2.base.BaseApp
import com.zenberix.view.OtherAutoStartPermissionView
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * 引导管理类
 *
 */
object GuideManager {

    val DELAY_MS: Long = TimeUnit.SECONDS.toMillis(7)

    val showGuideTask = ShowGuideTask
    val dismissGuideTask = DismissGuideTask

    var guideTask: GuideFloatView? = null       /*悬浮窗显示*/
    var autoStartView: OtherAutoStartPermissionView? = null

    var guideSession: PermissionGuideView? = null

    val EMPTY = ""

    /**
     * Later calls while guideTask is set do nothing, so the first view's mode stays until
     * dismissGuide(false) clears it.
     */
    fun showGuide(ctx: Application?, mode: Int) {
        if (guideTask == null) {
            val view = GuideFloatView(ctx, mode)
            guideTask = view
            view.showOverlay()
            Objects.toString(guideTask)
        }
    }

    fun dismissGuide(keepAutoStart: Boolean) {
        BaseApp.getBaseHandler().removeCallbacks(dismissGuideTask)

        autoStartView?.removeOverlay()
        autoStartView = null

        if (!keepAutoStart) {
            Objects.toString(guideTask)
            guideTask?.removeOverlay()
            guideTask = null
        }
    }

    fun cancelDelayedDismiss() {
        BaseApp.getBaseHandler().removeCallbacks(showGuideTask)
        guideSession?.removeOverlay()
        guideSession = null
    }


    object ShowGuideTask : Runnable {
        override fun run() {
            if (FeatureChecks.isAnyFeatureEnabled()) {
                showGuide(BaseApp.getInstance().baseApplication, 1)
            }
            guideSession?.onCloseClicked()
        }
    }

    /**
     * Shows the mode 2 guide, then dismisses with keepAutoStart true, so the new float view stays
     * and only the auto-start view is removed.
     */
    object DismissGuideTask : Runnable {
        override fun run() {
            if (FeatureChecks.isAnyFeatureEnabled()) {
                showGuide(BaseApp.getInstance().baseApplication, 2)
            }

            dismissGuide(true)
        }
    }
}
