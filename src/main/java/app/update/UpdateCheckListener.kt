/*
 * Fallback path for the app's own version check. When the update-info task completes, it waits 500
 * ms and then shows the app's update dialog, unless its flag was set in the meantime.
 * UpdateSuccessListener sets such a flag on every successful result. When both listeners hold the
 * same flag, that result suppresses this dialog.
 */
package app.update

import androidx.annotation.NonNull
import com.obdezo.ui.BaseActivity
import com.belsanix.data.VersionModel
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity.UpdateListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit

class UpdateCheckListener(private val owner: UpdateChecker, private val cancelledFlag: Ref.BooleanRef, private val version: VersionModel, private val activity: BaseActivity, private val ignoredVersions:Set<String>, callback: UpdateListener?) : OnCompleteListener<AppUpdateInfo> {

    /**
     * The UpdateListener argument is stored as an UpdateDialog.UpdateCallback; this compiles only
     * because the former is a subtype of the latter.
     */
    private val callback: UpdateDialog.UpdateCallback? = callback

    override fun onComplete(@NonNull task: Task<AppUpdateInfo>) {
        // Runs whether the task succeeded or failed and ignores its result. The timer is
        // subscribed on an io thread and observed on the main thread, where the dialog can be
        // shown.
        Observable.timer(500,TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(value: Long) {
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
                // A flag set during the 500 ms wait still stops the dialog here.
                if (cancelledFlag.element) return
                if (version.isLastest) {
                    callback?.javaClass //没有更新弹窗
                } else {
                    // Only an out-of-date version reaches this call. forceUpdate decides whether
                    // the dialog can be dismissed.
                    owner.showUpdateDialog(activity, version, ignoredVersions, version.forceUpdate, callback)
                }
            }

        })

    }
}
