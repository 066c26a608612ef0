package com.applovin.impl;

/**
 * Result of a {@link zh_2.a_2} supplier (app.velmetro.FunctionAdapter).
 */
public class zh_2 {

    public final o8_2 source;

    public zh_2(o8_2 source) {
        this.source = source;
    }

    public interface a_2 {
        zh_2 a();
    }
}
