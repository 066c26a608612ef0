/*
 * Activity lifecycle callback base that keeps a foreground flag. Any activity start sets the flag
 * true, and each activity stop recomputes it from process importance or the subclass's
 * focused-window check. On a change it calls onForegroundChanged and then the StateListener, but
 * only while enabled is set; otherwise the flag still tracks silently. The remaining lifecycle
 * callbacks are ignored.
 */
package adsession;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Gate for notifications; foreground keeps updating whether or not it is set.
     */
    public boolean enabled;
    public boolean foreground;
    public StateListener listener;

    /**
     * getMyMemoryState fills in this process's importance; the result is true for foreground
     * importance or when any window reports focus.
     */
    public final boolean isForeground() {
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || hasFocusedWindow();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // A stop does not imply background: switching between two activities leaves the process
        // foregrounded, so fg equals foreground and nothing is sent.
        boolean fg = isForeground();
        if (foreground != fg) {
            foreground = fg;
            if (enabled) {
                onForegroundChanged(foreground);
                if (listener != null) {
                    listener.onStateChanged(foreground);
                }
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // A start is taken as foreground without checking importance; further starts while already
        // foregrounded do nothing.
        if (!foreground) {
            foreground = true;
            if (enabled) {
                onForegroundChanged(foreground);
                if (listener != null) {
                    listener.onStateChanged(foreground);
                }
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Hook for subclasses, called before the listener.
     */
    public void onForegroundChanged(boolean fg) {
    }

    /**
     * The default treats no window as focused, so only process importance decides.
     */
    public boolean hasFocusedWindow() {
        return false;
    }

    /**
     * A listener you can register with {@link AppStateMonitor} to be notified when
     * the state of the host process changes.
     */
    public interface StateListener {
        /**
         * Called when the state of the host process changes.
         */
        void onStateChanged(boolean foreground);
    }
}
