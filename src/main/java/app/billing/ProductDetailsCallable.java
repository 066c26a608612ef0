package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Asks the store's billing service for product details. The service interface has no calls in
 * this build, so the answer is the client's service-unavailable result with no details.
 */
public final class ProductDetailsCallable implements Callable<Object> {
    public final BillingClientImpl client;
    public final QueryProductDetailsParams params;
    public final ProductDetailsListener listener;

    public ProductDetailsCallable(BillingClientImpl client, QueryProductDetailsParams params, ProductDetailsListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        final BillingResult result = client.serviceUnavailableResult();
        ((EventLoggerImpl) client.eventLogger).logFailure(BillingLogUtils.createLoggingPayload(25, 7, result));
        client.mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(result, new ArrayList<ProductDetails>());
            }
        });
        return null;
    }
}
