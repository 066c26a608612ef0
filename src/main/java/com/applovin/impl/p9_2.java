package com.applovin.impl;

/**
 * Target of the delayed state change posted by {@link o00}: the state it applied and when.
 */
public class p9_2 {
    public boolean enabled;
    public long changedAt;
}
