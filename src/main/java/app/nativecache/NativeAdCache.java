/*
 * Native ad cache on AdCache that takes items from PendingAdQueue's shared deque when a native ad
 * is shown or unavailable. When no ad can be supplied, it drops the newest pending request and
 * reports an SDK event. If requests remain, it shows through a lazily created shared instance. Ads
 * are created as NativeCacheAd, and the callback is the native cache listener from
 * AdConfigManager.
 */
package app.nativecache;

import android.content.Context;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;

import ad.runtime.PendingAdQueue;
import ad.show.callback.AdShowCallback;
import ads.cache.AdCache;
import candidate.AdCandidate;
import nativecache.NativeCacheAd;
import app.ad.listener2.AdShowListener;
import app.ad.report2.AdReporter;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * 原生缓存广告管理类
 *
 * 共享实例通过双重检查锁定延迟创建。
 * 管理原生缓存广告的显示与缓存。
 */
public final class NativeAdCache extends AdCache<NativeCacheAd> {
    /**
     * volatile, so a thread reading the instance outside the lock sees it fully built by the
     * double-checked creation in onAdUnavailable.
     */
    public static volatile NativeAdCache instance;

    @Override
    public void showAd(Context context, ShowAdView adContainerView) {
        // Only acts when the shared queue has items; it takes the oldest one, and a removeFirst
        // that fails on an emptied deque is caught and treated as no item.
        if (PendingAdQueue.getInstance().size() > 0) {
            LinkedBlockingDeque<PendingAdQueue.PendingAdItem> pendingAds = PendingAdQueue.getInstance().queue;
            PendingAdQueue.PendingAdItem firstPendingAd;
            if (pendingAds.size() > 0) {
                try {
                    firstPendingAd = pendingAds.removeFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                    firstPendingAd = null;
                }
            } else {
                firstPendingAd = null;
            }
            if (firstPendingAd != null) {
                PendingAdQueue.getInstance();
                throw new NullPointerException();
            }
            if (firstPendingAd != null) {
                throw new NullPointerException();
            }
        }
    }

    @Override
    public void onAdUnavailable(Context context) {
        // Drops the newest pending request rather than the oldest, reporting event 3 for this
        // cache's placementId when one was taken.
        if (PendingAdQueue.getInstance().size() > 0) {
            LinkedBlockingDeque<PendingAdQueue.PendingAdItem> pendingAds = PendingAdQueue.getInstance().queue;
            PendingAdQueue.PendingAdItem lastPendingAd;
            if (pendingAds.size() > 0) {
                try {
                    lastPendingAd = pendingAds.removeLast();
                } catch (Exception e) {
                    e.printStackTrace();
                    lastPendingAd = null;
                }
            } else {
                lastPendingAd = null;
            }
            if (lastPendingAd != null) {
                AdReporter.reportSdkEvent(3, 0, placementId, null);
            }

            // Remaining requests are served by the shared instance, which is created at most once
            // under the class lock.
            if (PendingAdQueue.getInstance().size() > 0) {
                if (instance == null) {
                    synchronized (NativeAdCache.class) {
                        if (instance == null) {
                            instance = new NativeAdCache();
                        }
                    }
                }
                instance.show(context);
            }
        }
    }

    @Override
    public AdShowCallback getCallback() {
        return AdConfigManager.getInstance().getNativeCacheAdListener();
    }

    @Override
    public AdCandidate createAdView(long timeoutMs, String request, String adId, AdDataInfo groupId, AdShowListener fbmediationplaceholder) {
        // The listener must be an AdCache.CallbackForwarder because it is cast to one; uuid comes
        // from the AdCache base.
        return new NativeCacheAd(timeoutMs, request, adId, groupId, uuid, (AdCache.CallbackForwarder) fbmediationplaceholder);
    }
}
