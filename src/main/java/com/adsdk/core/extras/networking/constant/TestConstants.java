/*
 * Global static flag, false by default, for enabling test-device mode.
 */
package com.adsdk.core.extras.networking.constant;

import androidx.annotation.Keep;

@Keep
public class TestConstants {
    public static boolean isEnableTestDevice = false;
}
