package app.billing;

import com.android.billingclient.api.BillingResult;

/**
 * Hands a purchase-flow result to the client's purchases listener, without purchases.
 */
public final class ResultPostRunnable implements Runnable {
    public final BillingClientImpl client;
    public final BillingResult billingResult;

    public ResultPostRunnable(BillingClientImpl client, BillingResult billingResult) {
        this.client = client;
        this.billingResult = billingResult;
    }

    @Override
    public final void run() {
        BillingBroadcastManager manager = client.broadcastManager;
        if (manager != null && manager.purchasesUpdatedListener != null) {
            manager.purchasesUpdatedListener.onPurchasesUpdated(billingResult, null);
        }
    }
}
