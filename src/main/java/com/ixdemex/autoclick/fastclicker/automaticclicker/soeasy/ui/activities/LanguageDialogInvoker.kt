/*
 * Serves as a (View, String?) -> Unit callback that configures one RestartLanguageDialog for the
 * chosen language code and shows it. The dialog is kept on the settings activity and created only
 * on first use, so later calls reconfigure and reshow the same instance.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities

import android.view.View
import androidx.fragment.app.FragmentManager
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language.LanguagePopup
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language.RestartLanguageDialog

class LanguageDialogInvoker(@JvmField val activity: AppSettingsActivity, @JvmField val languageListener: LanguagePopup) : Function2<View, String?, Unit> {
    override fun invoke(view: View, code: String?) {
        if (activity.languageHelper == null) {
            activity.languageHelper = RestartLanguageDialog()
        }
        val restartDialog = activity.languageHelper!!
        val dismissAction = DismissLanguageDialogAction(this)

        // The cancel callback is given this invoker itself, whose JvmField activity and
        // languageListener stay readable from it.
        restartDialog.cancelCallback = dismissAction

        val restartDialog2 = activity.languageHelper!!
        restartDialog2.languageCode = code
        restartDialog2.hostActivity = activity
        restartDialog2.languagePopup = languageListener

        // Nothing is shown while the activity is finishing, but the fields set above stay on the
        // reused dialog.
        if (!activity.isFinishing) {
            val supportFragmentManager: FragmentManager? = activity.supportFragmentManager
            if (supportFragmentManager != null) {
                val languageHelper = activity.languageHelper!!
                // The class name serves as the fragment tag, so the dialog can be found by that
                // tag in the FragmentManager.
                languageHelper.show(supportFragmentManager, RestartLanguageDialog::class.java.name)
            }
        }
    }
}
