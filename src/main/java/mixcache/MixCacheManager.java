package mixcache;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.loader.AdLoader2;
import ad.runtime.AdCacheQueue;
import ad.runtime.AdCompletionCallback;
import ad.show.callback.AdShowCallback;
import app.ad.banner2.BannerAdLoader;
import app.ad.listener2.AdShowListener;
import app.ad.report2.AdReporter;
import app.ads.banner.BannerAdManager;
import app.container.ServiceContainer;
import candidate.AdCandidate;
import controller.AdControllerCache;

/**
 * Banner cache of the mixed strategy (AdControllerCache builds it when the placement's strategy
 * is not the waterfall one): loads like the other mixed loaders, then hands the queued banner
 * requests (AdCacheQueue) the cached ad, as the waterfall BannerCacheManager does.
 */
public final class MixCacheManager extends AdLoader2<BannerAdLoader> {
    public int bannerSize = -1;

    @Override
    public AdShowCallback getListener() {
        return AdConfigManager.getInstance().getBannerCacheAdListener(bannerSize);
    }

    @Override
    public AdCandidate createSource(long loadStartTime, String placementId, String instanceId,
                                    AdDataInfo adDataInfo, AdShowListener adapter) {
        return new BannerAdLoader(loadStartTime, placementId, instanceId, adDataInfo, requestId, null);
    }

    @Override
    public void showAd(Context context, ShowAdView adView) {
        if (AdCacheQueue.getInstance().getCount() <= 0) {
            return;
        }
        AdCacheQueue.QueuedAd queuedAd = null;
        try {
            queuedAd = AdCacheQueue.getInstance().queue.size() > 0 ? AdCacheQueue.getInstance().queue.removeFirst() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (queuedAd == null) {
            return;
        }
        ViewGroup bannerView = queuedAd.bannerViewRef.get();
        ShowAdViewBanner adViewBanner = queuedAd.bannerRef.get();
        // A recycled view, a cleared banner or a closing page gets nothing; the next request is served.
        if (bannerView == null || adViewBanner == null || adViewBanner.hasClearAdSuccess()
                || (bannerView.getContext() instanceof Activity && ((Activity) bannerView.getContext()).isFinishing())) {
            AdReporter.reportSdkEvent(queuedAd.bannerSize == 1002 ? 8 : 1, 1, this.placementId, queuedAd.placementId);
            if (AdCacheQueue.getInstance().getCount() > 0) {
                AdControllerCache.getController(queuedAd.bannerSize).show(context);
            }
            return;
        }
        AdCompletionCallback callback = queuedAd.callbackRef.get();
        BannerAdManager bannerAdManager = ServiceContainer.Holder.instance.bannerAdManager;
        if (queuedAd.shareTag == null || queuedAd.shareTag.equals(DecodeUtils.a(""))) {
            bannerAdManager.showBanner(queuedAd.bannerSize, queuedAd.adCount, context, bannerView, callback,
                    queuedAd.isTop, queuedAd.placementId, queuedAd.only, true);
        } else {
            bannerAdManager.showBannerView(context, queuedAd.isTop, queuedAd.shareTag, bannerView,
                    queuedAd.adCount, queuedAd.placementId, callback);
        }
    }

    @Override
    public void onAllFailed(Context context) {
        if (AdCacheQueue.getInstance().getCount() <= 0) {
            return;
        }
        AdCacheQueue.QueuedAd queuedAd = null;
        try {
            queuedAd = AdCacheQueue.getInstance().queue.size() > 0 ? AdCacheQueue.getInstance().queue.removeLast() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (queuedAd != null) {
            AdReporter.reportSdkEvent(queuedAd.bannerSize == 1002 ? 8 : 1, 0, this.placementId, queuedAd.placementId);
            if (AdCacheQueue.getInstance().getCount() > 0) {
                AdControllerCache.getController(queuedAd.bannerSize).show(context);
            }
        }
    }
}
