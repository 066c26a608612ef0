/*
 * Loads, shows and tracks a banner ad for one platform id on top of ShowAdView. loadThirdAd checks
 * that AdPreloader holds a loaded banner source for the platform and gets that platform's
 * AdComponentFactory. It then creates a BaseBannerAdView wired to an inner BannerAdListener and
 * starts loading into the view group, and each failing step calls handleLoadAdFail with its own
 * code. The listener turns banner callbacks into the parent's load, show, refresh, click and
 * revenue reporting, using counters to tell a first show or failure from later refreshes. The
 * render methods need loadThirdAd to have set mAdsBanner first; without it they only report a
 * request status.
 */
package com.adsdk.base.main.ad.view.show;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import bannerbase.BaseBannerAdView;
import app.dialogs.AnalyticsManager;
import banner.BannerAdView;
import app.ads.listener.BannerAdCallback;
import app.component.ComponentCache;
import ads.factory.AdComponentFactory;
import listener.AdShowListener;
import app.model2.AdConfig;
import app.preload.AdPreloader;
import app.ad.report2.AdReporter;
import adsource.AdSource;
import app.tasks.Job;

import com.adsdk.core.ast.callback.AdFirebaseParam;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.android.gms.ads.AdView;

@Keep
public class ShowAdViewBanner extends ShowAdView {
    public final String TAG = DecodeUtils.decode("");
    /**
     * Set by loadThirdAd and nulled by clearAd; the methods that touch it outside the render task
     * check it for null first.
     */
    public BaseBannerAdView<?> mAdsBanner;
    public final int bannerAdSize;
    /**
     * Set by both render methods even when there is no banner to show.
     */
    public boolean isStartedLoadAd = false;
    /**
     * Set as soon as clearAd is entered, even when no banner existed or destroy threw.
     */
    public boolean hasClearAdSuccess = false;
    /**
     * Bound to the main looper, so renderShowAdView's posted task always runs on the main thread
     * whatever thread calls it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * isLarge is an inherited field, and adSize is kept for the banner's loadAd call; 1 is passed
     * as the parent's third argument.
     */
    public ShowAdViewBanner(boolean isLarge, ViewGroup viewGroup,
                            Boolean isTop,
                            int platformId, String adUnitId, int adSize, AdShowListener listener) {
        super(viewGroup, isTop, 1, platformId, adUnitId, listener);
        this.isLarge = isLarge;
        bannerAdSize = adSize;

    }

    @Override
    public boolean isStartedLoadAd() {
        return isStartedLoadAd;
    }

    @Override
    public void clearAd() {
        hasClearAdSuccess = true;
        try {
            if (mAdsBanner == null) {
                return;
            }

            mAdsBanner.destroy();
            // Nulled after destroy so later render and refresh calls skip the destroyed banner; if
            // destroy throws, the reference stays set.
            mAdsBanner = null;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getMediationAdapterClassName() {
        // Returns null both when no banner exists and when the banner throws, so callers must
        // accept null.
        if (mAdsBanner == null) return null;
        try {
            return mAdsBanner.getMediationAdapterClassName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void loadThirdAd(Context context) {
        //创建SDK 加载广告
        AdSource AdSource = AdPreloader.getInstance().getBanner(platformId);
        // Fails with -1005 when the preloader has no banner source for this platform or it is not
        // loaded yet; no banner is created then.
        if (!(AdSource != null && AdSource.isLoaded())) {
            handleLoadAdFail(context, -1005, 0, OutlineUtil.getString(DecodeUtils.decode("")).append(this.platformId).toString());
            return;
        }

        //初始化广告加载监听器
        BannerAdListener serverBannerListener = new BannerAdListener();

        //获取广告组件工厂
        AdComponentFactory adFactory = ComponentCache.getOrCreate(platformId);

        // Fails with -1009 when no component factory is available for the platform.
        if (null == adFactory) {
            handleLoadAdFail(context, -1009, 0, OutlineUtil.getString(DecodeUtils.decode("")).append(this.platformId).toString());
            return;
        }

        try {
            // Assigned before loadAd, so mAdsBanner stays set even if loadAd then throws and -1008
            // is reported.
            mAdsBanner = adFactory.createBannerAd(serverBannerListener);

            DecodeUtils.decode("");
            AnalyticsManager.appendDetail();

            if (getBidInfo() == null) {
                mAdsBanner.loadAd(isLarge, mViewGroup, context, isTop, adId, bannerAdSize, getHashmapWithCpmAndAdDataInfo());
            } else {
                getBidInfo();
                mAdsBanner.loadAd(isLarge, mViewGroup, context, isTop, adId, bannerAdSize, getHashmapWithCpmAndAdDataInfo());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any Throwable from creating or loading, errors included, is reported as -1008 with
            // the platform id and the error text.
            String msg = DecodeUtils.decode("") + platformId + DecodeUtils.decode("") + ManufacturerUtils.getErrorString(throwable);
            handleLoadAdFail(context, -1008, 0, msg);
        }
    }

    /**
     * Bridges banner callbacks to ShowAdView's reporting; each loadThirdAd call creates a new
     * listener, so its counters start at zero per load.
     */
    public final class BannerAdListener implements BannerAdCallback {
        /**
         * Any success makes later failures go unreported as load failures.
         */
        public int loadSuccessCount = 0;
        public int loadFailCount = 0;
        /**
         * Zero means the next onAdInit or onBannerReplace is the first display rather than a
         * refresh.
         */
        public int showCount = 0;

        @Override
        public final void onAdInit(Context activity) {
            // The first call shows the ad; later calls count as auto refreshes, reported to the
            // server and, when the result listener is a Job, handed to it.
            if (showCount == 0)
                onAdShow(activity);
            else {
                uploadAdBannerRefreshEventToSv();
                if (mAdResultListener instanceof Job) {
                    ((Job) mAdResultListener).process();
                }
            }
            showCount++;
        }

        @Override
        public final void onAdClosed(Context context) {
            OutlineUtil.appendAndReport(OutlineUtil.getString(DecodeUtils.decode("")), adId, TAG);
            // This callback reports a load success through the parent without a view.
            notifyAndReportLoadSuccess(context);
            loadSuccessCount++;
        }

        @Override
        public final void onAdReady(Context context, AdView v) {
            OutlineUtil.appendAndReport(OutlineUtil.getString(DecodeUtils.decode("")), adId, TAG);
            // Same success report, this time passing the AdView.
            notifyAndReportLoadSuccess(context, v);
            loadSuccessCount++;
        }

        @Override
        public final void onBannerReplace(ViewGroup viewGroup, Context context, AdView v) {
            // Same first-show rule as onAdInit; on a refresh the new AdView and group are stored
            // only when the result listener is a Job, just before it processes them.
            if (showCount == 0)
                onAdShow(viewGroup, context, v);
            else {
                uploadAdBannerRefreshEventToSv();
                if (mAdResultListener instanceof Job) {
                    mAdView = v;
                    mViewGroup = viewGroup;
                    ((Job) mAdResultListener).process();
                }
            }
            showCount++;
        }

        @Override
        public final void onAdImpression(Context context, int errorCode, int i, String s) {
            AnalyticsManager.appendDetail(TAG, OutlineUtil.getString(DecodeUtils.decode("")).append(adId).append(" | errorCode = ").append(errorCode).toString());
            // Only a failure before any success or earlier failure is reported: after one success
            // loadSuccessCount is 1, so a later failure is only counted.
            if (loadSuccessCount == 0 && loadFailCount == 0) {
                handleLoadAdFail(context, errorCode, i, s);
                // Error -1001 also destroys the banner through clearAd.
                if (errorCode == -1001) {
                    clearAd();
                }
            }
            loadFailCount++;
        }

        @Override
        public final void onPriceUpdate(double v) {
            // The updated price becomes the ad data's eCPM.
            setAdDataInfoEcpm(v);
        }

        @Override
        public final void onAdLoaded(Context context) {

            // This callback maps to the parent's dismiss handling, not to a load success.
            adDismiss(context);

        }

        @Override
        public final void onAdOpened(Context context) {
            adOpened3(null, context, null);
        }

        @Override
        public final void onAdError(Context context, int a, int b, String c) {
            adShowFailed(context, a, b, c);

        }

        @Override
        public final void onBannerAttach(ViewGroup viewGroup, Context context, AdView v) {
            // A banner attach is reported to the parent as a click, with the group and view.
            adClicked(viewGroup, context, v);
        }

        @Override
        public final void onAdRequest(Activity activity, int value) {

        }

        @Override
        public final void onAdClicked(Context context) {
            adClicked(context);
        }

        @Override
        public final void onAdEvent(@Nullable AdConfig adConfig, AdFirebaseParam adFirebaseParam) {
            // Forwards the revenue data for Firebase reporting.
            reportRecordRevenueToFirebase(adConfig, adFirebaseParam);
        }

        @Override
        public final void onAdShown(Context context, AdConfig adConfig) {
            // A shown callback is reported as a paid event with its config.
            onPaidEvent3(context, adConfig);
        }

        @Override
        public final void onBannerRefresh(ViewGroup viewGroup, Context context, AdView v) {

            // A refresh is reported through the parent's dismiss handling with the new view.
            adDismiss(viewGroup, context, v);
        }

    }

    /**
     * With a banner, posts a BannerRenderTask to paint the background and show it; without one,
     * reports request status 1 with the tag.
     */
    public ShowAdViewBanner renderShowAdView(Context context, ViewGroup bannerView, @ColorInt int color) {
        isStartedLoadAd = true;
        if (this.mAdsBanner != null) {
            handler.post(new BannerRenderTask(context, bannerView, color));
        } else {
            AdReporter.reportRequestStatus(this.platformId, 1, 0, OutlineUtil.appendString(new StringBuilder(), TAG, DecodeUtils.decode("")));
        }
        return this;
    }

    /**
     * Shows on the calling thread and only when the banner is a BannerAdView; any other banner
     * type is neither shown nor reported, and color is not applied.
     */
    public ShowAdViewBanner renderShowAdmobAdView(Context context, ViewGroup bannerView, @ColorInt int color) {
        isStartedLoadAd = true;
        if (this.mAdsBanner != null) {
            if (this.mAdsBanner instanceof BannerAdView) {
                this.mAdsBanner.showAd(context, bannerView);
            }
        } else {
            AdReporter.reportRequestStatus(this.platformId, 1, 0, OutlineUtil.appendString(new StringBuilder(), TAG, DecodeUtils.decode("")));
        }
        return this;
    }

    /**
     * Forwarded only when a banner exists; otherwise a no-op.
     */
    public void resumeAutoRefresh() {
        if (this.mAdsBanner != null)
            this.mAdsBanner.resumeAutoRefresh();
    }

    public void stopAutoRefresh() {
        if (this.mAdsBanner != null)
            this.mAdsBanner.stopAutoRefresh();
    }

    /**
     * Captures the arguments so the later main-thread run applies the color and shows the banner
     * into that group.
     */
    public final class BannerRenderTask implements Runnable {
        public final Context context;
        public final ViewGroup group;
        public final int color;

        public BannerRenderTask(Context context, ViewGroup group, int color) {
            this.context = context;
            this.group = group;
            this.color = color;
        }

        @Override
        public final void run() {
            ViewGroup group = this.group;
            // Any exception, including a banner cleared between posting and running, is swallowed,
            // so the show is silently skipped.
            try {
                group.setBackgroundColor(color);
                mAdsBanner.showAd(context, group);
            } catch (Exception ignored) {

            }
        }
    }

    public boolean hasClearAdSuccess() {
        return hasClearAdSuccess;
    }

}
