/*
 * Serves one click handler for several screens. The type chosen at construction picks the action,
 * and target is cast to the class that action needs, so a mismatched pair throws
 * ClassCastException on click.
 */
package app.game.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import app.dialogs.DialogFactory
import app.overlay.ScaledAlertDialog
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.skin.game.GamesActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.AppSettingsActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.ScriptFragment
import popup.DelayedActionDialog

class MultiClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        // Any type outside 0 to 4 falls through to dismissing a ScaledAlertDialog.
        when (type) {
            0 -> (target as GamesActivity).finish()
            1 -> DialogFactory.createRateDialog(
                target as AppSettingsActivity,
                com.applovin.impl.mediation.debugger.ui.testmode.d_2(target, 2)
            ).show()
            // The dialog is dismissed first, then a runnable built from it is posted to the main
            // looper to run 300 ms later.
            2 -> {
                val dialog = target as DelayedActionDialog
                dialog.dismiss()
                Handler(Looper.getMainLooper()).postDelayed(com.appsflyer.b(dialog, 1), 300L)
            }
            3 -> (target as ScriptFragment).showAddConfigDialog()
            4 -> DialogFactory.hideKeyboard(target as Context, view)
            else -> (target as ScaledAlertDialog).dismiss()
        }
    }
}
