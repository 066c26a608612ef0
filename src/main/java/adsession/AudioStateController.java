/*
 * Lazily created singleton that reacts to foreground changes. It starts ScheduledTicker when the
 * app comes forward; when the app goes back, it removes the pending tick runnable and clears the
 * shared handler. The timer and clock objects are built once, in getInstance.
 */
package adsession;

import android.os.Handler;

import app.billing.PrefsHelper;
import app.volume.LifecycleListener;
import app.volume.VolumeObserver;
import walking.ScheduledTicker;
import util.ColorMath;

public final class AudioStateController implements AppStateMonitor.StateListener, LifecycleListener {
    public static AudioStateController instance = null;

    public final ColorMath timer;
    public final PrefsHelper clock;

    public VolumeObserver listener;
    public float volumeLevel = 0f;
    public SessionRegistry sessionRegistry;

    public AudioStateController(PrefsHelper clock, ColorMath timer) {
        this.clock = clock;
        this.timer = timer;
    }

    @Override
    public final void onStateChanged(boolean toForeground) {
        if (toForeground) {
            ScheduledTicker.startTicker();
        } else {
            // A null handler means the ticker is already stopped, so repeated background calls do
            // nothing.
            Handler handler = ScheduledTicker.handler;
            if (handler != null) {
                handler.removeCallbacks(ScheduledTicker.tickRunnable);
                ScheduledTicker.handler = null;
            }
        }
    }

    /**
     * The first call builds the instance with a fresh timer and clock; later calls return that
     * same object.
     */
    public static AudioStateController getInstance() {
        if (instance == null) {
            ColorMath timer = new ColorMath();
            PrefsHelper clock = new PrefsHelper();
            instance = new AudioStateController(clock, timer);
        }
        return instance;
    }
}
