package app.billing;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Future;

/**
 * Cancels a billing task that is still running when its time is up, then runs the caller's
 * timeout handler.
 */
public final class FutureTimeoutRunnable implements Runnable {
    public final Future future;
    public final Runnable onTimeout;

    public FutureTimeoutRunnable(Future future, Runnable onTimeout) {
        this.future = future;
        this.onTimeout = onTimeout;
    }

    @Override
    public final void run() {
        if (future.isDone() || future.isCancelled()) {
            return;
        }
        future.cancel(true);
        zzb.zzl("BillingClient", "Async task is taking too long, cancel it!");
        if (onTimeout != null) {
            onTimeout.run();
        }
    }
}
