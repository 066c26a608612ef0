package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.clicking;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.accessibility.ClickAutomationService;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The round start button of the home screen starts and stops the floating clicker. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private MainActivity home() {
        installRxClock();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(2_000);
        shadowOf(main.getApplication()).clearStartedServices();
        return main;
    }

    /** The last service intent started (binding to the overlay is recorded there too). */
    private static Intent lastStarted(MainActivity main) {
        java.util.List<Intent> all = shadowOf(main.getApplication()).getAllStartedServices();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Test
    public void startButtonShowsTheOverlayThenTerminatesIt() {
        MainActivity main = home();
        Settings.Secure.putInt(main.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                main.getPackageName() + "/" + ClickAutomationService.class.getName());

        main.findViewById(R.id.bgStartService).performClick();
        idle();
        Intent show = lastStarted(main);
        assertEquals(ServiceRunningView.class.getName(), show.getComponent().getClassName());
        assertEquals("show", show.getStringExtra("action"));
        assertNotNull(show.getParcelableExtra("safe_space"));

        // the system now reports the overlay service as running
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(main, ServiceRunningView.class);
        shadowOf((ActivityManager) main.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        main.findViewById(R.id.bgStartService).performClick();
        idle();
        Intent stop = lastStarted(main);
        assertEquals("terminate", stop.getStringExtra("action"));
    }

    @Test
    public void withoutTheAccessibilityServiceTheButtonExplainsHowToTurnItOn() {
        MainActivity main = home();
        main.findViewById(R.id.bgStartService).performClick();
        idle();
        assertNull(lastStarted(main));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btnGoToSetting));
    }
}
