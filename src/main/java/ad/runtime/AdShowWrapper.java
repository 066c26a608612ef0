/*
 * Wraps a third-party mediation banner adapter in the ShowAdView base class. loadThirdAd checks
 * that AdPreloader has a loaded banner source for platformId, gets a factory from ComponentCache,
 * creates the adapter with a MediationAdListener and starts its load. The inner listener routes
 * the adapter's callbacks back into base-class methods for load success, show, click, revenue,
 * dismissal and failure. showAd re-checks readiness and expiry before asking the adapter to show,
 * and clearAd releases the adapter. Every path shares the mediationAd field, which is null before
 * loading, after clearAd and after the adapter reports onAdLoaded.
 */
package ad.runtime;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import listener.AdShowListener;
import app.ad.report2.AdReporter;
import app.ads.listener.BannerAdCallback;
import app.component.ComponentCache;
import app.dialogs.AnalyticsManager;
import app.model2.AdConfig;
import app.preload.AdPreloader;
import ads.factory.AdComponentFactory;
import mediation.BannerAdapter;
import adsource.AdSource;

import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.core.ast.callback.AdFirebaseParam;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.android.gms.ads.AdView;

/**
 * AdShow类
 */
public final class AdShowWrapper extends ShowAdView {
    /**
     * Prefix placed before each status and detail message this wrapper reports.
     */
    public final String logTag = DecodeUtils.decode("");

    /**
     * Adapter created by loadThirdAd; showAd, clearAd and getMediationAdapterClassName all act on
     * it and treat null as no adapter.
     */
    public BannerAdapter<?> mediationAd;

    /**
     * Set only by showAd once the readiness checks pass, whether or not the show succeeded, and
     * returned by isStartedLoadAd.
     */
    public boolean loadStarted = false;

    public AdShowWrapper(int platformId,String adId, AdShowListener listener) {
        // The same type code 6 is passed to AdReporter.reportRequestStatus in showAd.
        super(6,platformId,adId,listener);
    }

    /**
     * 展示接口
     */
    public boolean showAd(@Nullable Activity activity) {
        AdSource adSource = AdPreloader.getInstance().getBanner(platformId);
        boolean isInited = adSource != null && adSource.isLoaded();// 是否初始化
        // A show needs all three: a loaded banner source, a successful load and an unexpired ad.
        // Otherwise the report lists each flag, no show is attempted, and loadStarted stays
        // unchanged.
        if (!isInited || !isLoadedSuccess() || isAdExpired()) {
            AdSource currentSource = AdPreloader.getInstance().getBanner(platformId);
            AdReporter.reportRequestStatus(this.platformId,6,0,logTag + " | isInited : " + (currentSource != null && currentSource.isLoaded()) + " | isLoaded : " + isLoadedSuccess() + " | isAdExpired : " + isAdExpired());
            return false;
        }

        // A null adapter counts as a failed show, and it gets an extra status report that an
        // adapter refusing to show does not.
        boolean showResult = mediationAd != null && mediationAd.show(activity);// 展示结果
        if (!showResult) {
            if (mediationAd == null) {
                AdReporter.reportRequestStatus(this.platformId,6,0,logTag + DecodeUtils.decode(""));
            }
            DecodeUtils.decode("");
            AnalyticsManager.logShowFailure();
        }

        loadStarted = true;
        return showResult;
    }

    /**
     * 清除广告
     */
    @Override
    public void clearAd() {
        try {
            if (mediationAd == null) return;
            // Nulling the field after release stops later calls from reusing a released adapter;
            // if release throws, the exception is only printed and the field keeps its reference.
            mediationAd.release();
            mediationAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取广告适配器类名
     */
    @Override
    public String getMediationAdapterClassName() {
        // Returns null both when no adapter exists and when the adapter throws while giving its
        // name.
        if (mediationAd == null) {
            DecodeUtils.decode("");
            AnalyticsManager.logMissingAdapter();
            return null;
        }
        try {
            return mediationAd.getMediationAdapterName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送三方广告请求
     */
    @Override
    public void loadThirdAd(final Context context) {
        AdSource adSource = AdPreloader.getInstance().getBanner(platformId);
        boolean isInited = adSource != null && adSource.isLoaded();// 是否初始化
        // Failures before an adapter exists use code -1005 with platformId appended, and
        // mediationAd keeps whatever value it had.
        if (!isInited) {// 未初始化，加载失败
            handleLoadAdFail(context, -1005, 0, OutlineUtil.getString(DecodeUtils.decode("")).append(platformId).toString());
            return;
        }
        final MediationAdListener mediationAdListener = new MediationAdListener();// 中介广告监听器

        AdComponentFactory factory = ComponentCache.getOrCreate(platformId);// 广告组件工厂
        if (factory == null) {
            handleLoadAdFail(context, -1005, 0, OutlineUtil.getString(DecodeUtils.decode("")).append(platformId).toString());
            return;
        }
        try {
            mediationAd = factory.createFullScreenAd(mediationAdListener);// 创建中介广告
            // A factory that returns null ends the load without any failure callback.
            if (mediationAd == null) return;
            // Bid and non-bid paths load with the same ad id and parameter map; the bid path first
            // calls clear on the new adapter.
            if (getBidInfo() == null) {// 不是竞价广告
                mediationAd.load(adId, getHashmapWithCpmAndAdDataInfo());// 加载广告
            } else {
                getBidInfo();
                mediationAd.clear();
                mediationAd.load(adId, getHashmapWithCpmAndAdDataInfo());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any Throwable from creating or loading, errors included, becomes a -1008 failure
            // carrying platformId and the error's text.
            handleLoadAdFail(context, -1008, 0, DecodeUtils.decode("") + platformId + DecodeUtils.decode("") + ManufacturerUtils.getErrorString(e));
        }
    }

    @Override
    public boolean isStartedLoadAd() {
        return loadStarted;
    }

    /**
     * Maps each adapter callback onto a base-class method of the enclosing wrapper, using its adId
     * and logTag.
     */
    public final class MediationAdListener implements BannerAdCallback {

        @Override
        public void onAdEvent(@androidx.annotation.Nullable AdConfig adPage, AdFirebaseParam param) {
            reportRecordRevenueToFirebase(adPage, param);
        }

        @Override
        public void onPriceUpdate(double ecpmValue) {
            setAdDataInfoEcpm(ecpmValue);
        }

        @Override
        public void onAdReady(Context context, AdView adBean) {
            // Appends adId to the decoded text and reports it under logTag, then tells the base
            // class the load succeeded with this banner view.
            StringBuilder sb = OutlineUtil.getString(DecodeUtils.decode(""));
            OutlineUtil.appendAndReport(sb, adId, logTag);
            notifyAndReportLoadSuccess(context, adBean);
        }

        @Override
        public void onBannerRefresh(final ViewGroup container, Context context, final AdView view) {
        }

        @Override
        public void onBannerAttach(ViewGroup container, Context context, AdView view) {
        }

        @Override
        public void onBannerReplace(final ViewGroup container, Context context, final AdView view) {
            // A replaced banner is treated as a new show of the given view.
            onAdShow(context,view);
        }

        @Override
        public void onAdClicked(Context context) {
            adClicked(context);
        }

        @Override
        public void onAdShown(Context context, AdConfig adPage) {
            onPaidEvent3(context, adPage);
        }

        @Override
        public void onAdOpened(Context context) {
        }

        @Override
        public void onAdClosed(Context context) {
            StringBuilder sb = OutlineUtil.getString(DecodeUtils.decode(""));
            OutlineUtil.appendAndReport(sb, adId, logTag);
            // Reports in the same way as onAdReady but calls the notifyAndReportLoadSuccess
            // overload that takes no view.
            notifyAndReportLoadSuccess(context);
        }

        @Override
        public void onAdLoaded(Context context) {
            // Notifies dismissal, then clearAd releases the adapter and nulls mediationAd, so
            // loadThirdAd must run again before showAd can succeed.
            adDismiss(context);
            clearAd();
        }

        @Override
        public void onAdError(Context context, int code, int subCode, String message) {
            adShowFailed(context, code, subCode, message);
        }

        @Override
        public void onAdImpression(Context context, int code, int subCode, String message) {
            // Records the code under logTag, then passes all the values to the load-failure
            // handler.
            AnalyticsManager.appendDetail(logTag, DecodeUtils.decode("") + code);
            handleLoadAdFail(context, code, subCode, message);
        }

        @Override
        public void onAdInit(Context context) {
            onAdShow(context);
        }

        @Override
        public void onAdRequest(Activity activity, int retryCount) {

        }
    }
}
