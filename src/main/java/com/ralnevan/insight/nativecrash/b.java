package com.ralnevan.insight.nativecrash;

/**
 * Native crash report settings.
 */
public final class b {
    /** The number of stages a native crash report is assembled in. */
    public static int a() {
        return 3;
    }
}
