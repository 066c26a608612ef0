/*
 * Shows a centered description dialog whose only button closes it. Its size is tied to the screen:
 * getMaxWidth gives the screen width minus 40dp converted to pixels, and getPopupWidth asks for
 * the full screen width.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.dpToPx
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.getScreenWidth
import com.lxj.xpopup.core.CenterPopupView
import kotlin.jvm.functions.Function1

class DrawDescCenterPopup(
    context: Context
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.custom_draw_desc_center_popup
    }

    override fun getMaxWidth(): Int {
        return getScreenWidth() - dpToPx(context, 40f)
    }

    override fun getPopupWidth(): Int {
        return getScreenWidth()
    }

    /**
     * Holds a view callback set through setKeyListener, and stays null until then.
     */
    var listener: Function1<View, Unit>? = null

    override fun onCreate() {
        findViewById<TextView>(R.id.tvYes).setOnClickListener {
            dismiss()
        }
    }

    fun setKeyListener(listener: Function1<View, Unit>) {
        this.listener = listener
    }
}
