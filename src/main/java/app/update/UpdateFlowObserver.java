/*
 * Rx observer that does its work when the observed stream completes: it logs that the update popup
 * was shown and starts the Play in-app update flow. The listener supplies the owner that reports
 * the update type, the update mode, the update manager and the activity, and the constructor
 * supplies the AppUpdateInfo passed to the flow. onNext, onError and onSubscribe do nothing, so an
 * errored stream never starts the flow.
 */
package app.update;

import android.content.IntentSender;

import com.adsdk.core.ast.analytic.LogEventUtil;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class UpdateFlowObserver implements Observer {
    public final AppUpdateInfo updateInfo;
    public final UpdateSuccessListener listener;

    @Override
    public final void onComplete() {
        UpdateSuccessListener updateSuccessListener = this.listener;
        // For example, if getUpdateType returns 1, the logged parameter string is Style=0;Type=1.
        StringBuilder sb = new StringBuilder("Style=");
        sb.append(0);
        sb.append(";Type=");
        sb.append(updateSuccessListener.owner.getUpdateType());
        LogEventUtil.logBehaviorToIggFacebookFirebase("UpdatePopup_Show", sb.toString());
        // Uses the listener's mode as the update type and allows asset pack deletion.
        AppUpdateOptions options = AppUpdateOptions.newBuilder(updateSuccessListener.mode).setAllowAssetPackDeletion(true).build();
        try {
            // 1000086 is the request code of the update flow.
            updateSuccessListener.updateManager.startUpdateFlowForResult(this.updateInfo, updateSuccessListener.activity, options, 1000086);
        } catch (IntentSender.SendIntentException e) {
            // A failed start is only printed, so no flow begins and no result returns to the
            // activity.
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onNext(Object obj) {
        Long value = (Long) obj;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    public UpdateFlowObserver(UpdateSuccessListener updateSuccessListener, AppUpdateInfo appUpdateInfo) {
        this.listener = updateSuccessListener;
        this.updateInfo = appUpdateInfo;
    }
}
