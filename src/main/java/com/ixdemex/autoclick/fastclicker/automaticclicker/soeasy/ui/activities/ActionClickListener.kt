/*
 * Dispatches a click to one of three actions chosen by type, casting target to the class that
 * action needs, so a mismatched pair throws ClassCastException. Type 0 runs an
 * OverlayPollCoroutine in AppPermissionActivity's lifecycleScope and opens the system
 * overlay-permission screen for this package. Type 1 selects plan 3 on NewPremiumActivity, and any
 * other type dismisses a ScaledAlertDialog.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch
import app.overlay.ScaledAlertDialog

class ActionClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val activity = target as AppPermissionActivity
                val i = AppPermissionActivity.initialFlag
                // When overlay permission is already granted, the click does nothing.
                if (!Settings.canDrawOverlays(activity)) {
                    val intent =
                        Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.packageName))
                    intent.setFlags(1073741824)
                    // The poll is stored in overlayJob before the settings screen is
                    // launched.
                    activity.overlayJob = activity.lifecycleScope.launch {
                        OverlayPollCoroutine(activity).run(this)
                    }
                    activity.overlayLauncher.launch(intent)
                }
            }
            1 -> {
                val activity2 = target as NewPremiumActivity
                val i2 = NewPremiumActivity.DEFAULT_PURCHASE_LEVEL
                activity2.setSelectedPlan(3)
            }
            else -> {
                (target as ScaledAlertDialog).dismiss()
            }
        }
    }
}
