package app.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzb;

/**
 * The connection to the store's billing service. The service interface (zzs) has no calls in this
 * build, so a bound service can't be used: setup ends as billing unavailable and the client stays
 * disconnected.
 */
public final class BillingServiceConnection implements ServiceConnection {
    public final Object lock = new Object();
    public final BillingClientImpl billingClient;
    public BillingClientStateListener stateListener;
    public boolean disconnected;

    public BillingServiceConnection(BillingClientImpl billingClient, BillingClientStateListener stateListener) {
        this.billingClient = billingClient;
        this.stateListener = stateListener;
    }

    public final void notifyResult(BillingResult billingResult) {
        synchronized (lock) {
            if (stateListener != null) {
                stateListener.onBillingSetupFinished(billingResult);
            }
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        zzb.zzk("BillingClient", "Billing service connected.");
        billingClient.playStoreService = null;
        billingClient.clientState = 0;
        final BillingResult result = com.android.billingclient.api.b.c;
        ((EventLoggerImpl) billingClient.eventLogger).logFailure(BillingLogUtils.createLoggingPayload(42, 6, result));
        try {
            billingClient.applicationContext.unbindService(this);
        } catch (Exception e) {
            zzb.zzm("BillingClient", "Unbinding from service failed.", e);
        }
        if (billingClient.serviceConnection == this) {
            billingClient.serviceConnection = null;
        }
        billingClient.mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyResult(result);
            }
        });
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        zzb.zzl("BillingClient", "Billing service disconnected.");
        billingClient.playStoreService = null;
        billingClient.clientState = 0;
        synchronized (lock) {
            if (stateListener != null) {
                stateListener.onBillingServiceDisconnected();
            }
        }
    }
}
