package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.concurrent.Callable;

import e0.d_2;
import e0.h_2;

/**
 * Asks the store's billing service to consume a purchase. The service interface has no calls in
 * this build, so the listener gets the client's service-unavailable result on the main thread.
 */
public final class ConsumeRunnable implements Callable<Object> {
    public final d_2 client;
    public final PurchaseTokenParams params;
    public final h_2 listener;

    public ConsumeRunnable(d_2 client, PurchaseTokenParams params, h_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        final BillingResult result = client.connectionResult();
        client.getLogger().log(BillingLogUtils.createLoggingPayload(25, 4, result));
        client.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.a(result);
            }
        });
        return null;
    }
}
