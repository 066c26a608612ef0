/*
 * Floating overlay that shows the auto-start guide layout. showOverlay attaches a shared listener
 * to its "got" button. That listener may open guide 2 when any feature is enabled, and after the
 * double-click check it always dismisses the current guide; the back key removes the overlay.
 */
package com.zenberix.view

import android.app.Application
import android.view.View
import android.widget.Button

import app.permission.FeatureChecks
import app.guide.GuideManager
import app.guide2.FloatingOverlay

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.belreza.core2.base.BaseApp
import com.belreza.core2.base.utils.CommonUtil

import java.util.HashMap

class OtherAutoStartPermissionView : FloatingOverlay {

    var viewCache: HashMap<Int, View?>? = null


    @JvmOverloads
    constructor(base: Application? = BaseApp.getInstance().baseApplication) : super(base)

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_other_auto_start_guide
    }

    public override fun showOverlay() {
        super.showOverlay()

        //其他系统自启动弹窗
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // The button lookup is cached after the first showOverlay; a stored null is looked up
        // again next time.
        var view: View? = viewCache?.get(R.id.btn_got)
        if (view == null) {
            view = findViewById<View>(R.id.btn_got)
            viewCache?.put(R.id.btn_got, view)
        }

        (view as Button?)?.setOnClickListener(GotClickListener)
    }

    override fun onBackPressed() {
        removeOverlay()
    }

    /**
     * One listener object is shared by every overlay instance and holds no per-view state.
     */
    object GotClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            if (CommonUtil.isFastDoubleClick()) {
                return
            }

            if (FeatureChecks.isAnyFeatureEnabled()) {
                GuideManager.showGuide(BaseApp.getInstance().baseApplication, 2)
            }

            // This runs after every click that passes the double-click check, whether or not guide
            // 2 was shown.
            GuideManager.dismissGuide(true)
        }

    }

}
