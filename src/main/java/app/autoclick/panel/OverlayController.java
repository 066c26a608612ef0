/*
 * Starts and binds the overlay service ServiceRunningView, checks whether this app's accessibility
 * service is enabled, and keeps the settings statics in AutoClickerApplication in step with the
 * click-data store. The constructor creates the ServiceConnectionHandler and loads the statics
 * once. As a shared-preference listener it reloads them on any key change except the two language
 * keys. Connection and save-flag events reach the callback, which must implement
 * ServiceConnectionListener.
 */
package app.autoclick.panel;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityManager;

import androidx.fragment.app.FragmentActivity;

import app.dialog.ClickDialogHelper;
import app.dialogs.AnalyticsManager;
import store.LuckyStore;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingClickDataListener;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.accessibility.ClickAutomationService;
import com.belreza.core2.base.utils.SPHelper;

public final class OverlayController extends ClickDialogHelper implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Passed to every bindService call; it forwards connect and disconnect events to this
     * controller's callback.
     */
    public final ServiceConnectionHandler connection;
    public AnalyticsManager analytics;

    public OverlayController(Context context, PointSettingClickDataListener clickDataListener) {
        super(context, clickDataListener);
        connection = new ServiceConnectionHandler(this);
        // Loads the statics from the store at construction, so they hold stored values before any
        // preference change arrives.
        applySettings();
    }

    /**
     * Reports whether an accessibility service from this package is on. It first scans the
     * services the AccessibilityManager lists as enabled for generic feedback and returns true if
     * any ID starts with the package name.
     */
    public final boolean isAccessibilityServiceEnabled() {
        Context context = this.context;
        String packageName = context.getPackageName();
        int i10 = 0;
        for (AccessibilityServiceInfo accessibilityServiceInfo :
                ((AccessibilityManager) context.getSystemService("accessibility"))
                        .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC)) {
            if (accessibilityServiceInfo.getId().startsWith(packageName)) {
                i10 = 1;
                break;
            }
        }
        if (i10 == 0) {
            // Fall back to the secure settings when the manager does not list the service
            try {
                // i10 is overwritten with the ACCESSIBILITY_ENABLED value and stays 0 when that
                // setting does not exist. Only a value of exactly 1 goes on to the service list;
                // anything else returns false.
                i10 = Settings.Secure.getInt(
                        context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            } catch (Settings.SettingNotFoundException unused) {
            }
            if (i10 == 1) {
                String string = Settings.Secure.getString(
                        context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (!TextUtils.isEmpty(string)) {
                    // The setting is a colon-separated list of component names, so "p/a.B:q/c.D"
                    // splits into two entries. An entry matches if it starts with the package
                    // name, or if it equals, ignoring case, the package name plus "/" plus
                    // ClickAutomationService's class name.
                    String[] split = string.split(":");
                    if (split.length > 0) {
                        for (String str : split) {
                            if (str.startsWith(context.getPackageName())
                                    || str.equalsIgnoreCase(
                                            context.getPackageName()
                                                    + "/"
                                                    + ClickAutomationService.class.getName())) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Copies every setting from the store into AutoClickerApplication. Most go straight into
     * public statics, while the tap, swipe and pinch durations go through their setters.
     */
    public final void applySettings() {
        PointSettingClickDataListener clickDataListener = this.clickDataListener;
        AutoClickerApplication.delayLoopTime = clickDataListener.getLoopDelay();
        AutoClickerApplication.loopCount = clickDataListener.getLoopCount();
        AutoClickerApplication.loopTime = clickDataListener.getLoopTimeout();
        AutoClickerApplication.delayTime = clickDataListener.getDelayTime();
        AutoClickerApplication.cycleTime = clickDataListener.getCycleTime();
        AutoClickerApplication.random = clickDataListener.getTapRandomDistance();
        AutoClickerApplication.duration = clickDataListener.getRandomDuration();
        AutoClickerApplication.interval = clickDataListener.getRandomInterval();
        AutoClickerApplication.pointSize = clickDataListener.getPointSize();
        AutoClickerApplication.pointAlpha = clickDataListener.getPointAlpha();
        AutoClickerApplication.delayStartTime = clickDataListener.getDelayStartTime();
        AutoClickerApplication.setTapDuration(clickDataListener.getTapDuration());
        AutoClickerApplication.setSwipeDuration(clickDataListener.getSwipeDuration());
        AutoClickerApplication.setPinchDuration(clickDataListener.getPinchDuration());
    }

    /**
     * Starts ServiceRunningView with action "show" and the screen's safe insets, after recording
     * the start time in AutoClickerApplication.useTime. A null activity makes this a no-op. After
     * the start it clears the remembered config title and stores getUseTime() through
     * putTotalUsetime.
     */
    public final void startOverlayService(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        AutoClickerApplication.useTime = System.currentTimeMillis();
        Intent intent = new Intent(activity, ServiceRunningView.class);
        Rect rect = new Rect();
        // Display cutouts exist from API 28. On older devices, or when there are no insets or no
        // cutout, the rect stays all zeros and is still sent as "safe_space".
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets rootWindowInsets =
                    activity.getWindow().getDecorView().getRootWindowInsets();
            if (rootWindowInsets != null) {
                DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    rect.set(
                            displayCutout.getSafeInsetLeft(),
                            displayCutout.getSafeInsetTop(),
                            displayCutout.getSafeInsetRight(),
                            displayCutout.getSafeInsetBottom());
                }
            }
        }
        intent.putExtra("safe_space", rect);
        intent.putExtra("action", "show");
        bindOverlayService();
        activity.startService(intent);
        PointSettingClickDataListener clickDataListener = this.clickDataListener;
        clickDataListener.putRemConfigTitle("");
        clickDataListener.putTotalUsetime(clickDataListener.getUseTime());
        int useTime = clickDataListener.getUseTime();
        if (useTime > 0) {
            new Bundle().putInt("use_time_sec", useTime);
        }
    }

    /**
     * Same start sequence as startOverlayService, but run from the application object with no
     * window to read, so "safe_space" is always an empty rect. It also sets
     * "setShouldChangeBtnState" to true in SPHelper before starting.
     */
    public final void startOverlayServiceFromApp(AutoClickerApplication application) {
        if (application == null) {
            return;
        }
        LuckyStore.getInstance();
        SPHelper.getInstance().setBoolean("setShouldChangeBtnState", true);
        AutoClickerApplication.useTime = System.currentTimeMillis();
        Intent intent = new Intent(application, ServiceRunningView.class);
        intent.putExtra("safe_space", new Rect());
        intent.putExtra("action", "show");
        bindOverlayService();
        application.startService(intent);
        PointSettingClickDataListener clickDataListener = this.clickDataListener;
        clickDataListener.putRemConfigTitle("");
        clickDataListener.putTotalUsetime(clickDataListener.getUseTime());
        int useTime = clickDataListener.getUseTime();
        if (useTime > 0) {
            new Bundle().putInt("use_time_sec", useTime);
        }
    }

    /**
     * A null key is ignored, and so is the language key. The language save-flag key only notifies
     * the callback, which must be a ServiceConnectionListener. Every other key, whatever it is,
     * reloads all the statics through applySettings.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (str == null) {
            return;
        }
        if (!str.equals("new_shared_prefs_language")) {
            if (!str.equals("new_shared_prefs_language_save_flag")) {
                applySettings();
            } else {
                ((ServiceConnectionListener) callback).onSaveFlagChanged();
            }
        }
    }

    /**
     * Binds with BIND_IMPORTANT only. Without BIND_AUTO_CREATE the bind does not create the
     * service by itself, so connection events arrive once a startService call has brought the
     * service up.
     */
    public final void bindOverlayService() {
        Context context = this.context;
        context.bindService(
                new Intent(context, ServiceRunningView.class), this.connection, Context.BIND_IMPORTANT);
    }
}
