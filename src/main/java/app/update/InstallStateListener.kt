/*
 * Reacts to in-app update install states. Once a download has finished, it removes the owner's
 * listener and shows an InstallDialog on the current activity. All other statuses are ignored.
 */
package app.update

import androidx.fragment.app.FragmentActivity
import com.adsdk.core.ast.analytic.LogEventUtil
import com.belreza.core2.base.BaseApp
import com.belreza.core2.base.utils.CommonUtil
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus

class InstallStateListener(private val owner: UpdateChecker, @JvmField val updateManager:AppUpdateManager) :InstallStateUpdatedListener{

    override fun onStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            InstallStatus.DOWNLOADED -> {
                // When isFastDoubleClick reports true, this callback is dropped before anything is
                // unregistered or shown.
                if(CommonUtil.isFastDoubleClick()) return

                // The owner's listener is removed from updateManager before the dialog appears, so
                // it gets no further install states from that manager.
                val listener = owner.updateListener
                if (listener != null) {
                    updateManager.unregisterListener(listener)
                }

                val activity = BaseApp.getInstance().activity
                // With no current activity nothing is shown, and the listener has already been
                // removed above.
                if (activity == null) {

                } else {
                    LogEventUtil.logEventToAllAnalytics("UpdateInstallPush_Show") //弹出安装弹窗
                    InstallDialog().apply {
                        // An IMMEDIATE update type makes the dialog non-cancelable.
                        required = owner.updateType == AppUpdateType.IMMEDIATE
                        this.listener = InstallPushClickHandler(this@InstallStateListener)
                    }.run {
                        // The activity is fetched again and cast here; one that is not a
                        // FragmentActivity throws ClassCastException.
                        show((BaseApp.getInstance().activity as FragmentActivity).supportFragmentManager, "")}
                }
            }
            else -> {}
        }

    }

}
