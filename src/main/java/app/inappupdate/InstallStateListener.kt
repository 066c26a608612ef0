/*
 * Calls the manager's showSnackbar every time Play reports the DOWNLOADED install status, and
 * ignores every other status.
 */
package app.inappupdate

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.util.inapupdate.InAppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

class InstallStateListener( val manager: InAppUpdateManager) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            manager.showSnackbar()
        }
    }
}
