/*
 * Runs on a background task when an activity stops. Unless the class name is in
 * activityClassNameList, it reports the DailyReporter.createIfDue result, and then it reports the
 * foreground-time provider when the stop callback built one.
 */
package com.belreza.analytics;

import android.app.Activity;

import com.adsdk.core.extras.utils.AppUtilV3;

import app.report2.ReportProvider;

import app.report5.DailyReporter;

import java.util.concurrent.Callable;

public final class ActivityStoppedTask implements Callable {
    public final String className;
    public final Activity activity;
    public final ReportProvider provider;

    public ActivityStoppedTask(String className, Activity activity, ReportProvider reportProvider) {
        this.className = className;
        this.activity = activity;
        this.provider = reportProvider;
    }

    @Override
    public final Object call() throws Exception {
        if (!AsstAgentUtils.getInstance().activityClassNameList.contains(className)) {
            AsstAgentUtils instance = AsstAgentUtils.getInstance();
            AppUtilV3.getContext(activity);
            instance.reportEventIntercepted(DailyReporter.createIfDue());
        }

        // The provider exists only when the stopped callback saw the started count reach zero or
        // below with a recorded start time.
        if (provider != null) {
            AsstAgentUtils.getInstance().reportEventIntercepted(provider);
        }
        return null;
    }
}
