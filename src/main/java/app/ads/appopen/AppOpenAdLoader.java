package app.ads.appopen;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ad.fullscreen.FullScreenAdListener;
import app.board.DashboardActionHandler;
import appopen.AppOpenAdHolder;

/**
 * Load callback of an AdMob app-open ad: keeps the ad in its holder and wires its show and paid events.
 */
public final class AppOpenAdLoader extends AppOpenAd.AppOpenAdLoadCallback {
    public final Context context;
    public final AppOpenAdHolder adHolder;
    public final String unitId;

    public AppOpenAdLoader(Context context, AppOpenAdHolder adHolder, String unitId) {
        this.context = context;
        this.adHolder = adHolder;
        this.unitId = unitId;
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd ad) {
        adHolder.appOpenAd = ad;
        ad.setFullScreenContentCallback(new FullScreenAdListener(context, this));
        ad.setOnPaidEventListener(new DashboardActionHandler(this));
        adHolder.forwardPause(context);
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        adHolder.forwardFailure(context, -1001, loadAdError.getCode(), adHolder.tag + " | " + unitId + " | " + loadAdError);
    }
}
