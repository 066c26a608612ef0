/*
 * Routes the user to an auto-start permission screen chosen by device checks. showAutostartGuide
 * tests the ROM and brand in a fixed order and takes only the first match. Two branches open
 * system settings and then post a ShowGuideActivityTask after a delay of 88. The other two log an
 * event and start an in-app instructions activity with request code 1112. openAutostartSettings
 * launches an explicit system component and, when a launch throws, falls back step by step to the
 * general settings screen.
 */
package com.zenberix;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.adsdk.core.ast.analytic.LogEventUtil;
import com.obdezo.ui.BaseActivity;
import com.belreza.core2.base.BaseApp;

import app.guide.AutostartSettings;
import app.guide.DeviceUtils2;
import app.guide.ShowGuideActivityTask;
import app.billing.RomDetector;

public final class AutostartHelper {

    /**
     * Marker type with no methods; the dialog callbacks store it and cast it back to the reminder
     * activity's PermissionDialogCallback.
     */
    public interface AutostartCallback {
    }

    /** The callback of the auto-start permission dialog, opened from the reminder screen. */
    public interface PermissionSettingsListener extends AutostartCallback {
    }

    public static void showAutostartGuide(BaseActivity context) {
        // Set before any check, so it stays true even when no branch matches and nothing is
        // opened.
        context.showingBackPressAd = true;
        if (RomDetector.isMiui()) {
            context.showingBackPressAd = true;
            try {
                // Request code 1111 comes back in the caller's onActivityResult; passing true
                // selects the first component whatever the manufacturer.
                openAutostartSettings(context, 1111, true);
                BaseApp.postDelayRunnable(new ShowGuideActivityTask(), 88L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (DeviceUtils2.isHuaweiDevice()) {
            LogEventUtil.logEventToAllAnalytics("PermissionManagement_Huawei_Guide_Show");
            context.startActivityForResult(new Intent(context, HWAutoStartGuideActivity.class), 1112);
        } else if (DeviceUtils2.isVivoDevice()) {
            // An exception from opening settings skips posting the guide task, because both calls
            // share one try block.
            try {
                AutostartSettings.openSettings(context);
                BaseApp.postDelayRunnable(new ShowGuideActivityTask(), 88L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (DeviceUtils2.getBrand().trim().toLowerCase().contains("oppo")) {
            LogEventUtil.logEventToAllAnalytics("PermissionManagement_Oppo_Guide_Show");
            context.startActivityForResult(new Intent(context, AutoLaunchInstructionsOppoActivity.class), 1112);
        }
    }

    public static void openAutostartSettings(Activity context, int requestCode, boolean isMiui) {
        ComponentName cn;
        Intent intent = new Intent();
        // When isMiui is false, the manufacturer test picks the second component and any other
        // device gets the third.
        if (isMiui) {
            cn = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (Build.MANUFACTURER.toLowerCase().contains("honor")) {
            cn = new ComponentName("com.hihonor.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
        } else {
            cn = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        }
        intent.setComponent(cn);
        // If the explicit component is absent on the device, startActivityForResult throws
        // ActivityNotFoundException, which leads into the fallbacks below.
        try {
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // Try the alternative Huawei screen, then fall back to the general settings
            if (Build.MANUFACTURER.toLowerCase().contains("huawei")) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"));
                try {
                    context.startActivityForResult(intent, requestCode);
                    // Each return keeps control from reaching the general-settings launch at the
                    // end, so at most one screen starts.
                    return;
                } catch (Exception e2) {
                    context.startActivityForResult(new Intent("android.settings.SETTINGS"), requestCode);
                    return;
                }
            }
            context.startActivityForResult(new Intent("android.settings.SETTINGS"), requestCode);
        }
    }
}
