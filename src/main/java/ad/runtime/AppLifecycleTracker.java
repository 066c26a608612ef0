/*
 * Tracks the app's activities through Application lifecycle callbacks. It keeps stacks of live
 * activities, a count of started ones and a weak handle on the resumed one. init registers the
 * inner callbacks once per process, and from then on the callbacks keep the shared fields current
 * and send startup analytics as activities change state. The started count, hasStarted and
 * hasPaused together mark the first start and the moment the last started activity stops after a
 * pause.
 */
package ad.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adsdk.base.main.admanager.OpenAppManager;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import app.dialogs.AnalyticsManager;

import java.lang.ref.WeakReference;
import java.util.Stack;

public final class AppLifecycleTracker {

    /**
     * Holds strong references to activities whose class name contains the package name. They leave
     * only in onActivityDestroyed.
     */
    public final Stack<Activity> activityStack = new Stack<>();
    public final Stack<Activity> othersActivityStack = new Stack<>();
    public String packageName;

    public final LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks();

    /**
     * Points at the resumed activity and is null while paused, so it never keeps an activity
     * alive.
     */
    public WeakReference<Activity> currentActivity;

    /**
     * Started minus stopped activities: 1 after the first start, and 0 once every started activity
     * has stopped.
     */
    public int activityCnt;
    public boolean hasStarted = false;
    public boolean hasPaused = true;

    public static boolean sInit;

    /**
     * Holder idiom: the JVM creates INSTANCE once, on first access to this class.
     */
    public static final class SingletonHolder {
        public static final AppLifecycleTracker INSTANCE = new AppLifecycleTracker();
    }

    /**
     * Double-checked on the static sInit under the class lock. sInit is set only after
     * registration succeeds, so a context with no Application, or an exception, leaves it false
     * and a later call tries again.
     */
    public final void init(Context mContext) {
        if (!sInit) {
            synchronized (AppLifecycleTracker.class) {
                if (!sInit) {
                    try {
                        Application app;
                        if (mContext instanceof Application) {
                            app = (Application)mContext;
                        } else {
                            Context ctx = mContext.getApplicationContext();
                            if (ctx instanceof Application) {
                                app = (Application)ctx;
                            } else {
                                app = null;
                            }
                        }

                        if (app != null) {
                            packageName = mContext.getPackageName();
                            new OpenAppManager();
                            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                            sInit = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            // test becomes 1 only for a non-null activity whose class name contains packageName.
            // An unset packageName never matches.
            int test = 0;
            if (activity != null) {
                AdConfigManager.getInstance();
                if (!TextUtils.isEmpty(packageName) && activity.getClass().getName().contains(packageName)) {
                    test = 1;
                }
            }
            if (test == 1){
                OutlineUtil.getString(DecodeUtils.a("")).append(activity.getClass().getName());
                DecodeUtils.a("");
                AnalyticsManager.reportStartup();
                activityStack.add(activity);
            } else {
                // Classes outside the package go on the second stack only when their name contains
                // the string returned by DecodeUtils.a.
                if (activity.getClass().getName().contains(DecodeUtils.a(""))) {
                    othersActivityStack.add(activity);
                }
            }
        }

        @Override
        public final void onActivityStarted(Activity activity) {

            activityCnt++;

            // The 0-to-1 transition marks the first started activity. Later starts only raise the
            // count.
            if (activityCnt == 1) {
                hasStarted = true;
                AdConfigManager.getInstance();
            }
        }

        @Override
        public final void onActivityResumed(Activity activity) {

            hasPaused = false;
            OutlineUtil.getString(DecodeUtils.a("")).append(activity.getClass().getName());
            DecodeUtils.a("");
            AnalyticsManager.reportStartup();
            int test = 0;
                // Picks up package activities that onActivityCreated did not record: such an
                // activity is added on its first resume, and the contains check keeps each one on
                // the stack only once.
                if (!activityStack.contains(activity)) {
                    AdConfigManager.getInstance();
                    if (!TextUtils.isEmpty(packageName) && activity.getClass().getName().contains(packageName)) {
                        test = 1;
                    }

                    if (test == 1){
                        OutlineUtil.getString(DecodeUtils.a("")).append(activity.getClass().getName());
                        DecodeUtils.a("");
                        AnalyticsManager.reportStartup();
                        activityStack.add(activity);
                    } else {
                        OutlineUtil.getString(DecodeUtils.a("")).append(activityStack.contains(activity)).append(" | ").append(activity.getClass().getName());
                        DecodeUtils.a("");
                        AnalyticsManager.reportStartup();
                    }
                } else {
                    OutlineUtil.getString(DecodeUtils.a("")).append(activityStack.contains(activity)).append(" | ").append(activity.getClass().getName());
                    DecodeUtils.a("");
                    AnalyticsManager.reportStartup();
                }

            // The old reference is cleared before the new one is stored, so at most one activity
            // is referenced.
            if (currentActivity != null) {
                currentActivity.clear();
                currentActivity = null;
            }

            currentActivity = new WeakReference<>(activity);

        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public final void onActivityPaused(Activity activity) {

            // Set on every pause so that onActivityStopped can tell the last stop came after a
            // pause.
            hasPaused = true;
            OutlineUtil.getString(DecodeUtils.a("")).append(activity.getClass().getName());
            DecodeUtils.a("");
            AnalyticsManager.reportStartup();
            if (currentActivity != null) {
                currentActivity.clear();
            }
            currentActivity = null;
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            activityCnt--;

            // With a single activity, start makes the count 1, pause sets hasPaused, and stop
            // brings the count to 0 and resets hasStarted. The next start then counts as a first
            // start again.
            if (activityCnt == 0 && hasStarted && hasPaused) {
                hasStarted = false;
                AdConfigManager.getInstance();
            }
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {

            activityStack.remove(activity);
            othersActivityStack.remove(activity);
            DecodeUtils.a("");
            DecodeUtils.a("");
            AnalyticsManager.reportStartup();
        }
    }
}
