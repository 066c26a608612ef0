// Stand-in for Firebase Performance AppStartTrace, with the R8 names the project uses: it follows the app start up to the first resumed activity; nothing is measured or sent.
package com.google.firebase.perf.metrics;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;

import java.util.concurrent.ThreadPoolExecutor;

public class AppStartTrace implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /** The shared trace. */
    public static volatile AppStartTrace z;
    /** Longest start, in seconds, that would still be traced. */
    public static final long y = 60L;

    /** Registered with the Application. */
    public boolean a;
    /** The app was started in the background. */
    public boolean w;
    /** The application context. */
    public Context g;

    public AppStartTrace(Object transport, Object clock, Object config, ThreadPoolExecutor executor) {
    }

    /** True when this process is not in the foreground. */
    public static boolean c(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /** The start ends with the first resumed activity, so the trace stops following activities. */
    @Override
    public void onActivityResumed(Activity activity) {
        if (g instanceof Application) {
            ((Application) g).unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /** The start-up task the project schedules for the trace; nothing is traced here. */
    public static class b implements Runnable {
        public b(AppStartTrace trace) {
        }

        @Override
        public void run() {
        }
    }
}
