package adlistener;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import adinfo.AdInfoFactory;
import app.ads.wrapper.AdListenerWrapper;
import app.model2.AdConfig;
import revenue.AdRevenueFactory;

/**
 * Paid events of an AdMob interstitial: the revenue goes to the adapter's callback.
 */
public final class PaidEventListener implements OnPaidEventListener {
    public final AdListenerWrapper<?> adapter;
    public final Context context;
    public final String adUnitId;
    public final InterstitialAd ad;

    public PaidEventListener(AdListenerWrapper<?> adapter, Context context, String adUnitId, InterstitialAd ad) {
        this.adapter = adapter;
        this.context = context;
        this.adUnitId = adUnitId;
        this.ad = ad;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        AdConfig revenue = AdRevenueFactory.create(2, adValue);
        adapter.forwardLoad(context, revenue);
        AdapterResponseInfo responseInfo = null;
        try {
            responseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
        } catch (Exception e) {
            // reported without the adapter information
        }
        adapter.forwardParams(revenue, AdInfoFactory.create(responseInfo, adUnitId, adValue, ""));
    }
}
