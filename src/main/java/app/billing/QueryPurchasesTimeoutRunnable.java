package app.billing;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzai;

/**
 * Answers a purchases query that timed out: a timeout result and no purchases.
 */
public final class QueryPurchasesTimeoutRunnable implements Runnable {
    public final BillingClientImpl client;
    public final QueryPurchasesListener listener;

    public QueryPurchasesTimeoutRunnable(BillingClientImpl client, QueryPurchasesListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void run() {
        BillingResult result = com.android.billingclient.api.b.m;
        ((EventLoggerImpl) client.eventLogger).logFailure(BillingLogUtils.createLoggingPayload(24, 9, result));
        listener.onQueryPurchasesResponse(result, zzai.zzk());
    }
}
