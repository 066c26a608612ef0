/*
 * Singleton holding the Application, a current activity reference and a static main-thread
 * Handler. Its static helpers post work to the UI thread.
 */
package com.belreza.core2.base;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

@Keep
public class BaseApp {

    public Application mApplication;

    /**
     * Created eagerly on class load, so posting works before setBaseApplication is called.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public Activity activity;

    public static final class BaseAppHolder {
        public static final BaseApp INSTANCE = new BaseApp();
    }

    public static final BaseApp getInstance() {

        return BaseAppHolder.INSTANCE;
    }

    /**
     * Replaces the static handler with a fresh main-looper handler.
     */
    public void setBaseApplication(Application baseApplication) {
        this.mApplication = baseApplication;
        handler = new Handler(Looper.getMainLooper());
    }

    public Application getBaseApplication() {

        return mApplication;
    }

    public static Handler getBaseHandler() {
        return handler;
    }

    /**
     * Returns false only when the handler is null. true means queued, not run.
     */
    public static boolean postRunnable(final Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
            return true;
        }
        return false;
    }

    public static boolean postDelayRunnable(final Runnable runnable, long delayTime) {
        if (handler != null) {
            handler.postDelayed(runnable, delayTime);
            return true;
        }
        return false;
    }

    /**
     * Clears the reference only if it still points at this activity, so a newer activity set in
     * the meantime is kept.
     */
    public void setNullActivity(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void finishAllActivity() {
        ActivityManager.getInstance().finishAllActivity();
    }
}
