/*
 * Works through a queue of cached banner requests held in BannerCache. showAd takes the oldest
 * entry and either reports it as released or re-shows it through AdCacheManager with its stored
 * size, container and listener. onAllFailed drops the newest entry and reports it. After a report,
 * if entries remain, work continues on the lazily built shared instance, so one call can chain
 * through the queue.
 */
package app.ad.mixbanner;

import android.content.Context;
import android.view.ViewGroup;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import app.adcache.AdCacheManager;
import app.ad.view.AdViewFactory;
import ad.show.callback.AdShowCallback;
import app.container.ServiceContainer;
import ad.loader.AdLoader2;
import app.ad.report2.AdReporter;
import ad.runtime.AdCompletionCallback;
import ad.runtime.BannerCache;
import candidate.AdCandidate;
import app.ad.listener2.AdShowListener;

/**
 * banner 与原生混合广告的缓存加载器
 */
public final class MixBannerNativeCache extends AdLoader2<AdViewFactory> {

    /**
     * Created on first need under the class lock and checked again inside it; volatile makes the
     * finished object visible to threads reading it outside the lock.
     */
    public static volatile MixBannerNativeCache instance;
    @Override
    public final AdShowCallback getListener() {
        return AdConfigManager.getInstance().getMixBannerNativeCacheAdListener();
    }

    @Override
    public final AdCandidate createSource(long scene, String platform, String showArea, AdDataInfo info, AdShowListener adapter) {
        // The adapter argument is ignored; requestId is taken from the base loader.
        return new AdViewFactory(scene, platform, showArea, info, requestId, null);
    }

    @Override
    public final void onAllFailed(Context context) {
        // 取出最后一个缓存的 banner 并上报，仍有缓存时继续展示
        if (BannerCache.getInstance().size() > 0) {
            // If removal throws after the isEmpty check, the exception is printed and poll stays
            // null, so nothing is reported for this call.
            BannerCache.CachedBanner poll = null;
            if (!BannerCache.getInstance().entries.isEmpty()) {
                try {
                    poll = BannerCache.getInstance().entries.removeLast();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (poll != null) {
                // The second argument 0 marks this failure path; showAd sends 1 for a released
                // entry.
                AdReporter.reportSdkEvent(7, 0, placementId, poll.sceneId);
            }
            if (BannerCache.getInstance().size() > 0) {
                if (instance == null) {
                    synchronized (MixBannerNativeCache.class) {
                        if (instance == null) {
                            instance = new MixBannerNativeCache();
                        }
                    }
                }
                // show is called on the shared instance, not on this one, regardless of which
                // loader ran the failure.
                instance.show(context);
            }
        }
    }

    @Override
    public final void showAd(Context context, ShowAdView params) {
        // 取出最早缓存的 banner：可释放时上报并继续展示，否则用它重新展示 banner
        if (BannerCache.getInstance().size() > 0) {
            BannerCache.CachedBanner poll = null;
            if (!BannerCache.getInstance().entries.isEmpty()) {
                try {
                    poll = BannerCache.getInstance().entries.removeFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A releasable entry is only reported, never re-shown; any remaining queue is then
            // driven through the shared instance.
            if (poll != null && BannerCache.getInstance().isReleasable(poll)) {
                AdReporter.reportSdkEvent(7, 1, placementId, poll.sceneId);
                if (BannerCache.getInstance().size() > 0) {
                    if (instance == null) {
                        synchronized (MixBannerNativeCache.class) {
                            if (instance == null) {
                                instance = new MixBannerNativeCache();
                            }
                        }
                    }
                    instance.show(context);
                }
                return;
            }
            if (poll != null) {
                AdCompletionCallback listener = poll.listener.get();
                ViewGroup container = poll.container.get();
                String positionIdThis = poll.positionId;
                String activityPageViewThis = poll.sceneId;
                int heightThis = poll.heightDp;
                int widthThis = poll.widthDp;
                // A null position id is replaced by the DecodeUtils.a value it is compared
                // against, so showBanner gets that default instead of null. Both branches pass
                // params.isLarge and true.
                if (positionIdThis != null && !positionIdThis.equals(DecodeUtils.a(""))) {
                    AdCacheManager adCacheManager = ServiceContainer.Holder.instance.adCacheManager;
                    adCacheManager.showBanner(widthThis, heightThis, context, container, listener,positionIdThis,activityPageViewThis, params.isLarge, true);
                } else {
                    AdCacheManager adCacheManager = ServiceContainer.Holder.instance.adCacheManager;
                    adCacheManager.showBanner(widthThis, heightThis, context, container, listener,DecodeUtils.a(""),activityPageViewThis, params.isLarge, true);
                }
            }
        }
    }

}
