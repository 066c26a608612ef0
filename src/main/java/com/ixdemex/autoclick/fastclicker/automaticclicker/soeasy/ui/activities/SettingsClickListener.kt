/*
 * Handles three kinds of click. On the settings screen it shows either a reminder to stop the
 * running service or a troubleshooting dialog; on a dialog it dismisses it; on the script fragment
 * it posts a title-update event when allowed.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities

import android.view.View
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.ScriptFragment
import app.dialogs.DialogCallbackHolder
import app.dialogs.DialogFactory
import events.TitleUpdateEvent
import org.greenrobot.eventbus.EventBus
import app.overlay.ScaledAlertDialog
import snackbar.SnackbarUtils
import app.util2.AppUtils

/**
 * kind fixes the concrete type that target is cast to: 0 for AppSettingsActivity, 1 for
 * ScaledAlertDialog, and anything else for ScriptFragment. A mismatch throws ClassCastException.
 */
class SettingsClickListener(private val target: View.OnCreateContextMenuListener, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = target as AppSettingsActivity
                // While the service runs, the user only gets a reminder snackbar; the
                // troubleshooting dialog is offered only when the service is stopped.
                if (AppUtils.isServiceRunning(activity)) {
                    val str = activity.getString(R.string.str_snackbar_stop_service_confirm)
                    // The reminder shows at most once per 3500 ms. If it was last shown at 10,000
                    // ms, a click at 13,000 (a gap of 3,000) is ignored, while one at 13,600 (a
                    // gap of 3,600) shows it and stores 13,600.
                    if (System.currentTimeMillis() - SnackbarUtils.lastShownAt > 3500L) {
                        SnackbarUtils.show(activity, str)
                        SnackbarUtils.lastShownAt = System.currentTimeMillis()
                    }
                } else {
                    DialogFactory.createTroubleshootingDialog(
                        activity,
                        com.applovin.impl.mediation.debugger.ui.testmode.b(activity, 1)
                    ).show()
                }
            }

            1 -> {
                val dialog = target as ScaledAlertDialog
                dialog.dismiss()
            }

            else -> {
                val fragment = target as ScriptFragment
                // The event goes to the default EventBus only when canProceed allows it;
                // requireActivity throws IllegalStateException if the fragment is detached.
                if (DialogCallbackHolder.canProceed(fragment.requireActivity(), null)) {
                    EventBus.getDefault().post(TitleUpdateEvent(0, 2))
                }
            }
        }
    }
}
