/*
 * Keeps one Android Context, fixed at construction and public, as an EventInterceptor.
 */
package app.ad.context;

import android.content.Context;

import interceptor.EventInterceptor;

public final class ContextHolder implements EventInterceptor {

    public final Context context;


    public ContextHolder(Context context) {
        this.context = context;
    }
}
