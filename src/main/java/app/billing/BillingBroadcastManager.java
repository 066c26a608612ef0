package app.billing;

import android.content.Context;

/**
 * Holds the receivers for the store's purchase broadcasts and the listener they report to.
 */
public final class BillingBroadcastManager {
    public final Context context;
    public final PurchasesUpdatedListener purchasesUpdatedListener;
    public final EventLogger eventLogger;
    public final BillingBroadcastReceiver purchasesReceiver;
    public final BillingBroadcastReceiver alternativeBillingReceiver;

    public BillingBroadcastManager(Context context, PurchasesUpdatedListener purchasesUpdatedListener, EventLogger eventLogger) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
        this.eventLogger = eventLogger;
        this.purchasesReceiver = new BillingBroadcastReceiver(this);
        this.alternativeBillingReceiver = new BillingBroadcastReceiver(this);
    }
}
