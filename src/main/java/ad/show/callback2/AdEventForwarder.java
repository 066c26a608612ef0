/*
 * Adapts the AdInitializer callback interface onto a CustomShowAdView, mapping each callback to
 * one method of that view or its ShowAdView base. The mapping does not follow the method names:
 * onAdLoaded dismisses, onAdClosed reports load success, onAdImpression handles a load failure and
 * onAdInit triggers onAdShow. Callers must follow the meanings chosen here. adTag appears only in
 * the analytics detail string, and the request, open, attach and refresh callbacks do nothing.
 */
package ad.show.callback2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.core.ast.callback.AdFirebaseParam;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.android.gms.ads.AdView;

import app.dialogs.AnalyticsManager;
import app.init.AdInitializer;
import listener.AdShowListener;
import app.model2.AdConfig;
import ad.runtime.CustomShowAdView;

/**
 * The two final fields fix one forwarder to one tag and one view for its lifetime.
 */
public final class AdEventForwarder implements AdInitializer {
    public final String adTag;
    public final CustomShowAdView adView;

    public AdEventForwarder(String adTag, CustomShowAdView adView) {
        this.adTag = adTag;
        this.adView = adView;
    }

    @Override
    public final void initialize(final Context context) {
        ShowAdView showAdView = this.adView;
        // The listener is read from the view at call time, so a listener set on the view later is
        // still used. When it is null the call does nothing.
        AdShowListener resultListener = showAdView.mAdResultListener;
        if (resultListener != null) {
            resultListener.showSplash(context, showAdView.adType, showAdView.platformId, showAdView.adId, showAdView);
        }
    }

    @Override
    public final void onAdLoaded(final Context context) {
        this.adView.adDismiss(context);
    }

    @Override
    public final void onAdReady(final Context context, final AdView view) {
        StringBuilder string = OutlineUtil.getString(DecodeUtils.decode(""));
        ShowAdView showAdView = this.adView;
        string.append(showAdView.adId).append(DecodeUtils.decode(""));
        // Passes the ready AdView so the view reports load success together with the loaded
        // banner; onAdClosed uses the one-argument overload instead.
        showAdView.notifyAndReportLoadSuccess(context, view);
    }

    @Override
    public final void onAdShown(final Context context, final AdConfig adConfig) {
        this.adView.onPaidEvent3(context, adConfig);
    }

    @Override
    public final void onPriceUpdate(final double ecpm) {
        // The eCPM value is stored on the view unchanged; no conversion or range check happens
        // here.
        this.adView.setAdDataInfoEcpm(ecpm);
    }

    @Override
    public final void onAdError(final Context context, final int errorCode, final int platformCode, final String message) {
        // errorCode, platformCode and message pass through untouched, so the caller's codes reach
        // the view exactly as given.
        this.adView.adShowFailed(context, errorCode, platformCode, message);
    }

    @Override
    public final void onAdClicked(final Context context) {
        this.adView.adClicked(context);
    }

    @Override
    public final void onAdRequest(final Activity activity, final int i) {
    }

    @Override
    public final void onAdEvent(@Nullable final AdConfig adConfig, final AdFirebaseParam adFirebaseParam) {
        // adConfig is passed on to reportRecordRevenueToFirebase as is, including when it is null.
        this.adView.reportRecordRevenueToFirebase(adConfig, adFirebaseParam);
    }

    @Override
    public final void onAdInit(final Context context) {
        this.adView.onAdShow(context);
    }

    @Override
    public final void onAdClosed(final Context context) {
        StringBuilder string = OutlineUtil.getString(DecodeUtils.decode(""));
        ShowAdView showAdView = this.adView;
        string.append(showAdView.adId).append(DecodeUtils.decode(""));
        showAdView.notifyAndReportLoadSuccess(context);
    }

    @Override
    public final void onAdOpened(final Context context) {
    }

    @Override
    public final void onAdImpression(final Context context, final int errorCode, final int platformCode, final String message) {
        // Records the tag and errorCode through AnalyticsManager before the failure handling, so
        // the detail is logged even if handleLoadAdFail throws.
        AnalyticsManager.appendDetail(DecodeUtils.decode(""), new StringBuilder(DecodeUtils.decode("")).append(this.adTag).append(DecodeUtils.decode("")).append(errorCode).toString());
        this.adView.handleLoadAdFail(context, errorCode, platformCode, message);
    }

    @Override
    public final void onBannerAttach(final ViewGroup viewGroup, final Context context, final AdView view) {
    }

    @Override
    public final void onBannerRefresh(final ViewGroup viewGroup, final Context context, final AdView view) {
    }

    @Override
    public final void onBannerReplace(final ViewGroup viewGroup, final Context context, final AdView view) {
        // A replaced banner is treated as shown: onAdShow receives the new AdView along with the
        // context.
        this.adView.onAdShow(context, view);
    }
}
