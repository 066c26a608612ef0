/*
 * Process-wide singleton holding an application Context that other code sets and reads; it starts
 * null.
 */
package adsession;

import android.annotation.SuppressLint;
import android.content.Context;

public final class ContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static final ContextHolder INSTANCE = new ContextHolder();

    public Context appContext;
}
