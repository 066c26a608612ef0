/*
 * Keeps a static timestamp marking the start of the warm-boot cooldown. It reports whether the
 * current time is still within 600000 ms (10 minutes) of that timestamp, and zero means no
 * cooldown is running.
 */
package com.belreza.core2.base.utils;

import androidx.annotation.Keep;

import com.obdezo.studio.encode_lib.DecodeUtils;

/**
 * 记录热启动冷却时间
 */
@Keep
public class SplashActivityUtils {

    public static long warmBootCooldownTime = 0;

    /**
     * true 在冷却时间内
     */
    public static boolean isOver600sWarmBootCooldownTime() {
        //10分钟以内
        if (warmBootCooldownTime > 0 && System.currentTimeMillis() - warmBootCooldownTime < 600000) {
            LoggerUtils.i(DecodeUtils.decode("") + (System.currentTimeMillis() - warmBootCooldownTime));
            return true;
        } else {
            return false;
        }
    }

    /**
     * With zero, isOver600sWarmBootCooldownTime returns false until the next update.
     */
    public static void resetWarmBootCooldownTime() {
        warmBootCooldownTime = 0;
        LoggerUtils.i(DecodeUtils.decode(""));
    }

    public static void updateWarmBootCooldownTime() {
        warmBootCooldownTime = System.currentTimeMillis();
        LoggerUtils.i(DecodeUtils.decode("") + TimeUtil.getDateToStringYMDHMS(warmBootCooldownTime));
    }

}
