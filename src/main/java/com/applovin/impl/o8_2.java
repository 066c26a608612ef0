package com.applovin.impl;

/**
 * Object captured by app.velmetro.FunctionAdapter when it serves as a {@link zh_2.a_2}.
 */
public class o8_2 {
}
