/*
 * Handles clicks on a rating dialog's buttons by comparing the clicked button's label with the
 * rate-now string. On a match it stores a flag that hides the rate prompt on the main screen,
 * dismisses the dialog and opens the store page. Any other label dismisses the dialog and passes
 * the click to the wrapped listener.
 */
package app.dialogs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button

import app.overlay.ScaledAlertDialog

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R

class RateButtonListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (button.text.toString() == activity.getString(R.string.str_new_rate_now)) {
            PrefsManager.Companion.getInstance2().preferences.edit().putBoolean("is_show_rate_in_main", false).apply()
            dialog.dismiss()
            try {
                // The market scheme is tried first. If no app handles it, the web store address is
                // tried, and a failure there is only logged.
                activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy")))
            } catch (e: ActivityNotFoundException) {
                try {
                    activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy")))
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        } else {
            dialog.dismiss()
            listener.onClick(view)
        }
    }

    val button: Button
    val activity: Activity
    val dialog: ScaledAlertDialog
    val listener: View.OnClickListener

    constructor(button: Button, activity: Activity, dialog: ScaledAlertDialog, listener: View.OnClickListener) : super() {
        this.button = button
        this.activity = activity
        this.dialog = dialog
        this.listener = listener
    }
}
