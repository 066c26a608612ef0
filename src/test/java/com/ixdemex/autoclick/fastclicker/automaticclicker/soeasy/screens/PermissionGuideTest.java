package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.screens;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.accessibility.ClickAutomationService;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.PermissionHelperActivity;
import com.zenberix.AutoLaunchInstructionsOppoActivity;
import com.zenberix.AutostartHelper;
import com.zenberix.HWAutoStartGuideActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/** The permission guide, the vendor auto-start guides. */
@RunWith(RobolectricTestRunner.class)
public class PermissionGuideTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** The accessibility row leads to the system settings with this service marked, and shows "on" once it is enabled; the battery row opens the app's settings. */
    @Test
    public void accessibilityAndBatteryRows() {
        installRxClock();
        ActivityController<PermissionHelperActivity> controller = Robolectric.buildActivity(PermissionHelperActivity.class).setup();
        PermissionHelperActivity guide = controller.get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btnAccessibilityService).getVisibility());

        guide.findViewById(R.id.btnAccessibilityService).performClick();
        Dialog explain = ShadowDialog.getLatestDialog();
        explain.findViewById(R.id.btnOk).performClick();
        idle();
        Intent settings = nextStarted(guide);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        String serviceId = guide.getPackageName() + "/" + ClickAutomationService.class.getName();
        assertEquals(serviceId, settings.getStringExtra(":settings:fragment_args_key"));

        // the user turns the service on and comes back
        Settings.Secure.putInt(guide.getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(guide.getContentResolver(), "enabled_accessibility_services", serviceId);
        controller.pause().resume();
        assertEquals(View.GONE, guide.findViewById(R.id.btnAccessibilityService).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btnAccessibilityServiceOn).getVisibility());

        guide.findViewById(R.id.btnBatteryOptimization).performClick();
        Intent app = nextStarted(guide);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app.getAction());
        assertEquals("package:" + guide.getPackageName(), app.getDataString());
    }

    /** The auto-start guide picks the vendor's screen by brand. */
    @Test
    public void autostartGuideFollowsTheBrand() {
        installRxClock();
        PermissionHelperActivity host = Robolectric.buildActivity(PermissionHelperActivity.class).setup().get();
        ShadowBuild.setBrand("OPPO");
        AutostartHelper.showAutostartGuide(host);
        assertEquals(AutoLaunchInstructionsOppoActivity.class.getName(), nextStarted(host).getComponent().getClassName());

        ShadowBuild.setBrand("HUAWEI");
        AutostartHelper.showAutostartGuide(host);
        assertEquals(HWAutoStartGuideActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        assertTrue(host.showingBackPressAd);
    }
}
