/*
 * Serves queued banner show requests from the AdCacheQueue singleton, with one manager per banner
 * size kept in a shared registry. showAd takes the oldest request. If its view or banner is gone,
 * the banner was cleared, or its Activity is finishing, showAd reports the miss and hands any
 * remaining requests to the manager for that request's size. Otherwise the request goes to
 * BannerAdManager, by the normal or the shared-cache path depending on its shareTag.
 * onAdUnavailable drops the newest request, reports it, and likewise hands on the rest.
 */
package app.ad.cache3;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.runtime.AdCacheQueue;
import ad.runtime.AdCompletionCallback;
import ad.show.callback.AdShowCallback;
import candidate.AdCandidate;
import ads.cache.AdCache;
import app.ad.banner2.BannerAdLoader;
import app.ad.listener2.AdShowListener;
import app.ad.report2.AdReporter;
import app.ads.banner.BannerAdManager;
import app.container.ServiceContainer;

public final class BannerCacheManager extends AdCache<BannerAdLoader> {
    public int bannerSize = -1;

    /**
     * Registry keyed by banner size, for example 1001 or 1002. It is created lazily and filled
     * only under the class lock, so concurrent callers here share one manager per size.
     */
    public static volatile SparseArray<BannerCacheManager> instances;

    @Override
    public AdShowCallback getCallback() {
        // The listener is looked up by this manager's bannerSize, which the registry sets right
        // after construction.
        return AdConfigManager.getInstance().getBannerCacheAdListener(bannerSize);
    }

    @Override
    public AdCandidate createAdView(long loadStartTime, String placementId, String instanceId,
                                    AdDataInfo adDataInfo, AdShowListener adShowCallback) {
        // The listener must be an AdCache.CallbackForwarder or the cast throws ClassCastException;
        // uuid is the inherited identifier passed on to the candidate.
        AdCandidate adCandidate = new BannerAdLoader(loadStartTime, placementId,
                instanceId, adDataInfo, uuid, (AdCache.CallbackForwarder) adShowCallback);
        return adCandidate;
    }


    @Override
    public void showAd(Context context, ShowAdView adView){

        if(AdCacheQueue.getInstance().getCount() <= 0){
            return;
        }

        AdCacheQueue.QueuedAd queuedAd = null;
        try {
            // Takes the oldest request, first in first out. An exception during removal is printed
            // and leaves queuedAd null, so the method ends without showing anything.
            queuedAd = AdCacheQueue.getInstance().queue.size() > 0 ? AdCacheQueue.getInstance().queue.removeFirst() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //进行展示
        if (queuedAd != null) {
            // A null from either reference, a banner whose ad was cleared, or a finishing Activity
            // host diverts to the reload path below instead of showing.
            ViewGroup mBannerView = queuedAd.bannerViewRef.get();
            ShowAdViewBanner adViewBanner = queuedAd.bannerRef.get();
            // 视图已回收、广告已清除或页面正在关闭时不展示，改为重新加载
            if (mBannerView == null || adViewBanner == null || adViewBanner.hasClearAdSuccess()
                    || (mBannerView.getContext() instanceof Activity
                    && ((Activity) mBannerView.getContext()).isFinishing())) {
                String placementId = queuedAd.placementId;

                int bannerSize = queuedAd.bannerSize;
                // Event code 8 marks size 1002 and code 1 any other size. The second argument 1
                // tells this discard apart from the 0 sent by onAdUnavailable.
                if (bannerSize == 1002) {
                    AdReporter.reportSdkEvent(8, 1, this.placementId, placementId);
                } else {
                    AdReporter.reportSdkEvent(1, 1, this.placementId, placementId);
                }
                // The failed request is already removed; the next one is dispatched only if others
                // remain.
                if (AdCacheQueue.getInstance().getCount() <= 0) {
                    return;
                }
                BannerCacheManager adManager = null;
                // Under the class lock the registry and the per-size manager are each created once
                // and then reused. Example: a size 1002 request with no entry creates a manager,
                // sets its bannerSize to 1002 and stores it, so later 1002 requests reuse it.
                synchronized (BannerCacheManager.class) {
                    if (instances == null) {
                        instances = new SparseArray<BannerCacheManager>();
                    }
                    adManager = instances.get(bannerSize);
                    if (adManager == null) {
                        adManager = new BannerCacheManager();
                        adManager.bannerSize = bannerSize;
                        instances.put(bannerSize, adManager);

                    }
                }
                // Hands the queue to the manager for the failed request's size, then returns so
                // this request is not shown as well.
                adManager.show(context);
                return;
            }
        }

        if(queuedAd != null){
            AdCompletionCallback adCompletionCallback = queuedAd.callbackRef.get();
            ViewGroup mBannerView = queuedAd.bannerViewRef.get();
            String shareTag = queuedAd.shareTag;
            String placementId = queuedAd.placementId;

            int bannerSize = queuedAd.bannerSize;
            int adCount = queuedAd.adCount;
            Boolean isTop = queuedAd.isTop;
            boolean only = queuedAd.only;


            // A null shareTag, or one equal to the decoded default, uses the ordinary per-size
            // cache. Any other tag selects the shared cache, which is addressed by tag and does
            // not take bannerSize or only.
            if (shareTag == null || shareTag.equals(DecodeUtils.a(""))) {
                //走普通缓存逻辑
                BannerAdManager bannerAdManager = ServiceContainer.Holder.instance.bannerAdManager;
                bannerAdManager.showBanner(bannerSize, adCount, context,
                        mBannerView, adCompletionCallback, isTop,
                        placementId, only, true);
                return ;
            } else {
                //走支持共享缓存的逻辑
                BannerAdManager bannerManager = ServiceContainer.Holder.instance.bannerAdManager;
                bannerManager.showBannerView(context, isTop, shareTag, mBannerView, adCount, placementId, adCompletionCallback);
            }
        }
    }

    @Override
    public void onAdUnavailable(Context context){
        if (AdCacheQueue.getInstance().getCount() > 0) {
            AdCacheQueue.QueuedAd queuedAd = null;
            try {
                // Unlike showAd, this drops the newest request, with removeLast, and reports it
                // with status 0.
                queuedAd = AdCacheQueue.getInstance().queue.size() > 0 ? AdCacheQueue.getInstance().queue.removeLast() : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (queuedAd != null) {
                int bannerSize = queuedAd.bannerSize;
                String placementId = queuedAd.placementId;
                if (bannerSize == 1002) {
                    AdReporter.reportSdkEvent(8, 0, this.placementId, placementId);
                } else
                    AdReporter.reportSdkEvent(1, 0, this.placementId, placementId);
                if (AdCacheQueue.getInstance().getCount() <= 0) {
                    return;
                }
                BannerCacheManager adManager = null;
                synchronized (BannerCacheManager.class) {
                    if (instances == null) {
                        instances = new SparseArray<BannerCacheManager>();
                    }
                    adManager = instances.get(bannerSize);
                    if (adManager == null) {
                        adManager = new BannerCacheManager();
                        adManager.bannerSize = bannerSize;
                        instances.put(bannerSize, adManager);

                    }
                }
                adManager.show(context);
            }
        }
    }

}
