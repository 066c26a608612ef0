/*
 * Kotlin zero-argument callback that logs the install-push click and then asks the
 * InstallStateListener's update manager to complete the downloaded update.
 */
package app.update;

import com.adsdk.core.ast.analytic.LogEventUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InstallPushClickHandler implements Function0<Unit> {
    public final InstallStateListener listener;

    public InstallPushClickHandler(InstallStateListener installStateListener) {
        this.listener = installStateListener;
    }

    @Override
    public final Unit invoke() {
        LogEventUtil.logEventToAllAnalytics("UpdateInstallPush_Click");
        this.listener.updateManager.completeUpdate();
        return Unit.INSTANCE;
    }
}
