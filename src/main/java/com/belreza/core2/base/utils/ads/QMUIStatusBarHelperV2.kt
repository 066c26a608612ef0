package com.belreza.core2.base.utils.ads

import android.view.View
import android.view.Window

/**
 * Status bar helpers.
 */
object QMUIStatusBarHelperV2 {
    /**
     * Dark (light = true) or light status bar icons, through the system UI flags of Android 6+.
     */
    @JvmStatic
    fun Android6SetStatusBarLightMode(window: Window, light: Boolean): Boolean {
        val decorView = window.decorView
        val flags = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        return true
    }
}
