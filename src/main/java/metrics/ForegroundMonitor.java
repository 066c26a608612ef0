package metrics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities and tells its listeners when the app first comes to the foreground.
 */
public final class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    private static volatile ForegroundMonitor instance;

    public boolean registered;
    public final List<Listener> listeners = new ArrayList<>();
    private boolean started;

    public static ForegroundMonitor getInstance() {
        if (instance == null) {
            synchronized (ForegroundMonitor.class) {
                if (instance == null) {
                    instance = new ForegroundMonitor();
                }
            }
        }
        return instance;
    }

    public interface Listener {
        void initIfNeeded();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started) {
            return;
        }
        started = true;
        List<Listener> current;
        synchronized (listeners) {
            current = new ArrayList<>(listeners);
        }
        for (Listener listener : current) {
            listener.initIfNeeded();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
}
