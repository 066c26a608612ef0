/*
 * Runs on a background task when an activity is destroyed. Unless the activity's class name is in
 * AsstAgentUtils' activityClassNameList, it reports whatever DailyReporter.createIfDue returns; it
 * then reports the holder built by the destroy callback, if there is one. call returns null.
 */
package com.belreza.analytics;

import android.app.Activity;

import com.adsdk.core.extras.utils.AppUtilV3;

import ad.runtime.AdStateHolder;

import app.report5.DailyReporter;

import java.util.concurrent.Callable;

public final class ActivityDestroyedTask implements Callable {
    public final String className;
    public final Activity activity;
    public final AdStateHolder holder;

    public ActivityDestroyedTask(String className, Activity activity, AdStateHolder holder) {
        this.className = className;
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public final Object call() throws Exception {
        if (!AsstAgentUtils.getInstance().activityClassNameList.contains(className)) {
            AsstAgentUtils instance = AsstAgentUtils.getInstance();
            AppUtilV3.getContext(activity);
            instance.reportEventIntercepted(DailyReporter.createIfDue());
        }
        // The holder is null unless the destroy callback found a positive start time for this
        // class name.
        if (holder != null) {
            AsstAgentUtils.getInstance().reportEventIntercepted(holder);
        }
        return null;
    }
}
