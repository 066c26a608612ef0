/*
 * Shows the manager's snackbar when the update has already downloaded. When a developer-triggered
 * update is in progress, it starts an immediate update flow again.
 */
package app.inappupdate

import android.content.IntentSender
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.util.inapupdate.InAppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateStatusHandler(
    val manager: InAppUpdateManager
) : (AppUpdateInfo) -> Unit {

    override fun invoke(info: AppUpdateInfo) {

        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            manager.showSnackbar()
        }

        // This check does not depend on the one above, so a single call can both show the snackbar
        // and start the flow.
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                // A null appUpdateManager throws at !!. The catch only handles
                // SendIntentException.
                val mgr = manager.appUpdateManager!!
                mgr.startUpdateFlowForResult(
                    info,
                    AppUpdateType.IMMEDIATE,
                    manager.activity,
                    manager.code
                )
            } catch (e: IntentSender.SendIntentException) { }
        }
    }
}
