/*
 * Listens for foreground changes and, on each move from background to foreground, records the
 * current time. When notifyEnabled is set, it also pushes a copy of that time to every session in
 * the registry's visible list. The state field keeps the last reported value, so only the
 * false-to-true edge counts.
 */
package adsession;

import app.billing.RomDetector;
import omid.TrackedAdView;

import java.util.Date;

public final class AdSessionStateUpdater implements AppStateMonitor.StateListener {

    public static final AdSessionStateUpdater INSTANCE = new AdSessionStateUpdater(new AppStateMonitor());

    public final AppStateMonitor monitor;
    public final RomDetector timer = new RomDetector();

    public boolean state;
    public boolean notifyEnabled;
    public Date lastStateChange;

    public AdSessionStateUpdater(AppStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onStateChanged(boolean toForeground) {
        // Repeated foreground reports, and any background report, skip the timestamp.
        if (!state && toForeground) {
            Date now = new Date();
            // A time not later than the stored one, for example after the clock moved back, is
            // ignored.
            if (lastStateChange == null || now.after(lastStateChange)) {
                lastStateChange = now;

                if (notifyEnabled) {
                    for (TrackedAdView view : SessionRegistry.INSTANCE.getSessions()) {
                        // Each session gets its own clone, so none can change the shared Date.
                        view.sessionWrapper.setLastStateChange(
                                lastStateChange != null ? (Date) lastStateChange.clone() : null);
                    }
                }
            }
        }
        // Updated on every call, including background, so the next foreground report counts as a
        // new edge.
        state = toForeground;
    }
}
