/*
 * Stores and reads the auto-clicker's settings in the app's default SharedPreferences, using fixed
 * string keys with resource integers, resource booleans or literals as defaults. Getters fall back
 * to their default when a key was never written, so removing a key restores its default.
 * putDurationByType is the general writer for numeric settings and clamps known keys into range
 * before saving. putPurchasedInfo wipes all preferences but keeps purchase and subscription state,
 * while resetControlBarSizeAndAlphaPrefs resets only the custom UI entries. Each write opens its
 * own editor and uses apply, so the in-memory value changes at once while the disk write happens
 * asynchronously.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import app.util2.AppUtils;

public class PointSettingClickDataListenerImpl implements PointSettingClickDataListener {
    public Context context;
    public final SharedPreferences sharedPreferences;
    /**
     * Lower bound for tap durations, read once from num_min_tap_duration; putDurationByType
     * applies it to the tap duration key.
     */
    public int duration;
    /**
     * Lower bound for pinch durations, read from num_min_pinch_duration and applied to the pinch
     * duration key in putDurationByType.
     */
    public int minDuration;
    /**
     * Lower bound for swipe durations, read from num_min_swipe_duration and applied to the swipe
     * duration key.
     */
    private int minSwipeDuration;

    public PointSettingClickDataListenerImpl(Context context) {
        this.context = context;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.duration = context.getResources().getInteger(R.integer.num_min_tap_duration);
        this.minSwipeDuration = context.getResources().getInteger(R.integer.num_min_swipe_duration);
        this.minDuration = context.getResources().getInteger(R.integer.num_min_pinch_duration);
    }

    /**
     * Despite its getter-like name, this stores the given time under new_prefs_time_rewarded; the
     * no-argument getRewardedTime reads it back.
     */
    @Override
    public void getRewardedTime(long time) {
        this.sharedPreferences.edit().putLong("new_prefs_time_rewarded", time).apply();
    }

    /**
     * Writes an int setting after clamping it by key, so callers can pass raw user input for any
     * of the keys named below.
     */
    @Override
    public void putDurationByType(String key, int value) {
        SharedPreferences preferences = this.sharedPreferences;
        // Returns without saving anything when no preferences object is available.
        if (preferences == null) {
            return;
        }
        // Keep each setting within its allowed range before saving it
        if (key.equals("new_shared_prefs_action_cycle_times")) {
            SharedPreferences.Editor editor = this.sharedPreferences.edit();
            if (value < 1) {
                value = 1;
            }
            editor.putInt(key, value).apply();
        } else if (key.equals("new_prefs_delay_action") || key.equals("new_shared_prefs_random_interval") || key.equals("new_shared_prefs_random_duration") || key.equals("new_shared_prefs_tap_random_distance") || key.equals("new_shared_prefs_loop_delay") || key.equals("new_shared_prefs_loop_after") || key.equals("new_shared_prefs_loop_timeout")) {
            SharedPreferences.Editor editor = this.sharedPreferences.edit();
            if (value < 0) {
                value = 0;
            }
            editor.putInt(key, value).apply();
        } else if (key.equals("new_shared_prefs_tap_duration")) {
            // The value first goes through AppUtils.clampGestureDuration and is then raised to the
            // tap minimum if lower; for example, if the clamped value is 10 and duration is 50,
            // then 50 is stored.
            this.sharedPreferences.edit().putInt(key, Math.max(this.duration, AppUtils.clampGestureDuration(value))).apply();
        } else if (key.equals("new_shared_prefs_swipe_duration")) {
            // Same rule as the tap duration, using the swipe minimum.
            this.sharedPreferences.edit().putInt(key, Math.max(this.minSwipeDuration, AppUtils.clampGestureDuration(value))).apply();
        } else if (key.equals("new_shared_prefs_pinch_duration")) {
            // Same rule again, using the pinch minimum held in minDuration.
            this.sharedPreferences.edit().putInt(key, Math.max(this.minDuration, AppUtils.clampGestureDuration(value))).apply();
        } else {
            // Any other key, such as new_prefs_start_time_delay, is stored exactly as given with
            // no range check.
            this.sharedPreferences.edit().putInt(key, value).apply();
        }
    }

    /**
     * Resets every preference except the purchased flag, the subscribed flag and the expiration
     * date.
     */
    @Override
    public void putPurchasedInfo() {
        // These three values must be read before the clear below; reading them afterwards would
        // return the defaults and lose the purchase state.
        boolean isSubscribed = isSubscribed();
        boolean isPurchased = isPurchased();
        // If no expiration date was ever saved, the current time is read as the default and then
        // written back, so the key exists after this call.
        long expirationDate = this.sharedPreferences.getLong("new_shared_prefs_expiration_date", System.currentTimeMillis());
        // clear removes every key in the default preferences, including all values written by
        // putDurationByType, so their getters return resource defaults afterwards.
        this.sharedPreferences.edit().clear().apply();
        this.sharedPreferences.edit().putBoolean("new_shared_prefs_subscribed", isSubscribed).apply();
        this.sharedPreferences.edit().putLong("new_shared_prefs_expiration_date", expirationDate).apply();
        this.sharedPreferences.edit().putBoolean("new_shared_prefs_purchased", isPurchased).apply();
    }

    /**
     * Restores the control bar and point appearance settings while leaving the rest of the
     * preferences untouched.
     */
    @Override
    public void resetControlBarSizeAndAlphaPrefs() {
        // Removing keys rather than writing values lets the getters fall back; for example, after
        // this call getPointSize returns num_def_custom_ui_points_size.
        this.sharedPreferences.edit().remove("new_shared_prefs_custom_ui_control_bar_size").apply();
        this.sharedPreferences.edit().remove("new_shared_prefs_custom_ui_control_bar_alpha").apply();
        // Rotation and show-timer are written explicitly from boolean resources instead of being
        // removed.
        this.sharedPreferences.edit().putBoolean("new_shared_prefs_custom_ui_control_bar_rotation", this.context.getResources().getBoolean(R.bool.def_custom_ui_control_bar_rotation)).apply();
        this.sharedPreferences.edit().putBoolean("new_shared_prefs_custom_ui_show_timer", this.context.getResources().getBoolean(R.bool.def_custom_ui_control_bar_show_time)).apply();
        this.sharedPreferences.edit().remove("new_shared_prefs_custom_ui_points_size").apply();
        this.sharedPreferences.edit().remove("new_shared_prefs_custom_ui_points_alpha").apply();
        this.sharedPreferences.edit().remove("new_shared_prefs_control_bar_order").apply();
        this.sharedPreferences.edit().remove("new_shared_prefs_control_bar_item").apply();
    }

    /**
     * Returns the time saved by getRewardedTime(long), or the current time when none was saved, so
     * an unset value equals the moment of the call.
     */
    @Override
    public long getRewardedTime() {
        return this.sharedPreferences.getLong("new_prefs_time_rewarded", System.currentTimeMillis());
    }

    /**
     * Each int getter returns the stored value, or the resource default when the key is absent;
     * that default is read from resources on every call and is not passed through the clamping in
     * putDurationByType.
     */
    @Override
    public int getCycleTime() {
        return this.sharedPreferences.getInt("new_shared_prefs_action_cycle_times", this.context.getResources().getInteger(R.integer.num_def_action_cycle_times));
    }

    @Override
    public int getDelayStartTime() {
        return this.sharedPreferences.getInt("new_prefs_start_time_delay", this.context.getResources().getInteger(R.integer.num_def_delay_start));
    }

    @Override
    public int getDelayTime() {
        return this.sharedPreferences.getInt("new_prefs_delay_action", this.context.getResources().getInteger(R.integer.num_def_action_delay));
    }

    @Override
    public String getLanguage() {
        return this.sharedPreferences.getString("new_shared_prefs_language", "default");
    }

    @Override
    public int getLoopCount() {
        return this.sharedPreferences.getInt("new_shared_prefs_loop_after", this.context.getResources().getInteger(R.integer.num_def_loop_times));
    }

    @Override
    public int getLoopDelay() {
        return this.sharedPreferences.getInt("new_shared_prefs_loop_delay", this.context.getResources().getInteger(R.integer.num_def_loop_delay));
    }

    @Override
    public int getLoopTimeout() {
        return this.sharedPreferences.getInt("new_shared_prefs_loop_timeout", this.context.getResources().getInteger(R.integer.num_def_loop_timeout));
    }

    @Override
    public int getPinchDuration() {
        return this.sharedPreferences.getInt("new_shared_prefs_pinch_duration", this.context.getResources().getInteger(R.integer.num_def_pinch_duration));
    }

    @Override
    public int getPointAlpha() {
        return this.sharedPreferences.getInt("new_shared_prefs_custom_ui_points_alpha", this.context.getResources().getInteger(R.integer.num_def_custom_ui_points_alpha));
    }

    @Override
    public int getPointSize() {
        return this.sharedPreferences.getInt("new_shared_prefs_custom_ui_points_size", this.context.getResources().getInteger(R.integer.num_def_custom_ui_points_size));
    }

    @Override
    public int getRandomDuration() {
        return this.sharedPreferences.getInt("new_shared_prefs_random_duration", this.context.getResources().getInteger(R.integer.num_def_random_duration));
    }

    @Override
    public int getRandomInterval() {
        return this.sharedPreferences.getInt("new_shared_prefs_random_interval", this.context.getResources().getInteger(R.integer.num_def_random_interval));
    }

    @Override
    public String getRemConfigTitle() {
        return this.sharedPreferences.getString("new_shared_prefs_rem_config_title", "");
    }

    @Override
    public boolean getShowTermOfServiceDialog() {
        return this.sharedPreferences.getBoolean("new_shared_prefs_show_terms_of_service_dialog", true);
    }

    @Override
    public int getSwipeDuration() {
        return this.sharedPreferences.getInt("new_shared_prefs_swipe_duration", this.context.getResources().getInteger(R.integer.num_def_swipe_duration));
    }

    @Override
    public int getTapDuration() {
        return this.sharedPreferences.getInt("new_shared_prefs_tap_duration", this.context.getResources().getInteger(R.integer.num_def_tap_duration));
    }

    @Override
    public int getTapRandomDistance() {
        return this.sharedPreferences.getInt("new_shared_prefs_tap_random_distance", this.context.getResources().getInteger(R.integer.num_def_random_distance));
    }

    @Override
    public int getUseTime() {
        return this.sharedPreferences.getInt("new_shared_prefs_use_time", 0);
    }

    @Override
    public boolean isLanguageSaveFlag() {
        return this.sharedPreferences.getBoolean("new_shared_prefs_language_save_flag", false);
    }

    @Override
    public boolean isNeedShowBargeView() {
        return this.sharedPreferences.getBoolean("is_need_show_barge_view", true);
    }

    @Override
    public boolean isPurchased() {
        return this.sharedPreferences.getBoolean("new_shared_prefs_purchased", false);
    }

    @Override
    public boolean isShowConfigSaveNotice() {
        return this.sharedPreferences.getBoolean("new_shared_prefs_show_config_save_notice", true);
    }

    @Override
    public boolean isShowDelayStartDialog() {
        return this.sharedPreferences.getBoolean("new_shared_prefs_show_delay_start_dialog", true);
    }

    @Override
    public boolean isShowTeachDialogPause() {
        return this.sharedPreferences.getBoolean("new_shared_prefs_show_teach_dialog_pause", true);
    }

    @Override
    public boolean isSubscribed() {
        return this.sharedPreferences.getBoolean("new_shared_prefs_subscribed", false);
    }

    @Override
    public void putAdStopWatchTimes() {
        this.sharedPreferences.edit().putInt("new_shared_prefs_ad_stop_watch_times", this.sharedPreferences.getInt("new_shared_prefs_ad_stop_watch_times",0) + 1).apply();
    }

    @Override
    public void putAdWatchTimes() {
        this.sharedPreferences.edit().putInt("new_shared_prefs_ad_watch_times", this.sharedPreferences.getInt("new_shared_prefs_ad_watch_times", 0) + 1).apply();
    }

    @Override
    public void putConfigOverTimes() {
        this.sharedPreferences.edit().putInt("new_prefs_config_over_times", this.sharedPreferences.getInt("new_prefs_config_over_times", 0) + 1).apply();
    }

    @Override
    public void putDelayStartTime(int delay) {
        this.sharedPreferences.edit().putInt("new_prefs_start_time_delay", delay).apply();
    }

    @Override
    public void putLanguage(String language) {
        this.sharedPreferences.edit().putString("new_shared_prefs_language", language).apply();
    }

    @Override
    public void putLanguageSaveFlag(boolean flag) {
        this.sharedPreferences.edit().putBoolean("new_shared_prefs_language_save_flag", flag).apply();
    }

    @Override
    public void putNeedShowBargeView(boolean show) {
        this.sharedPreferences.edit().putBoolean("is_need_show_barge_view", show).apply();
    }

    @Override
    public void putRemConfigTitle(String title) {
        this.sharedPreferences.edit().putString("new_shared_prefs_rem_config_title", title).apply();
    }

    @Override
    public void putShowConfigSaveNotice(boolean show) {
        this.sharedPreferences.edit().putBoolean("new_shared_prefs_show_config_save_notice", show).apply();
    }

    @Override
    public void putShowDelayStartDialog(boolean show) {
        this.sharedPreferences.edit().putBoolean("new_shared_prefs_show_delay_start_dialog", show).apply();
    }

    @Override
    public void putShowTeachDialogPause(boolean show) {
        this.sharedPreferences.edit().putBoolean("new_shared_prefs_show_teach_dialog_pause", show).apply();
    }

    @Override
    public void putShowTermsOfServiceDialog(boolean show) {
        this.sharedPreferences.edit().putBoolean("new_shared_prefs_show_terms_of_service_dialog", show).apply();
    }

    @Override
    public void putSubscribed(boolean subscribed) {
        this.sharedPreferences.edit().putBoolean("new_shared_prefs_subscribed", subscribed).apply();
    }

    @Override
    public void putTotalUsetime(int time) {
        this.sharedPreferences.edit().putInt("new_shared_prefs_total_use_time", this.sharedPreferences.getInt("new_shared_prefs_total_use_time",0) + time).apply();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
