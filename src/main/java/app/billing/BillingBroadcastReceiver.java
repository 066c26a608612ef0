package app.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the store's purchase broadcast and hands its result and purchases to the listener.
 */
public final class BillingBroadcastReceiver extends BroadcastReceiver {
    public final BillingBroadcastManager manager;
    public boolean registered;

    public BillingBroadcastReceiver(BillingBroadcastManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PurchasesUpdatedListener listener = manager.purchasesUpdatedListener;
        if (listener == null) {
            zzb.zzl("BillingBroadcastManager", "PurchasesUpdatedListener is null - no way to return the response.");
            return;
        }
        Bundle extras = intent.getExtras();
        int code = zzb.zzc(intent, "BillingBroadcastManager");
        String message = zzb.zzh(extras, "BillingBroadcastManager");
        listener.onPurchasesUpdated(com.android.billingclient.api.b.a(code, message), purchasesOf(extras));
    }

    public static List<Purchase> purchasesOf(Bundle extras) {
        if (extras == null) {
            return null;
        }
        ArrayList<String> data = extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = extras.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data == null || signatures == null) {
            return null;
        }
        ArrayList<Purchase> purchases = new ArrayList<>();
        for (int i = 0; i < data.size() && i < signatures.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures.get(i)));
            } catch (Exception e) {
                zzb.zzm("BillingBroadcastManager", "Got an exception trying to decode the purchase!", e);
                return null;
            }
        }
        return purchases;
    }
}
