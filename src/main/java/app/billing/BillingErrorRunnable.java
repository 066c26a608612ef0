/*
 * Runnable that handles a failed billing connection for the service connection that owns it, by
 * resetting the client and reporting an error result.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public final class BillingErrorRunnable implements Runnable {
    public final BillingServiceConnection owner;

    public BillingErrorRunnable(BillingServiceConnection billingServiceConnection) {
        this.owner = billingServiceConnection;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BillingServiceConnection billingServiceConnection = this.owner;
        // The client is reset before logging and notifying, so the owner's listener already sees a
        // client with state 0 and no service.
        billingServiceConnection.billingClient.clientState = 0;
        billingServiceConnection.billingClient.playStoreService = null;
        BillingResult billingResult = com.android.billingclient.api.b.m;
        ((EventLogger2) billingServiceConnection.billingClient.eventLogger).log(BillingLogUtils.createLoggingPayload(24, 6, billingResult));
        billingServiceConnection.notifyResult(billingResult);
    }
}
