package com.applovin.impl;

/**
 * First kind of {@link o00} target.
 */
public class u9_2 extends p9_2 {
    public static void G(u9_2 target, boolean enabled, long time) {
        target.enabled = enabled;
        target.changedAt = time;
    }
}
