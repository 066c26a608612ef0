package app.billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Asks the store's billing service for a plain buy intent. The service interface has no calls in
 * this build, so the reply carries the service-disconnected code and no intent.
 */
public final class SimpleBuyIntentCallable implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final String sku;
    public final String skuType;

    public SimpleBuyIntentCallable(BillingClientImpl client, String sku, String skuType) {
        this.client = client;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public final Bundle call() {
        return disconnectedReply();
    }

    public static Bundle disconnectedReply() {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", com.android.billingclient.api.b.l.a);
        reply.putString("DEBUG_MESSAGE", com.android.billingclient.api.b.l.b);
        return reply;
    }
}
