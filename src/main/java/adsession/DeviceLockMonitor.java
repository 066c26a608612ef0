/*
 * Singleton that merges device and keyguard lock signals into one locked flag. When the flag
 * changes, it tells each live OMID session's web view through setDeviceLockState.
 */
package adsession;

import android.annotation.SuppressLint;
import android.content.Context;

import omid.TrackedAdView;
import publisher.AdSessionWrapper;

import java.lang.ref.WeakReference;
import java.util.Collections;

public final class DeviceLockMonitor {
    @SuppressLint("StaticFieldLeak")
    public static final DeviceLockMonitor INSTANCE = new DeviceLockMonitor();

    public WeakReference<Context> appContext;

    public boolean locked = false;
    public boolean pending = false;

    public final void updateLockState(boolean deviceLocked, boolean keyguardLocked) {
        // Either signal counts as locked, and the previous state also counts pending; if nothing
        // changed it returns early. For example, keyguardLocked true with locked and pending false
        // sends "locked".
        boolean lockState = deviceLocked || keyguardLocked;
        boolean previousState = pending || locked;
        if (lockState == previousState) {
            return;
        }
        locked = lockState;
        for (TrackedAdView entry : Collections.unmodifiableCollection(SessionRegistry.INSTANCE.sessions)) {
            AdSessionWrapper wrapper = entry.sessionWrapper;
            // Sessions whose view has been collected are skipped.
            if (wrapper.viewRef.get() != null) {
                String state = lockState ? "locked" : "unlocked";
                OmidBridge.INSTANCE.callBridge(wrapper.getWebView(), "setDeviceLockState", state);
            }
        }
    }

}
