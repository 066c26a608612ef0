package com.applovin.impl;

/**
 * Holder of the merged lambda body that app.velmetro.FunctionAdapter#a() calls.
 */
public class bi_2 {

    public static final class b {

        public static zh_2 b(o8_2 source) {
            return new zh_2(source);
        }
    }
}
