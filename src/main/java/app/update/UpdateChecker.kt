/*
 * Decides whether and how to offer an app update for a VersionModel, trying Google Play's in-app
 * update API first and falling back to the app's own UpdateDialog. checkUpdate records the update
 * mode, asks an AppUpdateManager for update info, and on failure passes the model to
 * showUpdateDialog. On success it installs an already downloaded update or starts an immediate or
 * flexible flow. It also registers an InstallStateListener built from this checker and the manager
 * and keeps it in updateListener. showUpdateDialog sets tip flags in SPHelper and reuses one
 * dialog instance held in dialog.
 */
package app.update

import android.annotation.SuppressLint
import android.app.NotificationManager
import com.obdezo.ui.BaseActivity
import com.belsanix.data.VersionModel
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity
import com.belreza.core2.base.utils.SPHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateChecker {
    var updateListener: InstallStateListener? = null
    var appUpdateManager: AppUpdateManager? = null
    var updateType = 0
    var dialog: UpdateDialog? = null
    var pendingModel: VersionModel? = null

    fun checkUpdate(
        activity: BaseActivity,
        model: VersionModel,
        ignoredVersions: Set<String>,
        updateListener: MainActivity.UpdateListener?
    ) {
        // forceType 0 is treated as optional and can be skipped through ignoredVersions; 1 selects
        // a flexible update; any other value takes the immediate branch in the success listener.
        updateType = model.forceType
        if (updateType == 0 && ignoredVersions.contains(model.version)) {
            return
        }

        var flexible = false
        if (updateType == 1) {
            flexible = true
            pendingModel = model
        }
        val manager = AppUpdateManagerFactory.create(activity)
        appUpdateManager = manager
        manager.apply {
            val appUpdateInfoTask = appUpdateInfo
            // A one-element array lets the lambdas share a mutable flag. The complete and failure
            // listeners set it, but only the complete listener reads it.
            val mark = booleanArrayOf(false)
            //检查更新
            appUpdateInfoTask.addOnCompleteListener((OnCompleteListener { updateInfo: Task<AppUpdateInfo> ->
                if (mark[0]) {
                    return@OnCompleteListener
                } else {
                    mark[0] = true
                }
            }))
                .addOnFailureListener{
                    mark[0] = true
                    it.toString()
                    // When Play returns no update info, the app's own dialog is used instead,
                    // unless model.isLastest is set; updateListener is passed on as the dialog
                    // callback.
                    if (!model.isLastest) {
                        //没有从google 获取到更新信息
                        // 弹窗
                        showUpdateDialog(activity,
                            model,
                            ignoredVersions,
                            model.forceUpdate,
                            updateListener)
                    }
                }
                .addOnSuccessListener{ appUpdateInfo ->
                    val is_downed =
                        appUpdateInfo.installStatus().equals(InstallStatus.DOWNLOADED)
                    // An update that is already downloaded is installed at once, whatever the
                    // forceType.
                    if (is_downed) {
                        completeUpdate()
                    } else {
                        val is_updataed =
                            appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        // There is no dialog fallback on this path: if Play reports no available
                        // update, the call ends with nothing shown.
                        if (!is_updataed) {
                            return@addOnSuccessListener
                        }
                        if (!flexible) {
                            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                                /*
                                    Launch updates of this update type. Must call at the UI thread.
                                    If during the update, jump to other apps, you need to recall this method every time the user returns to the app, such as in the onresume() method
                                     */
                                try {
                                    // The immediate and flexible flows use different request codes
                                    // (100001 here, 100002 below), so their results reach the
                                    // activity's onActivityResult under distinct codes.
                                    startUpdateFlowForResult(
                                        appUpdateInfo,
                                        AppUpdateType.IMMEDIATE,
                                        activity,
                                        100001
                                    )
                                } catch (e: Exception) {
                                }
                            }
                        } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            // The caller is notified only for flexible updates that Play allows,
                            // and before the flow starts.
                            updateListener?.onSuccess()

                            // 检查更新是否已经下载完成，并且是否尚未安装
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                // 直接安装更新
                                completeUpdate()
                            } else {
                                // Start an update.
                                try {
                                    startUpdateFlowForResult(
                                        /*
                                    Launch updates of this update type. Must call at the UI thread.
                                    If during the update, jump to other apps, you need to recall this method every time the user returns to the app, such as in the onresume() method
                                     */
                                        appUpdateInfo,
                                        AppUpdateType.FLEXIBLE,
                                        activity,
                                        100002
                                    )
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                }
            // Registered as soon as the info request is made, without waiting for its result, and
            // stored on the checker so code holding the checker can reach the same listener.
            val listener = InstallStateListener(this@UpdateChecker, this)
            this@UpdateChecker.updateListener = listener
            registerListener(listener)
        }
    }

    /**
     * For a model that is not the latest, sets both tip flags and may show the dialog. For the
     * latest model it cancels the update notification and clears the tip flag instead.
     */
    fun showUpdateDialog(
        activity: BaseActivity,
        versionModel: VersionModel,
        ignoredVersions: Set<String>,
        forceUpdate: Boolean,
        updateCallback: UpdateDialog.UpdateCallback?
    ) {
        versionModel.toString()
        if (!versionModel.isLastest) {
            SPHelper.getInstance().setBoolean("show_update_tip", true)
            SPHelper.getInstance().setBoolean("show_update_tip_1", true)
            // A forced model (forceType non-zero or forceUpdate true) is shown even if its version
            // is in ignoredVersions; an optional one is shown only when it is not ignored.
            if (versionModel.forceType != 0 || forceUpdate || !ignoredVersions.contains(
                    versionModel.version
                )
            ) {
                // One dialog is created lazily and reused; every call overwrites its version info
                // and callback before showing it.
                if (dialog == null) {
                    dialog = UpdateDialog(activity)
                }
                dialog!!.versionInfo = versionModel
                dialog?.callback = updateCallback
                // Showing is skipped when the activity is finishing, and any exception from show
                // is swallowed, so a failed fragment transaction cannot crash the caller.
                if (!activity.isFinishing) {
                    dialog?.let {
                        try {
                            it.show(activity.supportFragmentManager, UpdateDialog::class.java.name)
                        }catch (e: Exception){

                        }
                    }
                }
            }
        } else {
            try{
                val manager = activity.getSystemService("notification") as? NotificationManager
                // Notification 1000001 is cancelled, and only show_update_tip is reset;
                // show_update_tip_1 keeps whatever value it had before.
                manager?.cancel(1000001)
            }catch (e: Throwable){

            }
            SPHelper.getInstance().setBoolean("show_update_tip", false)
        }
    }

    companion object {
        /**
         * Lint's static-field leak warning is suppressed because the shared instance can hold a
         * dialog created from an activity.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: UpdateChecker? = null
    }


}
