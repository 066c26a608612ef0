/*
 * Follows activity lifecycle callbacks to tell listeners when the app comes to the foreground or
 * goes to the background. createdCount and startedCount count created and started activities, and
 * isPaused holds the latest pause or resume. sessionActive marks a foreground session. It starts
 * when an activity whose class is not in AsstAgentUtils' name list starts, and ends when the
 * started count reaches zero while paused. Exceptions from each listener are caught, so one
 * failing listener does not stop the rest.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.belreza.analytics.AsstAgentUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static ActivityTracker instance;
    public int createdCount = 0;
    public int startedCount = 0;
    public boolean sessionActive = false;
    public boolean isPaused = true;
    /**
     * A copy-on-write list lets listeners be added or removed while a callback loop is iterating,
     * without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    public static class ForegroundListener {
        public void onAppForeground(Activity activity, String className) {
        }

        public void onAppBackground() {
        }

        public void onFirstActivityCreated() {
        }

        public void onAnyActivityStarted() {
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        createdCount--;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        createdCount++;
        // Fires only on the step from zero to one created activity, such as at launch. It does not
        // fire while another activity still exists.
        if (createdCount == 1 && listeners != null) {
            for (ForegroundListener listener : listeners) {
                if (listener != null) {
                    try {
                        listener.onFirstActivityCreated();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        isPaused = false;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        isPaused = true;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        startedCount--;
        try {
            activity.getClass();
        } catch (Throwable e) {
        }
        // When switching activities, the new one starts before the old one stops, so the count
        // goes 1, 2, 1 and never hits zero. Only the last stop while paused reports background. It
        // reports once, because sessionActive is then cleared.
        if (startedCount == 0) {
            try {
                if (sessionActive && isPaused) {
                    sessionActive = false;
                    if (listeners != null) {
                        for (ForegroundListener listener : listeners) {
                            if (listener != null) {
                                try {
                                    listener.onAppBackground();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        startedCount++;
        String className = null;
        try {
            className = activity.getClass().getName();
        } catch (Throwable e) {
        }

        if (listeners != null) {
            try {
                for (ForegroundListener listener : listeners) {
                    if (listener != null) {
                        try {
                            listener.onAnyActivityStarted();
                        } catch (Throwable e) {
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // A listed activity never sets sessionActive, so starting only listed activities never
        // fires onAppForeground. isForegroundEvent is true only for the first unlisted start of a
        // session.
        boolean isInList = AsstAgentUtils.getInstance().activityClassNameList.contains(className);
        boolean isForegroundEvent = false;
        if (!isInList) {
            if (!sessionActive) {
                isForegroundEvent = true;
            }
            sessionActive = true;
        }

        if (isForegroundEvent && activity != null && listeners != null) {
            try {
                for (ForegroundListener listener : listeners) {
                    if (listener != null) {
                        try {
                            listener.onAppForeground(activity, className);
                        } catch (Throwable e) {
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
