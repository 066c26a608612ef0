/*
 * IMainProvider implementation with no behaviour and no state. Every void method does nothing.
 * Getters return fixed values: null for object results, false for booleans and 0 for the MIUI
 * version. The exceptions are initNewNotification, which returns a new blank Notification,
 * getTemperatureUnit, which returns the Celsius sign, and getTemperature, which returns an empty
 * string. Callers must handle these nulls and defaults.
 */
package ad.runtime;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.adsdk.core.ast.factory.impl.IMainProvider;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import support.json.annotation.JsonExpose;

import common.lang.annotation.Nullable2;

/**
 * 默认IMainProvider实现，各方法提供默认返回值或空实现。
 */
public final class DefaultMainProvider implements IMainProvider {

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final ViewGroup getAdContainer() {
        // No container is supplied, so any caller that adds views must check for null first.
        return null;
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final boolean isVipUser() {
        // Always false, and setIsVip does not change it.
        return false;
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final boolean isSVip() {
        // Always false, and setIsSVip does not change it.
        return false;
    }

    /**
     * The value is discarded; isVip still returns null afterwards.
     */
    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void setIsVip(Boolean isVip) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    @Nullable2
    public final Drawable getIconFromPackageName(@Nullable2 String packageName) {
        return null;
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void sendActionBatteryTiming(Context context, int i, int i2, int i3, int i4) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void putDataMonitoringFunctionToSp() {

    }

    /**
     * A boxed null, unlike isVipUser's false; unboxing it into a boolean throws
     * NullPointerException.
     */
    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final Boolean isVip() {
        return null;
    }

    /**
     * No activity is started; the flag is ignored.
     */
    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void startMainActivity(boolean z) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void setIsSVip(Boolean isSVip) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final int getXiaomiVersionMIUI() {
        // 0 for every device, so a caller checking for a positive MIUI version never matches.
        return 0;
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void removeAllPermissionView() {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final String getSpeedtest2ndDownloadFileUrl() {
        // No URL is provided; a caller must skip the download when this is null.
        return null;
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void removeAllPermissionViewAndBackPopBase() {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final String getMainActivityName() {
        // Null, so a caller cannot build a component from the name.
        return null;
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void reportRecordWifiInfo(@JsonExpose Map<String, Object> map, boolean z) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final List<String> getResumeAdActivityList() {
        // Null rather than an empty list, so iterating without a check throws
        // NullPointerException.
        return null;
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final boolean isNonetwork_ad_show_country() {
        // Always false.
        return false;
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final String getDownloadSpeedTestFileUrl() {
        // Null, the same as the second download URL getter.
        return null;
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void scanUserReport(Context context) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final boolean isUnsafeWifi() {
        // Always false, whatever the network state.
        return false;
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void startLockSettingActivity(Context context) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final Notification initNewNotification() {
        // A new, non-null Notification on each call, with no fields set here.
        return new Notification();
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void startMainActivityFromOtherActivity(Activity activity) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final List<String> getBackpressAdActivityList() {
        // Null rather than an empty list, like the resume list.
        return null;
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void startFlowMonitoring6Activity(@JsonExpose Context context) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void startVipActivity(Context context, int i) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void startMainActivityFromNetworkErrorDialog(Context context) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void sendAlarmRegisterClearCache(Context context, long j) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void showSettingCommonDialog(Context context, String str) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final String getLanguage(Application application) {
        // Null for every application, so callers need their own fallback language.
        return null;
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void startMainActivity(Activity activity) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final boolean isForeground() {
        // Always false, whatever the real app state.
        return false;
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void startFeedbackActivity(Context context) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void startProductTourActivity(boolean z) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final boolean checkVipFunc() {
        // Always false.
        return false;
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void startVipFunctionActivity(Context context, int i) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void showAddShortCutCompactGuideDialog(Context context, String str, Runnable runnable) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void startGuideUsageActivity(Context context) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void reportOpenCleanApp(int i, int i2) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final Intent getStartingIntentActivity(Context context) {
        // No intent; passing this null to startActivity would fail.
        return null;
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final String getKavVerdictTypeName() {
        // Always null.
        return null;
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void startAppCleanActivity(Context context, int i) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final String getTemperatureUnit(Context context) {
        // A fixed Celsius sign, whatever the context.
        return "℃";
    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final String getTemperature(Context context, double d) {
        // The value d is ignored; the result is always the empty string.
        return "";
    }

    /**
     * The locale is dropped; getLocale still returns null.
     */
    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final void setLocale(Locale locale) {

    }

    @Override // com.adsdk.core.ast.factory.impl.IMainProvider
    public final Locale getLocale(Context context) {
        // Null for every context.
        return null;
    }
}
