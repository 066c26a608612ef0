package com.applovin.impl.sdk.ad;

import com.applovin.impl.tl;

/**
 * Merged lambda bodies that the arch Function implementations app.velmetro.FunctionAdapter
 * (captured b, value) and androidx.compose.runtime.b (value only) call; both hand the value on.
 */
public class b {

    public static Object D(b target, tl value) {
        return value;
    }

    public static Object N(tl value) {
        return value;
    }
}
