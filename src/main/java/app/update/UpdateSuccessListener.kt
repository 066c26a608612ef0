/*
 * Handles a successful update-info query. It sets the shared flag first, then starts the update
 * flow after 3 s when an update is available, or shows the install dialog when a
 * developer-triggered update is already in progress. Other availability values do nothing.
 */
package app.update

import com.adsdk.core.ast.analytic.LogEventUtil
import com.obdezo.ui.BaseActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity.UpdateListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit

class UpdateSuccessListener(@JvmField val owner: UpdateChecker, private val cancelledFlag: Ref.BooleanRef, @JvmField val mode: Int, @JvmField val updateManager: AppUpdateManager, @JvmField val activity: BaseActivity, updateListener: UpdateListener?) : OnSuccessListener<Any> {

    override fun onSuccess(o: Any) {
        val appInfo = o as AppUpdateInfo
        // Set for every successful result, even when no update is available, so an
        // UpdateCheckListener holding the same flag skips its own dialog.
        cancelledFlag.element = true
        val type = appInfo?.updateAvailability()
        when (appInfo.updateAvailability()) {
            // The 3 s timer is subscribed on an io thread, and UpdateFlowObserver receives it on
            // the main thread along with appInfo.
            UpdateAvailability.UPDATE_AVAILABLE -> Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(UpdateFlowObserver(this, appInfo))
            // Skipped while the activity is finishing. Otherwise this shows the same dialog as
            // InstallStateListener, made non-cancelable when the owner's update type is IMMEDIATE.
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ->  if(!activity.isFinishing) {
                LogEventUtil.logEventToAllAnalytics("UpdateInstallPush_Show") //弹出安装弹窗
                InstallDialog().apply {
                    required = owner.updateType == AppUpdateType.IMMEDIATE
                    // run { this } returns the handler unchanged.
                    listener = InstallClickHandler(this@UpdateSuccessListener).run { this }
                }.run {
                    show(this@UpdateSuccessListener.activity.supportFragmentManager, "")}
            }
            else -> {}
        }

    }




}
