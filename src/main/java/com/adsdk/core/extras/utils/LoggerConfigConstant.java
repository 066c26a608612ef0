/*
 * Holds a global switch that IOFileUtil checks before writing its log messages.
 */
package com.adsdk.core.extras.utils;

import androidx.annotation.Keep;

@Keep
public class LoggerConfigConstant {
    public static boolean isLoggedMlog;
}
