package com.applovin.impl;

/**
 * Second kind of {@link o00} target.
 */
public class v9_2 extends p9_2 {
    public static void I(v9_2 target, boolean enabled, long time) {
        target.enabled = enabled;
        target.changedAt = time;
    }
}
