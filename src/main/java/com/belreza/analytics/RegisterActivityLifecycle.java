/*
 * Tracks activity lifecycle for analytics. When isAlwayFalse returns true, the callbacks count
 * started activities, record the first start time and per-class start times, and derive foreground
 * and per-activity durations on stop and destroy. Each start, stop and destroy event is handed to
 * its Callable task through call, which runs it on Task2 or falls back to running it inline. The
 * static state is shared by every registration.
 */
package com.belreza.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Keep;

import bolts.ExecutorException;

import task.Task2;

import ad.runtime.AdStateHolder;

import app.report2.ReportProvider;

import java.util.HashMap;
import java.util.concurrent.Callable;

@Keep
public class RegisterActivityLifecycle {
    public final static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new LifecycleCallbacks();
    /**
     * Number of currently started activities, raised on start and lowered on stop.
     */
    public static int state;
    /**
     * Time the count went from zero to one; the stop that empties the count uses it to compute
     * launchTime.
     */
    public static long lastTime;
    /**
     * Last start time of each activity class name; the destroy callback uses it for timePeriod.
     */
    public static HashMap<String, Long> activityClassNameHashmap = new HashMap<String, Long>();

    public final static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {


        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // key stays null if the class name cannot be read, and the tasks then receive null.
            String key = null;
            try {
                key = activity.getClass().getName();
            } catch (Throwable e) {

            }
            if (AsstAgentUtils.getInstance().isAlwayFalse()) {
                incrementActivityState();
                // After the increment, a count of 1 means this is the first started activity, so
                // the foreground clock starts here.
                if (state == 1) {
                    lastTime = System.currentTimeMillis();
                }
                try {
                    activityClassNameHashmap.put(key, System.currentTimeMillis());
                } catch (Throwable e) {

                }
            }
            RegisterActivityLifecycle.call(new ActivityStartedTask(activity, key));
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            ReportProvider reportProvider = null;
            if (AsstAgentUtils.getInstance().isAlwayFalse()) {
                // The pre-decrement returns the new count, so zero or below means no started
                // activity remains. Example: lastTime is 1000 and the stop comes at 6000, giving
                // launchTime 5000.
                if (decrementActivityState() <= 0 && lastTime != 0) {
                    reportProvider = new ReportProvider();
                    reportProvider.launchTime = System.currentTimeMillis() - lastTime;
                }
            }
            String key = null;
            try {
                key = activity.getClass().getName();
            } catch (Throwable e) {

            }
            RegisterActivityLifecycle.call(new ActivityStoppedTask(key, activity, reportProvider));
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String className = null;
            try {
                className = activity.getClass().getName();
            } catch (Throwable e) {

            }
            AdStateHolder adViewResumeTimePeriodHolder = null;
            if (AsstAgentUtils.getInstance().isAlwayFalse()) {
                Long startCountDownTime = activityClassNameHashmap.get(className);
                if (startCountDownTime != null && startCountDownTime > 0) {
                    adViewResumeTimePeriodHolder = new AdStateHolder();
                    // Elapsed time since this class last started, not since this instance started.
                    adViewResumeTimePeriodHolder.timePeriod = System.currentTimeMillis() - startCountDownTime;
                    adViewResumeTimePeriodHolder.activityName = className;
                }
            }
            RegisterActivityLifecycle.call(new ActivityDestroyedTask(className, activity, adViewResumeTimePeriodHolder));
        }
    }

    /**
     * Hands the task to Task2.call. If the resulting task reports an ExecutorException, the
     * callable runs on the calling thread instead. Any throwable is printed and swallowed, so a
     * failing task never breaks the lifecycle callback.
     */
    public static void call(Callable callable) {

        try {
            Task2<Void> task = Task2.call(callable);
            Exception exception = task.getError();
            if (exception instanceof ExecutorException) {
                callable.call();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static int incrementActivityState() {
        // Returns the count before the increment, and callers ignore the result.
        return state++;
    }

    public static int decrementActivityState() {
        return --state;
    }

    public static void registerLifecycle(Application application) {
        // Unregistering first keeps repeated calls from registering the same callbacks twice.
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }
}
