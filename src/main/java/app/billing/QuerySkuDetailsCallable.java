package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Asks the store's billing service for SkuDetails. The service interface has no calls in this
 * build, so the answer is the client's service-unavailable result and no list.
 */
public final class QuerySkuDetailsCallable implements Callable<Object> {
    public final BillingClientImpl client;
    public final String skuType;
    public final List skus;
    public final SkuDetailsResponseListener listener;

    public QuerySkuDetailsCallable(BillingClientImpl client, String skuType, List skus, SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        final BillingResult result = client.serviceUnavailableResult();
        ((EventLoggerImpl) client.eventLogger).logFailure(BillingLogUtils.createLoggingPayload(25, 8, result));
        client.mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result, null);
            }
        });
        return null;
    }
}
