/*
 * Runs on a background task when an activity starts. It first passes the activity's context and
 * the stored user id to EventTracker.trackEvent. Unless the class name is in
 * activityClassNameList, it then reports whatever DailyReporter.createIfDue returns.
 */
package com.belreza.analytics;

import android.app.Activity;
import android.content.Context;

import com.adsdk.core.extras.utils.AppUtilV3;

import analytics.events.EventTracker;

import app.report5.DailyReporter;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ActivityStartedTask implements Callable {
    public final Activity activity;
    public final String className;

    public ActivityStartedTask(Activity activity, String key) {
        this.activity = activity;
        this.className = key;
    }

    @Override
    public final Object call() throws Exception {
        Context context = AppUtilV3.getContext(this.activity);
        boolean initialized = EventTracker.initialized;
        // trackEvent is skipped when AppUtilV3 yields no context, but the daily report check below
        // still runs.
        if (context != null) {
            EventTracker.trackEvent(context, AsstAgentUtils.getUserIdFromSp(context));
        }
        if (!AsstAgentUtils.getInstance().activityClassNameList.contains(className)) {
            AsstAgentUtils instance = AsstAgentUtils.getInstance();
            AppUtilV3.getContext(this.activity);
            instance.reportEventIntercepted(DailyReporter.createIfDue());
        }

        return null;
    }
}
