package com.applovin.impl;

/**
 * Static helper that util2.ClickGuardTask calls for every kind other than 0. The project only ever
 * creates kind 0 (DebouncedClickListener.resetTask), so nothing here is reached; there is nothing
 * to reset.
 */
public final class yp {

    public static void c() {
    }
}
