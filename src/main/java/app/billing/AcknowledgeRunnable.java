package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.concurrent.Callable;

import billing.AcknowledgeTokenParams;
import e0.b;
import e0.d_2;

/**
 * Asks the store's billing service to acknowledge a purchase. The service interface has no calls
 * in this build, so the listener gets the client's service-unavailable result on the main thread.
 */
public final class AcknowledgeRunnable implements Callable<Object> {
    public final d_2 client;
    public final AcknowledgeTokenParams params;
    public final b listener;

    public AcknowledgeRunnable(d_2 client, AcknowledgeTokenParams params, b listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        final BillingResult result = client.connectionResult();
        client.getLogger().log(BillingLogUtils.createLoggingPayload(25, 3, result));
        client.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.a(result);
            }
        });
        return null;
    }
}
