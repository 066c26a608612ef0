/*
 * Kotlin zero-argument callback that logs the install-push click and then asks the
 * UpdateSuccessListener's update manager to complete the downloaded update.
 */
package app.update;

import com.adsdk.core.ast.analytic.LogEventUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InstallClickHandler implements Function0<Unit> {
    public final UpdateSuccessListener listener;

    public InstallClickHandler(UpdateSuccessListener updateSuccessListener) {
        this.listener = updateSuccessListener;
    }

    @Override
    public final Unit invoke() {
        LogEventUtil.logEventToAllAnalytics("UpdateInstallPush_Click");
        this.listener.updateManager.completeUpdate();
        return Unit.INSTANCE;
    }
}
