/*
 * Serves mixed banner/native ads from the shared BannerCache queue. showAd takes the oldest queued
 * banner. If BannerCache reports it as releasable, it reports event 7 with code 1 and, when more
 * banners remain, calls show on the lazily created singleton. Otherwise it shows that banner
 * through the container's ad cache manager, using the banner's stored size, container, listener,
 * position and scene. onAdUnavailable takes the newest banner, reports event 7 with code 0, and
 * calls show on the singleton while any remain.
 */
package app.ad.cache2;

import android.content.Context;
import android.view.ViewGroup;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.runtime.BannerCache;
import ad.runtime.AdCompletionCallback;
import app.ad.report2.AdReporter;
import app.container.ServiceContainer;
import app.adcache.AdCacheManager;
import ad.show.callback.AdShowCallback;
import candidate.AdCandidate;
import app.ad.listener2.AdShowListener;
import ads.cache.AdCache;
import app.ad.view.AdViewFactory;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * 混合Banner/Native广告缓存
 */
public final class MixBannerCache extends AdCache<AdViewFactory> {
    /**
     * Created lazily in showAd and onAdUnavailable; volatile so the double-checked locking there
     * publishes a fully built object to other threads.
     */
    public static volatile MixBannerCache instance;

    @Override
    public final AdShowCallback getCallback() {
        return AdConfigManager.getInstance().getMixBannerNativeCacheAdListener();
    }

    @Override
    public final AdCandidate createAdView(long requestId, String positionId, String placementId, AdDataInfo data, final AdShowListener listener) {
        // The listener is cast to AdCache.CallbackForwarder, so callers must pass that type or
        // this throws a ClassCastException; uuid is the inherited cache field, not the request id.
        return new AdViewFactory(requestId,
                positionId, placementId, data, uuid, (AdCache.CallbackForwarder) listener);
    }

    @Override
    public final void showAd(Context context, ShowAdView view) {
        int cachedCount = BannerCache.getInstance().size();
        // With an empty queue the method does nothing at all.
        if (cachedCount > 0) {

            // 取banner缓存，取到就去展示广告
            BannerCache banners = BannerCache.getInstance();
            LinkedBlockingDeque<BannerCache.CachedBanner> queue = banners.entries;

            BannerCache.CachedBanner banner = null;
            // 保证有数据
            if (queue.size() > 0) {

                // Another thread can empty the queue between the size check and removeFirst, which
                // then throws; the catch leaves banner null, so both branches below are skipped.
                try {
                    banner = queue.removeFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (banner != null) {
                // A releasable banner is not shown; its drop is reported with code 1 and the next
                // queued banner is tried through the singleton instead.
                if (BannerCache.getInstance().isReleasable(banner)) {
                    AdReporter.reportSdkEvent(7, 1, this.placementId, banner.sceneId);

                    // 上报后去检查队列有没下一个数据
                    if (BannerCache.getInstance().size() <= 0) {
                        // Stops here when the report left nothing queued, so show is only asked
                        // for when another banner is waiting.
                        return;
                    }

                    if (MixBannerCache.instance == null) {
                        synchronized (MixBannerCache.class) {
                            if (MixBannerCache.instance == null) {
                                MixBannerCache.instance = new MixBannerCache();
                            }
                        }
                    }

                    MixBannerCache.instance.show(context);
                    return;
                }
            }

            // Reached only for a banner that was removed but is not releasable; it is shown with
            // the size, container and listener stored when it was queued.
            if (banner != null) {
                BannerCache.CachedBanner cached = banner;
                AdCompletionCallback adListener = cached.listener.get();
                ViewGroup callbackContainer = cached.container.get();
                String positionId = cached.positionId;
                String sceneId = cached.sceneId;
                int heightDp = cached.heightDp;
                int widthDp = cached.widthDp;
                // A null position id, or one equal to the decoded default, is sent as that decoded
                // default; any other id is sent unchanged, and the other arguments match in both
                // branches.
                if (positionId == null || positionId.equals(DecodeUtils.a(""))) {
                    AdCacheManager trackingManager =
                            ServiceContainer.Holder.instance.adCacheManager;
                    boolean isLarge = view.isLarge;
                    trackingManager.showBanner(widthDp, heightDp, context, callbackContainer, adListener,
                            DecodeUtils.a(""), sceneId, isLarge, true);
                } else {
                    ServiceContainer.Holder.instance.adCacheManager.showBanner(widthDp, heightDp, context, callbackContainer, adListener,
                            positionId, sceneId, view.isLarge, true);
                }
            }
        }
    }

    @Override
    public final void onAdUnavailable(Context context) {
        int cachedCount = BannerCache.getInstance().size();
        if (cachedCount > 0) {

            BannerCache cache = BannerCache.getInstance();
            LinkedBlockingDeque<BannerCache.CachedBanner> queue = cache.entries;

            BannerCache.CachedBanner banner = null;

            if (queue.size() > 0) {

                try {
                    // Takes from the tail, the opposite end from showAd, so the most recently
                    // queued banner is the one dropped; removal failures leave banner null as in
                    // showAd.
                    banner = queue.removeLast();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (banner != null) {
                // Code 0 marks the unavailable case, against code 1 for the releasable case in
                // showAd.
                AdReporter.reportSdkEvent(7, 0, this.placementId, banner.sceneId);
            }

            // Even with no banner removed, the singleton is still asked to show when the queue is
            // non-empty.
            if (BannerCache.getInstance().size() <= 0) {
                return;
            }

            if (MixBannerCache.instance == null) {
                synchronized (MixBannerCache.class) {
                    if (MixBannerCache.instance == null) {
                        MixBannerCache.instance = new MixBannerCache();
                    }
                }
            }

            MixBannerCache.instance.show(context);
        }
    }
}
