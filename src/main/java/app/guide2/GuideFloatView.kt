/*
 * Small floating image button overlay, sized from the _60sdp dimension, that starts a guide step
 * when tapped. A tap that passes the fast-double-click check is logged and then handled by mode.
 * Mode 1 shows a PermissionGuideView stored in GuideManager.guideSession, and mode 2 shows an
 * OtherAutoStartPermissionView stored in GuideManager.autoStartView. Each then schedules its
 * GuideManager task after DELAY_MS. Back presses do nothing.
 */
package app.guide2

import android.app.Application
import android.view.View
import android.widget.ImageView

import app.guide.GuideManager

import com.adsdk.core.ast.analytic.LogEventUtil
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.belreza.core2.base.BaseApp
import com.belreza.core2.base.utils.CommonUtil
import com.zenberix.view.OtherAutoStartPermissionView

class GuideFloatView(context: Application?, mode : Int)
: FloatingOverlay(context) {

    var viewCache2 : HashMap<Int, View>? = null
    var mode: Int = mode

    override fun showOverlay() {
        super.showOverlay()
        if (viewCache2 == null) {
            viewCache2 = HashMap<Int, View>()
        }
        // The ImageView is looked up once and cached in viewCache2. Later showOverlay calls reuse
        // it and attach a new listener.
        var floatView: ImageView? = viewCache2!!.get(R.id.ivFloat) as ImageView?
        if (floatView == null) {
            val temp = findViewById<View>(R.id.ivFloat)
            viewCache2!![R.id.ivFloat] = temp
            floatView = temp as ImageView?
        }
        if (floatView != null) {
            floatView.setOnClickListener(FloatClickListener())
        }
    }

    override fun onBackPressed() {
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.view_guide_float
    }

    init {
        val layoutParams = layoutParams
        if (layoutParams != null) layoutParams.flags = 8
        if (layoutParams != null) layoutParams.gravity = 8388629
        if (layoutParams != null) layoutParams.height =
            getContext().getResources().getDimensionPixelOffset(R.dimen._60sdp)
        if (layoutParams != null) layoutParams.width =
            getContext().getResources().getDimensionPixelOffset(R.dimen._60sdp)
        if (layoutParams != null) layoutParams.y = -200
    }

    inner class FloatClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            // Rapid repeat taps are dropped entirely, including the analytics event.
            if (!CommonUtil.isFastDoubleClick()) {
                LogEventUtil.logEventToAllAnalytics(GuideManager.EMPTY)
                if (mode == 1) {
                    // An existing session means the permission guide is already up, so the tap
                    // only calls cancelDelayedDismiss and creates nothing.
                    if (GuideManager.guideSession != null) {
                        GuideManager.cancelDelayedDismiss()
                        return
                    }
                    val baseApp = BaseApp.getInstance()
                    val application = baseApp.getBaseApplication()
                    if (GuideManager.guideSession == null) {
                        // The session is stored before it is shown, so later taps take the
                        // early-return branch above.
                        GuideManager.guideSession = PermissionGuideView(application, 0)
                        GuideManager.guideSession!!.showOverlay()
                        BaseApp.postDelayRunnable(
                            GuideManager.ShowGuideTask,
                            GuideManager.DELAY_MS
                        )
                    }
                } else if (mode == 2) {
                    if (GuideManager.autoStartView != null) {
                        // With the auto-start view already present, the tap calls
                        // dismissGuide(true) and returns instead of opening a second view.
                        GuideManager.dismissGuide(true)
                        return
                    }
                    val app = BaseApp.getInstance()
                    val baseApplication = app.getBaseApplication()
                    if (GuideManager.autoStartView == null) {
                        GuideManager.autoStartView = OtherAutoStartPermissionView(baseApplication)
                        GuideManager.autoStartView!!.showOverlay()
                        BaseApp.postDelayRunnable(
                            GuideManager.DismissGuideTask,
                            GuideManager.DELAY_MS
                        )
                    }
                }
            }
        }
    }
}
