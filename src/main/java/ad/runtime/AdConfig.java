package ad.runtime;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.core.ast.callback.AdFirebaseParam;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.android.gms.ads.AdView;

import ads.AbstractAdController;
import ads.factory.AdComponentFactory;
import app.ad.report2.AdReporter;
import app.ads.listener.BannerAdCallback;
import app.component.ComponentCache;
import app.preload.AdPreloader;
import listener.AdShowListener;

/**
 * The interstitial ad view (ad type 2): loads through the platform's interstitial adapter and shows it full screen.
 */
public final class AdConfig extends ShowAdView {
    public final String logTag = DecodeUtils.a("");
    public AbstractAdController<?> adapter;
    public boolean loadStarted = false;
    public boolean destroyed = false;

    public AdConfig(int platformId, String adId, AdShowListener listener) {
        super(2, platformId, adId, listener);
    }

    private boolean isSourceInited() {
        return AdPreloader.getInstance().getBanner(platformId) != null
                && AdPreloader.getInstance().getBanner(platformId).isLoaded();
    }

    public boolean show(@Nullable Activity activity) {
        if (!isSourceInited() || !isLoadedSuccess() || isAdExpired()) {
            AdReporter.reportRequestStatus(platformId, 2, 0, logTag + " | isInited : " + isSourceInited()
                    + " | isLoaded : " + isLoadedSuccess() + " | isAdExpired : " + isAdExpired());
            return false;
        }
        loadStarted = true;
        if (adapter == null || !adapter.isReady(activity)) {
            if (adapter == null) {
                AdReporter.reportRequestStatus(platformId, 2, 0, logTag + DecodeUtils.a(""));
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean isStartedLoadAd() {
        return loadStarted;
    }

    @Override
    public void clearAd() {
        destroyed = true;
        try {
            if (adapter == null) {
                return;
            }
            adapter.onLoad();
            adapter = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getMediationAdapterClassName() {
        if (adapter == null) {
            return null;
        }
        try {
            return adapter.getAdType();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void loadThirdAd(Context context) {
        if (!isSourceInited()) {
            handleLoadAdFail(context, -1005, 0, OutlineUtil.getString(DecodeUtils.a("")).append(platformId).toString());
            return;
        }
        AdComponentFactory factory = ComponentCache.getOrCreate(platformId);
        if (factory == null) {
            handleLoadAdFail(context, -1009, 0, OutlineUtil.getString(DecodeUtils.a("")).append(platformId).toString());
            return;
        }
        try {
            destroyed = false;
            adapter = factory.createNativeAd(new Builder());
            if (adapter == null) {
                handleLoadAdFail(context, -1009, 0, OutlineUtil.getString(DecodeUtils.a("")).append(platformId).toString());
                return;
            }
            getBidInfo();
            adapter.trackEvent(adId, getHashmapWithCpmAndAdDataInfo());
        } catch (Throwable e) {
            e.printStackTrace();
            handleLoadAdFail(context, -1008, 0, DecodeUtils.a("") + platformId + DecodeUtils.a("")
                    + ManufacturerUtils.getErrorString(e));
        }
    }

    /**
     * Events of the interstitial adapter.
     */
    public final class Builder implements BannerAdCallback {
        @Override
        public void onAdInit(Context context) {
            onAdShow(context);
        }

        @Override
        public void onPriceUpdate(double price) {
            setAdDataInfoEcpm(price);
        }

        @Override
        public void onAdLoaded(Context context) {
            adDismiss(context);
            clearAd();
        }

        @Override
        public void onAdOpened(Context context) {
        }

        @Override
        public void onAdError(Context context, int errorCode, int subCode, String message) {
            adShowFailed(context, errorCode, subCode, message);
        }

        @Override
        public void onBannerAttach(ViewGroup container, Context context, AdView adView) {
        }

        @Override
        public void onAdClosed(Context context) {
            notifyAndReportLoadSuccess(context);
        }

        @Override
        public void onAdRequest(Activity activity, int value) {
        }

        @Override
        public void onAdClicked(Context context) {
            adClicked(context);
        }

        @Override
        public void onAdReady(Context context, AdView adView) {
            notifyAndReportLoadSuccess(context, adView);
        }

        @Override
        public void onAdEvent(@Nullable app.model2.AdConfig config, AdFirebaseParam param) {
            reportRecordRevenueToFirebase(config, param);
        }

        @Override
        public void onAdShown(Context context, app.model2.AdConfig config) {
            onPaidEvent3(context, config);
        }

        @Override
        public void onBannerRefresh(ViewGroup container, Context context, AdView adView) {
        }

        @Override
        public void onBannerReplace(ViewGroup container, Context context, AdView adView) {
            onAdShow(context, adView);
        }

        @Override
        public void onAdImpression(Context context, int errorCode, int subCode, String message) {
            handleLoadAdFail(context, errorCode, subCode, message);
        }
    }
}
