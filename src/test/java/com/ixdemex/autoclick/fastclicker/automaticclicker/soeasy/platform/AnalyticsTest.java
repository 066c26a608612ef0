package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.adsdk.core.ast.analytic.LogEventUtil;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.zenberix.AutoLaunchInstructionsOppoActivity;

import analytics.events.EventTracker;
import app.config.AttributionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import window.SafeWindowCallback;

/** Analytics events, install attribution start, the crash-guarding window callback. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static List<String> loggedNames() {
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.LoggedEvent e : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents()) {
            names.add(e.name);
        }
        return names;
    }

    /** A screen logs its show event to the analytics SDK; an event without a name is not logged. */
    @Test
    public void screenShowLogsItsEvent() {
        int before = loggedNames().size();
        Robolectric.buildActivity(AutoLaunchInstructionsOppoActivity.class).setup();
        assertTrue(loggedNames().subList(before, loggedNames().size()).contains("Oppo_Guide_Show"));

        int count = loggedNames().size();
        LogEventUtil.logEventToAllAnalytics("");
        assertEquals(count, loggedNames().size());
    }

    /** The first-start analytics set-up starts the attribution SDK; its conversion data marks attribution done. */
    @Test
    public void firstStartStartsAttribution() {
        Application app = RuntimeEnvironment.getApplication();
        AutoClickerApplication.initIggAgentUtil(app);
        assertFalse(AppsFlyerLib.getInstance().isStopped());
        assertNotNull(AppsFlyerLib.getInstance().getAppsFlyerUID(app));

        new AttributionListener(app).onConversionDataSuccess(new HashMap<>());
        assertTrue(EventTracker.initialized);
        EventTracker.initialized = false;
    }

    /** The guarding window callback swallows a crash in touch dispatch and an early back key. */
    @Test
    public void windowCallbackSwallowsCrashesAndAnEarlyBack() {
        Activity activity = Robolectric.buildActivity(CrashingActivity.class).setup().get();
        SafeWindowCallback callback = new SafeWindowCallback(activity);
        assertFalse(callback.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(callback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }

    public static class CrashingActivity extends Activity {
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            throw new IllegalStateException("view crashed");
        }
    }
}
