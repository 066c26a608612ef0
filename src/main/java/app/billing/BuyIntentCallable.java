package app.billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Asks the store's billing service for a buy intent with extra parameters. The service interface
 * has no calls in this build, so the reply carries the service-disconnected code and no intent.
 */
public final class BuyIntentCallable implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final int billingVersion;
    public final String sku;
    public final String skuType;
    public final BillingFlowParams params;
    public final Bundle extraParams;

    public BuyIntentCallable(BillingClientImpl client, int billingVersion, String sku, String skuType, BillingFlowParams params, Bundle extraParams) {
        this.client = client;
        this.billingVersion = billingVersion;
        this.sku = sku;
        this.skuType = skuType;
        this.params = params;
        this.extraParams = extraParams;
    }

    @Override
    public final Bundle call() {
        return SimpleBuyIntentCallable.disconnectedReply();
    }
}
