/*
 * Takes AppUpdateInfo and, if an update is available, starts a Play update flow using the
 * manager's activity, request code and updateType. With updateType 1 it uses a flexible flow when
 * Play allows one. Otherwise it tries an immediate flow when allowed.
 */
package app.inappupdate

import android.content.IntentSender
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.util.inapupdate.InAppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateFlowLauncher(
    val manager: InAppUpdateManager
) :
    (AppUpdateInfo) -> Unit {

    val promptEnabled = false

    override fun invoke(info: AppUpdateInfo) {

        // promptEnabled is a constant false, so every call returns here before any check.
        if (!promptEnabled) return

        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

            val code = manager.code
            val activity = manager.activity
            val updateType = manager.updateType

            // Example: updateType 1 with flexible not allowed falls through to the immediate
            // branch. Any other updateType goes straight to immediate.
            if (updateType == 1 && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    // The local name hides the property. If appUpdateManager is null, !! throws
                    // NullPointerException, which the catch below does not handle.
                    val manager = manager.appUpdateManager!!
                    manager.startUpdateFlowForResult(
                        info,
                        AppUpdateType.FLEXIBLE,
                        activity,
                        code
                    )
                } catch (e: IntentSender.SendIntentException) {}
            } else if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    val manager = manager.appUpdateManager!!
                    manager.startUpdateFlowForResult(
                        info,
                        AppUpdateType.IMMEDIATE,
                        activity,
                        code
                    )
                } catch (e: IntentSender.SendIntentException) {}
            }
        } else {
            info.updateAvailability()
        }
    }
}
