package app.billing;

import com.android.billingclient.api.BillingResult;

import e0.d_2;
import e0.h_2;

/**
 * Answers a consume that timed out: the listener gets the timeout result.
 */
public final class ConsumeTimeoutTask implements Runnable {
    public final d_2 client;
    public final PurchaseTokenParams params;
    public final h_2 listener;

    public ConsumeTimeoutTask(d_2 client, PurchaseTokenParams params, h_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final void run() {
        BillingResult result = com.android.billingclient.api.b.m;
        client.getLogger().log(BillingLogUtils.createLoggingPayload(24, 4, result));
        listener.a(result);
    }
}
