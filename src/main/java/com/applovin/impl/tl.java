package com.applovin.impl;

/**
 * Value handed to the merged lambdas of {@link com.applovin.impl.sdk.ad.b} (cast target in
 * app.velmetro.FunctionAdapter and androidx.compose.runtime.b).
 */
public class tl {
}
