/*
 * Throttles clicks and ad displays by comparing the current time with a stored timestamp per
 * action; true means too soon. Most checks stamp themselves: inside the window they return true
 * and leave the stamp alone, otherwise they store now and return false, so the window runs from
 * the last allowed call. The V2 checks only read, so the caller must call the matching set method
 * after acting, and a stamp still at 0 means never set and gives false. The ThanThreshold checks
 * read timestamps persisted in SPHelper and a window from remote config, and write nothing. All
 * state sits in static fields shared across the process.
 */
package com.obdezo.ui.util;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.RemoteConfigUtils;
import com.belreza.core2.base.utils.SPHelper;

import java.util.HashMap;

@Keep
public class FastDoubleClickUtil {

    public static long lastClickTimev3;
    public static long lastClickTimeV9;
    public static long last30secClickTime;
    public static long last300secClickTimeV2;
    public static long last30secClickTimeV2;
    public static long lastClickTime4;
    public static long nextClickUnder20s;
    public static long isFastShowAdDownload;
    public static long isFastBannerAd;
    public static long fastShowAdFuncUseTimeV2;
    public static long fastShowAdFuncUseTimeV3;
    public static long lastDoubleClickTime;
    public static long fastMain;
    public static long fastPermission;
    public static long fastUsageReportBackpress;
    public static long lastPermissionClickTime;
    public static long last50secClickTime;
    public static long time3000;
    public static long fastShowAdFuncUseTimeScriptV2;
    public static long fastShowAdFuncUseTimeModeV2;
    public static long fastShowAdFuncUseTimeMainV2;
    public static long time1500;

    /**
     * Last allowed time per position for isFastClickThanThreshold; a position with no entry counts
     * as never clicked.
     */
    public static HashMap<Integer, Long> posTimeMap = new HashMap<>();

    /**
     * Example: a call at t=1000 stores 1000; t=1300 gives offset 300 and returns true with the
     * stamp unchanged; t=1600 gives 600, returns false and stores 1600. With the stamp at 0 the
     * first offset is the whole epoch time, so the first call is allowed. A clock set backwards
     * gives an offset of 0 or less, which is also allowed and re-stamps.
     */
    public static final boolean isNextClickUnder500() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = currentTimeMillis - lastClickTimeV9;
        if (offset > 0 && offset < 500) {
            return true;
        }
        lastClickTimeV9 = currentTimeMillis;
        return false;

    }

    /**
     * 1000_000 ms is 1000 seconds, about 16.7 minutes; this follows the same pattern as
     * isNextClickUnder1000sv2 but keeps its own stamp.
     */
    public static final boolean isNextClickUnder1000s() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = currentTimeMillis - lastClickTime4;
        if (offset > 0 && offset < 1000_000) {
            return true;
        }
        lastClickTime4 = currentTimeMillis;
        return false;

    }

    public static final boolean isNextClickUnder1000sv2() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = currentTimeMillis - lastClickTimev3;
        if (offset > 0 && offset < 1000_000) {
            return true;
        }
        lastClickTimev3 = currentTimeMillis;
        return false;

    }

    public static boolean isFastShowAdDownloadFinish() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = currentTimeMillis - isFastShowAdDownload;
        // The bounds are inclusive, so an offset of exactly 5000 ms is still inside the window,
        // unlike the strict checks above.
        if (1 <= offset && 5000 >= offset) {
            return true;
        }
        isFastShowAdDownload = currentTimeMillis;
        return false;

    }

    public static boolean isFastShowSmallBannerAd() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = currentTimeMillis - isFastBannerAd;
        if (1 <= offset && 1000 >= offset) {
            return true;
        }
        isFastBannerAd = currentTimeMillis;
        return false;

    }

    public static void setFastShowAdFuncUseCurrentTimeV3() {
        fastShowAdFuncUseTimeV3 = System.currentTimeMillis();
    }

    /**
     * The window comes from remote ad_native_main_threshold, or 3000 ms when that returns 0.
     * Example: stamped 2000 ms ago with the default gives true; 3000 ms ago gives false. Reading
     * does not re-stamp.
     */
    public static final boolean isFastShowAdFuncUseMainV2() {
        long flyTime = RemoteConfigUtils.getLong("ad_native_main_threshold", 0);
        if (flyTime == 0) {
            flyTime = 3000;
        }
        if (fastShowAdFuncUseTimeMainV2 == 0) {
            return false;
        } else {
            long offset = System.currentTimeMillis() - fastShowAdFuncUseTimeMainV2;
            return (offset > 0 && offset < flyTime);
        }
    }

    public static final void setFastShowAdFuncUseCurrentTimeMainV2() {
        fastShowAdFuncUseTimeMainV2 = System.currentTimeMillis();
    }

    public static final boolean isFastShowAdFuncUseModeV2() {
        long flyTime = RemoteConfigUtils.getLong("ad_native_mode_threshold", 0);
        if (flyTime == 0) {
            flyTime = 3000;
        }
        if (fastShowAdFuncUseTimeModeV2 == 0) {
            return false;
        } else {
            long offset = System.currentTimeMillis() - fastShowAdFuncUseTimeModeV2;
            return (offset > 0 && offset < flyTime);
        }
    }

    public static final void setFastShowAdFuncUseCurrentTimeModeV2() {
        fastShowAdFuncUseTimeModeV2 = System.currentTimeMillis();
    }

    public static final boolean isFastShowAdFuncUseScriptV2() {
        long flyTime = RemoteConfigUtils.getLong("ad_native_script_threshold", 0);
        if (flyTime == 0) {
            flyTime = 3000;
        }
        if (fastShowAdFuncUseTimeScriptV2 == 0) {
            return false;
        } else {
            long offset = System.currentTimeMillis() - fastShowAdFuncUseTimeScriptV2;
            return (offset > 0 && offset < flyTime);
        }
    }

    public static final void setFastShowAdFuncUseCurrentTimeScriptV2() {
        fastShowAdFuncUseTimeScriptV2 = System.currentTimeMillis();
    }

    /**
     * Strict 3-second window: only an offset of 1 to 2999 ms counts as too soon.
     */
    public static final boolean isFastCall3s() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = currentTimeMillis - time3000;
        if (0 < offset && 3000 > offset) {
            return true;
        }
        time3000 = currentTimeMillis;
        return false;
    }

    public static final boolean isFastShowAdFuncUseV2() {
        long flyTime = RemoteConfigUtils.getLong("ad_native_threshold", 0);
        if (flyTime == 0) {
            flyTime = 3000;
        }
        if (fastShowAdFuncUseTimeV2 == 0) {
            return false;
        } else {
            long offset = System.currentTimeMillis() - fastShowAdFuncUseTimeV2;
            return (offset > 0 && offset < flyTime);
        }
    }

    public static final void setFastShowAdFuncUseCurrentTimeV2() {
        fastShowAdFuncUseTimeV2 = System.currentTimeMillis();
    }

    /**
     * Reads the last time persisted under adType; when it is absent this is 0 and the check
     * passes. The window comes from remote key, default 30000 ms, and time applies only if remote
     * config returns 0. Example: last show 10 s ago with the key unset gives offset 10000, which
     * is within 30000, so true. Nothing is written here, so the timestamp under adType has to be
     * stored elsewhere for this to throttle.
     */
    public static final boolean isFastShowAdsThanThreshold(long time, String adType, String key) {
        long currentTime = System.currentTimeMillis();
        long flyTime = RemoteConfigUtils.getLong(key, 30000);
        if (flyTime == 0) {
            flyTime = time;
        }
        long offset = currentTime - SPHelper.getInstance().getLong(adType, 0);
        return (1 <= offset && flyTime >= offset);
    }

    public static final boolean isFastCall1500() {
        // Uses elapsedRealtime, the time since boot, so wall-clock changes do not affect it. The
        // stamp is set by setIsSetHomeToBatterySignAndResetFastcall1500 when that is passed true.
        long offset = SystemClock.elapsedRealtime() - time1500;
        return (offset > 0 && offset < 1500);
    }

    public static final void setIsSetHomeToBatterySignAndResetFastcall1500(boolean z) {
        // Only true restarts the 1500 ms window; the flag is persisted either way.
        if (z) {
            time1500 = SystemClock.elapsedRealtime();
        }
        SPHelper.getInstance().setBoolean(DecodeUtils.decode(""), z);
    }

    /**
     * Works like the three-argument overload, but the window comes from a different remote entry
     * with a default of 10000 ms.
     */
    public static final boolean isFastShowAdsThanThreshold(long time, String type) {
        long currentTime = System.currentTimeMillis();
        long flyTime = RemoteConfigUtils.getLong(DecodeUtils.decode(""), 10000);
        if (flyTime == 0) {
            flyTime = time;
        }
        long offset = currentTime - SPHelper.getInstance().getLong(type, 0);
        return (1 <= offset && flyTime >= offset);
    }

    public static final boolean isFastClickThanThreshold(int pos) {
        long currentTime = System.currentTimeMillis();
        // A remote value of 0 is used as is here, so every offset of at least 1 ms exceeds it and
        // each call returns false and re-stamps.
        long flyTime = RemoteConfigUtils.getLong(DecodeUtils.decode(""), 5000);
        long lastClicked = 0;
        // A null value stored for pos throws on unboxing; the catch then leaves lastClicked at 0,
        // treating the position as never clicked.
        try {
            if (posTimeMap.containsKey(pos)) {
                lastClicked = posTimeMap.get(pos);
            }
        } catch (Exception e) {

        }
        long offset = currentTime - lastClicked;
        if (1 <= offset && flyTime >= offset) {
            return true;
        }
        posTimeMap.put(pos, currentTime);
        return false;
    }

    public static boolean isFastDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = currentTimeMillis - lastDoubleClickTime;
        if (offset > 0 && offset < 500) {
            return true;
        }
        lastDoubleClickTime = currentTimeMillis;
        return false;
    }

    public static boolean isFastDoubleClickPermission() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = currentTimeMillis - lastPermissionClickTime;
        if (offset > 0 && offset < 500) {
            return true;
        }
        lastPermissionClickTime = currentTimeMillis;
        return false;
    }

    public static boolean isFastDoubleClickMain500s() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = currentTimeMillis - fastMain;
        if (1 <= offset && 500 >= offset) {
            return true;
        }
        fastMain = currentTimeMillis;
        return false;
    }

    public static boolean isFastDoubleClickPermission500s() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = currentTimeMillis - fastPermission;
        if (1 <= offset && 500 >= offset) {
            return true;
        }
        fastPermission = currentTimeMillis;
        return false;
    }

    /**
     * Reads and writes fastMain, the same stamp that isFastDoubleClickMain500s uses, so a call to
     * either one blocks the other for 500 ms.
     */
    public static boolean isFastDoubleClickBackpress500s() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = currentTimeMillis - fastMain;
        if (1 <= offset && 500 >= offset) {
            return true;
        }
        fastMain = currentTimeMillis;
        return false;
    }

    public static final boolean isNextClickUnder20s() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = currentTimeMillis - nextClickUnder20s;
        if (offset > 0 && offset < 20 * 1000) {
            return true;
        }
        nextClickUnder20s = currentTimeMillis;
        return false;

    }

    /**
     * The window is 300,000 ms, which is 5 minutes.
     */
    public static final boolean isNextClickUnder300s() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = currentTimeMillis - last30secClickTime;
        if (offset > 0 && offset < 300 * 1000) {
            return true;
        }
        last30secClickTime = currentTimeMillis;
        return false;

    }

    public static final boolean isNextClickUnder50s() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = currentTimeMillis - last50secClickTime;
        if (offset > 0 && offset < 50 * 1000) {
            return true;
        }
        last50secClickTime = currentTimeMillis;
        return false;

    }

    public static final boolean isNextClickUnder300sV2() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = currentTimeMillis - last300secClickTimeV2;
        if (offset > 0 && offset < 300 * 1000) {
            return true;
        }
        last300secClickTimeV2 = currentTimeMillis;
        return false;

    }

    public static final boolean isNextClickUnder30sV2() {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = currentTimeMillis - last30secClickTimeV2;
        if (offset > 0 && offset < 30 * 1000) {
            return true;
        }
        last30secClickTimeV2 = currentTimeMillis;
        return false;

    }

    /**
     * Pure check with no stamp: true only when time lies from 1 ms to just under 43,200,000 ms (12
     * hours) in the past; a future time gives false.
     */
    public static boolean isUnder12hours(long time) {
        long offset = System.currentTimeMillis() - time;
        return (offset > 0 && offset < 12 * 60 * 60 * 1000);
    }
}
