package app.billing;

import android.content.Context;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

import app.preload.AdPreloader;

/**
 * Merged runnable, dispatching on its kind: 0 answers a product-details query that timed out, 1 a SKU-details query
 * that timed out (timeout result, no details); 2 ends the ad preload chain with the generic caches.
 */
public final class ListenerTimeoutRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ListenerTimeoutRunnable(int kind, BillingClientImpl client, Object listener) {
        this.kind = kind;
        this.target = client;
        this.argument = listener;
    }

    public ListenerTimeoutRunnable(AdPreloader preloader, Context context) {
        this.kind = 2;
        this.target = preloader;
        this.argument = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                BillingResult result = com.android.billingclient.api.b.m;
                ((EventLoggerImpl) ((BillingClientImpl) target).eventLogger).logFailure(
                        BillingLogUtils.createLoggingPayload(24, 7, result));
                ((ProductDetailsListener) argument).onProductDetailsResponse(result, new ArrayList<ProductDetails>());
                break;
            }
            case 1: {
                BillingResult result = com.android.billingclient.api.b.m;
                ((EventLoggerImpl) ((BillingClientImpl) target).eventLogger).logFailure(
                        BillingLogUtils.createLoggingPayload(24, 8, result));
                ((SkuDetailsResponseListener) argument).onSkuDetailsResponse(result, null);
                break;
            }
            default:
                ((AdPreloader) target).preloadGeneric((Context) argument);
                break;
        }
    }
}
