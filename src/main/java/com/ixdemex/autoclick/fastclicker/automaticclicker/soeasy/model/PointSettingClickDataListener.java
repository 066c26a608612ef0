/*
 * Declares the contract for reading and storing app-wide settings and flags: tap, swipe and pinch
 * durations, loop, delay and timeout values, point size and alpha, language, dialog and notice
 * flags, purchase and subscription state, and usage counters. Getters return current values and
 * put methods record new ones. Change notifications use the standard SharedPreferences listener
 * type, so implementors can be backed by that store.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model;

import android.content.SharedPreferences;

public interface PointSettingClickDataListener {
    long getRewardedTime();

    /**
     * Same name as the long getter but takes a time and returns nothing, so the two differ only by
     * their arguments.
     */
    void getRewardedTime(long time);

    boolean getShowTermOfServiceDialog();

    int getTapDuration();

    String getLanguage();

    String getRemConfigTitle();

    int getPinchDuration();

    int getRandomDuration();

    int getDelayTime();

    int getCycleTime();

    int getLoopCount();

    int getLoopDelay();

    int getLoopTimeout();

    int getDelayStartTime();

    int getUseTime();

    int getRandomInterval();

    int getSwipeDuration();

    int getTapRandomDistance();

    int getPointSize();

    int getPointAlpha();

    boolean isShowConfigSaveNotice();

    boolean isNeedShowBargeView();

    boolean isShowDelayStartDialog();

    boolean isLanguageSaveFlag();

    boolean isShowTeachDialogPause();

    boolean isPurchased();

    boolean isSubscribed();

    void putTotalUsetime(int useTime);

    void resetControlBarSizeAndAlphaPrefs();

    void putAdWatchTimes();

    void putAdStopWatchTimes();

    void putConfigOverTimes();

    void putPurchasedInfo();

    /**
     * The duration is stored under a caller-supplied type string rather than through a fixed
     * setter for each duration.
     */
    void putDurationByType(String type, int duration);

    void putShowConfigSaveNotice(boolean show);

    void putNeedShowBargeView(boolean show);

    void putLanguage(String language);

    void putRemConfigTitle(String title);

    void putLanguageSaveFlag(boolean saved);

    void putShowTeachDialogPause(boolean show);

    void putDelayStartTime(int delayStartTime);

    void putShowDelayStartDialog(boolean show);

    void putShowTermsOfServiceDialog(boolean show);

    void putSubscribed(boolean subscribed);

    /**
     * Pass the same listener instance to unregister that was registered, since the
     * SharedPreferences listener API matches listeners by instance.
     */
    void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener);

    void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener);
}
