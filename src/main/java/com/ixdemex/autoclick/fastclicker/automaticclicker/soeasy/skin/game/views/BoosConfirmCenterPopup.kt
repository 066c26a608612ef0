/*
 * Center popup that inflates custom_boos_confirm_center_popup and wires its two text views in j():
 * tapping tvNoMoreTips stores true under the SPHelper key isBoosMoreTips and then calls b(), while
 * tapping tvClose only calls b().
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.skin.game.views

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.belreza.core2.base.utils.SPHelper
import com.lxj.xpopup.core.CenterPopupView
import store.LuckyStore

@SuppressLint("ViewConstructor")
class BoosConfirmCenterPopup  protected constructor() :
    CenterPopupView(null) {

    override fun getImplLayoutId(): Int {
        return R.layout.custom_boos_confirm_center_popup
    }

    override fun j() {
        findViewById<TextView>(R.id.tvNoMoreTips).setOnClickListener {
            LuckyStore.getInstance()
            SPHelper.getInstance().setBoolean("isBoosMoreTips",true)
            b()
        }
        findViewById<TextView>(R.id.tvClose).setOnClickListener {
            b()
        }

    }

    /**
     * Optional callback that receives a View; it is null until setKeyListener assigns it.
     */
    var listener: ((View) -> Unit)? = null

    fun setKeyListener(listener: (View) -> Unit) {
        this@BoosConfirmCenterPopup.listener = listener
    }
}
