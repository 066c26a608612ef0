package app.billing;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzai;

import java.util.concurrent.Callable;

/**
 * Asks the store's billing service for the purchases of one product type. The service interface
 * has no calls in this build, so the answer is the client's service-unavailable result with no
 * purchases.
 */
public final class QueryPurchasesCallable implements Callable<Object> {
    public final BillingClientImpl client;
    public final String productType;
    public final QueryPurchasesListener listener;

    public QueryPurchasesCallable(BillingClientImpl client, String productType, QueryPurchasesListener listener) {
        this.client = client;
        this.productType = productType;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        final BillingResult result = client.serviceUnavailableResult();
        ((EventLoggerImpl) client.eventLogger).logFailure(BillingLogUtils.createLoggingPayload(25, 9, result));
        client.mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result, zzai.zzk());
            }
        });
        return null;
    }
}
