/*
 * Runs one of two deferred actions chosen by kind: 0 preloads a native ad on an AdPreloader, and
 * any other value restarts an EventDispatcher.
 */
package ad.runtime;

import android.content.Context;

import dispatch.EventDispatcher;
import app.preload.AdPreloader;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Context context;

    @Override
    public final void run() {
        // target must match kind, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                AdPreloader loader = (AdPreloader)this.target;
                loader.preloadNative(this.context);
                break;
            default:
                EventDispatcher dispatcher = (EventDispatcher)this.target;
                // The retry count resets even when no dispatch follows. Dispatch with -3 runs only
                // when there is no listener and the dispatcher is not cancelled.
                dispatcher.retryCount = 0;
                if (dispatcher.listener == null && !dispatcher.cancelled.get()) {
                    dispatcher.dispatch(this.context, -3);
                }
        }
    }

    public CallbackRunnable(int kind, Context context, Object target) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }
}
