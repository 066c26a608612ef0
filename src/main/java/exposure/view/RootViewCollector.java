/*
 * Top-level source for a view-exposure walk. It reports the device output state for the root. It
 * also collects the distinct root views of tracked ad sessions that are attached, shown and not
 * hidden by a zero-alpha ancestor, and orders them by ascending z. Each root goes to the visitor
 * together with the ViewTreeTraverser delegate, which supplies bounds and child order below that
 * level.
 */
package exposure.view;

import android.app.UiModeManager;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewParent;

import adsession.SessionRegistry;

import app.billing.RevenueUtils;

import app.dialogs.BillingDataMapper;

import app.user.level.CommonUtils;

import omid.TrackedAdView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import json.JsonFactory;
import json.JsonFactory$a;

import walking.ScheduledTicker;

import mapping.OutputStatusMapper;

import org.json.JSONException;
import org.json.JSONObject;

public final class RootViewCollector implements ViewTreeSource {

    /**
     * The constructor only accepts a ViewTreeTraverser, although the field is typed as the
     * interface.
     */
    public final ViewTreeSource delegate;

    public RootViewCollector(ViewTreeTraverser delegate) {
        this.delegate = delegate;
    }

    @Override
    public JSONObject getViewState(View rootView) {
        boolean noOutputDevice = false;
        // rootView is ignored; the result is always zero bounds plus a noOutputDevice flag.
        JSONObject deviceInfo = JsonFactory.createBounds(0, 0, 0, 0);
        UiModeManager uiModeManager = RevenueUtils.uiModeManager;
        // 1 = television, 2 = normal, 3 = any other mode type
        int deviceType = 3;
        if (uiModeManager != null) {
            int currentModeType = uiModeManager.getCurrentModeType();
            if (currentModeType == Configuration.UI_MODE_TYPE_NORMAL) {
                deviceType = 2;
            } else if (currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                deviceType = 1;
            }
        }
        // Only on a television does the stored BillingDataMapper value decide the status; any
        // other device type maps to 2.
        int outputStatus = deviceType == 1 ? BillingDataMapper.appBootstrapStartedAt : 2;
        // noOutputDevice becomes true only when the lookup for the mapped status yields case 1.
        switch (JsonFactory$a.a[OutputStatusMapper.toOrdinal(outputStatus)]) {
            case 1:
                noOutputDevice = true;
                break;
            default:
                break;
        }
        try {
            deviceInfo.put("noOutputDevice", noOutputDevice);
        } catch (JSONException e) {
            // A failed put goes to assertNotEmptyIfDebug, and the object is returned without the
            // flag.
            CommonUtils.assertNotEmptyIfDebug("Error with setting output device status");
        }
        return deviceInfo;
    }

    @Override
    public void traverseChildren(View rootView, JSONObject rootInfo, ViewTreeSource.ViewVisitor visitor,
                                 boolean sortByZOrder, boolean stopWhenXHalfVisible) {
        ArrayList<View> sortedRoots = new ArrayList<>();

        SessionRegistry sessionRegistry = SessionRegistry.INSTANCE;
        if (sessionRegistry != null) {
            Collection<TrackedAdView> sessions = sessionRegistry.getSessions();
            IdentityHashMap<View, View> uniqueRoots =
                    new IdentityHashMap<>(sessions.size() * 2 + 3);

            for (TrackedAdView tracked : sessions) {
                View v = tracked.viewRef.get();
                if (v == null) {
                    continue;
                }

                // Visible only if attached, shown and no ancestor is fully transparent.
                boolean active = v.isAttachedToWindow() && v.isShown();
                if (active) {
                    View cur = v;
                    while (true) {
                        // Climbing past the last View parent without meeting zero alpha counts as
                        // visible. A parent that is not a View ends the climb.
                        if (cur == null) { active = true; break; }
                        if (cur.getAlpha() == 0f) { active = false; break; }
                        ViewParent p = cur.getParent();
                        cur = (p instanceof View) ? (View) p : null;
                    }
                }
                if (!active) {
                    continue;
                }

                View root = v.getRootView();
                // Sessions that share one root add it only once; the first visible session wins.
                if (root == null || uniqueRoots.containsKey(root)) {
                    continue;
                }
                uniqueRoots.put(root, root);

                // Keep roots ordered by ascending z.
                float z = root.getZ();
                // Insertion from the end. With roots at z 0 and 4, a root at z 2 starts at index
                // 2, steps past 4 and lands at index 1. Equal z keeps arrival order.
                int index = sortedRoots.size();
                while (index > 0 && sortedRoots.get(index - 1).getZ() > z) {
                    index--;
                }
                sortedRoots.add(index, root);
            }
        }

        // sortByZOrder is not consulted here because roots are already z-sorted. The cast requires
        // the visitor to be a ScheduledTicker.
        for (View root : sortedRoots) {
            ((ScheduledTicker) visitor).visit(root, delegate, rootInfo, stopWhenXHalfVisible);
        }
    }
}
