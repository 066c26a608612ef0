/*
 * Singleton monitor that sends foreground and background changes to each OMID session's web view
 * through the bridge. It also treats the app as foregrounded when any visible session's view has
 * window focus.
 */
package adsession;

import android.annotation.SuppressLint;
import android.view.View;

import omid.TrackedAdView;
import publisher.AdSessionWrapper;

import java.util.Collections;

public final class AppForegroundTracker extends AppStateMonitor {

    @SuppressLint("StaticFieldLeak")
    public static final AppForegroundTracker INSTANCE = new AppForegroundTracker();

    @Override
    public final void onForegroundChanged(boolean toForeground) {
        // Iterates the full sessions list, skipping entries whose view has been collected; each
        // live one gets e.g. setState("foregrounded", sessionId).
        for (TrackedAdView entry : Collections.unmodifiableCollection(SessionRegistry.INSTANCE.sessions)) {
            AdSessionWrapper wrapper = entry.sessionWrapper;
            if (wrapper.viewRef.get() != null) {
                String state = toForeground ? "foregrounded" : "backgrounded";
                OmidBridge.INSTANCE.callBridge(wrapper.getWebView(), "setState", state, wrapper.sessionId);
            }
        }
    }

    @Override
    public final boolean hasFocusedWindow() {
        // Reads visibleSessions through getSessions; AppStateMonitor.isForeground uses this as the
        // fallback when process importance is not foreground.
        for (TrackedAdView entry : SessionRegistry.INSTANCE.getSessions()) {
            View view = entry.viewRef.get();
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }
}
