/*
 * Declares the fifteen callbacks a banner listener must implement. They cover init, request, load,
 * ready, price, impression, shown, click, open, close, error and generic event reports. Three
 * further hooks receive the container and the Google Mobile Ads AdView when a banner is attached,
 * refreshed or replaced. No default bodies exist, so each implementer supplies every method.
 */
package app.ads.listener;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.model2.AdConfig;

import com.adsdk.core.ast.callback.AdFirebaseParam;
import com.google.android.gms.ads.AdView;

public interface BannerAdCallback {
    void onAdInit(Context ctx);
    void onPriceUpdate(double price);
    void onAdLoaded(Context ctx);
    void onAdOpened(Context ctx);
    void onAdError(Context ctx, int adType, int errorCode, String placementId);
    void onBannerAttach(ViewGroup container, Context ctx, AdView adView);
    void onAdClosed(Context ctx);
    void onAdRequest(Activity activity, int adType);
    void onAdClicked(Context ctx);
    void onAdReady(Context ctx, AdView adView);
    void onAdEvent(@Nullable AdConfig config, AdFirebaseParam param);
    void onAdShown(Context ctx, AdConfig config);
    void onBannerRefresh(ViewGroup container, Context ctx, AdView adView);
    void onBannerReplace(ViewGroup container, Context ctx, AdView adView);
    void onAdImpression(Context ctx, int adType, int impressionCount, String placementId);
}
