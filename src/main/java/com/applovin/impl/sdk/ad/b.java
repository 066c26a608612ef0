package com.applovin.impl.sdk.ad;

import com.applovin.impl.tl;

/**
 * Merged lambda body that the arch Function implementation app.velmetro.FunctionAdapter
 * (captured b, value) calls; it hands the value on.
 */
public class b {

    public static Object D(b target, tl value) {
        return value;
    }
}
