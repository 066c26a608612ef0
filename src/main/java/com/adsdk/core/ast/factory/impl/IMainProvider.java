/*
 * Declares the services the ad code needs from the host app, obtained through ProviderFactory.
 * These cover VIP state, starting host screens, locale and temperature text, activity-name lists,
 * notifications, reports and clearing permission views. Implementations decide all behavior; the
 * interface only fixes names and signatures, so changing one breaks every implementer.
 */
package com.adsdk.core.ast.factory.impl;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import support.json.annotation.JsonExpose;

import common.lang.annotation.Nullable2;

@Keep
public interface IMainProvider {

    void scanUserReport(Context context);

    Intent getStartingIntentActivity(Context context);

    /**
     * Returns a boxed Boolean, so callers may receive null and must not unbox it blindly, unlike
     * isVipUser, which returns a primitive.
     */
    Boolean isVip();

    boolean isVipUser();

    /**
     * Takes a boxed Boolean, so null can be passed as well as true and false.
     */
    void setIsSVip(Boolean _value);


    void startVipActivity(Context context, int requestCode);

    void startVipFunctionActivity(Context context, int function);

    boolean checkVipFunc();

    void startFeedbackActivity(Context context);

    boolean isSVip();
    void setIsVip(Boolean _value);

    boolean isUnsafeWifi();

    /**
     * Overloaded: this form takes a flag about the launch path, while the next one takes the
     * Activity to start from.
     */
    void startMainActivity(boolean isFromLaunchActivity);

    void startMainActivity(Activity act);

    void startMainActivityFromOtherActivity(Activity act);

    ViewGroup getAdContainer();

    void startAppCleanActivity(Context context, int flag);

    void startGuideUsageActivity(Context context);

    void setLocale(Locale locale);

    Locale getLocale(Context applicationContext);

    String getTemperature(Context context, double temperatureCelsius);

    String getTemperatureUnit(Context context);

    String getDownloadSpeedTestFileUrl();

    String getSpeedtest2ndDownloadFileUrl();

    int getXiaomiVersionMIUI();

    List<String> getBackpressAdActivityList();

    List<String> getResumeAdActivityList();

    String getMainActivityName();

    void sendAlarmRegisterClearCache(Context mContext, long mTime);

    void sendActionBatteryTiming(Context context, int power, int temperature, int health, int voltage);

    void startLockSettingActivity(Context context);
    void showAddShortCutCompactGuideDialog(Context context, String toastStr, Runnable successRunnable);

    void startFlowMonitoring6Activity(@JsonExpose Context context);
    void reportRecordWifiInfo(@JsonExpose Map<String, Object> map, boolean isForeground);

    void putDataMonitoringFunctionToSp();

    /**
     * Both the package name and the result are marked nullable, so implementations must accept
     * null and callers must handle a null Drawable.
     */
    @Nullable2
    Drawable getIconFromPackageName(@Nullable2 String pkg);

    Notification initNewNotification();

    void removeAllPermissionViewAndBackPopBase();

    void removeAllPermissionView();

    String getKavVerdictTypeName();

    void reportOpenCleanApp(int openSource, int reportextra);

    void showSettingCommonDialog(Context context, String toastStr);

    void startProductTourActivity(boolean mIsFromSettings);

    boolean isNonetwork_ad_show_country();

    String getLanguage(Application application);

    boolean isForeground();

    void startMainActivityFromNetworkErrorDialog(Context context);
}
