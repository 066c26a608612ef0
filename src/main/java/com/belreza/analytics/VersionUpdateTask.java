/*
 * Continuation that, once the preceding Task2 finishes, calls
 * reportEventInterceptedTagUpateVersion on the AsstAgentUtils reached through the callback's
 * this$0 field. It ignores the task's result and returns null.
 */
package com.belreza.analytics;

import task.TaskContinuation;
import task.Task2;

public final class VersionUpdateTask implements TaskContinuation {

    public final AsstAgentUtils.VersionReportCallback owner;

    public VersionUpdateTask(AsstAgentUtils.VersionReportCallback owner) {
        this.owner = owner;
    }

    @Override
    public final Object then(Task2 task) {
        AsstAgentUtils utils = owner.this$0;
        boolean isDisableReportPackageInfo = utils.isDisableReportPackageInfo;
        utils.reportEventInterceptedTagUpateVersion();
        return null;
    }
}
