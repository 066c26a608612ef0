/*
 * Chooses and shows a rewarded ad from several sources, and keeps per-placement caches for later
 * requests. preloadRewardedAd pushes an entry into the shared CachePool and warms the generic
 * cache. loadRewardedAd creates or reuses a CachedAd in cachedAds, keyed by placement id.
 * obtainRewardedAd gathers candidates from the one-time cache, the generic cache, RalsaVio's
 * reward list and the requested placement, shows the chosen one, and then removes what it used.
 * getCacheStatus counts cachedAds entries by state; loops over that map hold its lock.
 */
package ads.reward2;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.cache.base.BaseAdCache;
import ralsavio.RalsaVio;
import executor.AsyncExecutor;
import cache.AdCacheManager;
import cached.CachedAd;
import app.ad.candidate.AdCandidatePool;
import app.dialogs.AnalyticsManager;
import app.drag.ViewActionTask;
import app.ad.nativeshow.NativeShowAd;
import app.ad.report2.AdReporter;
import ad.runtime.AdError2;
import ad.runtime.CachePool;
import candidate.AdCandidate;
import ranking.RankedAd;
import app.ad.showevent.AdEventDispatcher;
import stats.CacheStats;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;

public final class RewardedAdManager {
    // key-placementId
    public final HashMap cachedAds = new HashMap<>();

    public static void preloadRewardedAd(Activity activity) {
        AdError2 adError2 = new AdError2(0, DecodeUtils.a(""), null);
        // Double-checked lazy creation: the inner check stops two threads that both saw null from
        // each creating a pool.
        if (CachePool.instance == null) {
            synchronized (CachePool.class) {
                if (CachePool.instance == null) {
                    CachePool.instance = new CachePool();
                }
            }
        }
        CachePool cachePool = CachePool.instance;
        LinkedBlockingDeque<CachePool.Entry> entries = cachePool.entries;
        try {
            // 最多保留20条
            while (entries.size() >= 20) {
                entries.removeLast();
            }
            CachePool.Entry entry = new CachePool.Entry();
            new WeakReference<>(activity);
            new WeakReference<>(adError2);
            new SoftReference<>(null);
            entries.putFirst(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String rewardedGenericCachedPlacementId = AdConfigManager.getInstance().getRewardedGenericCachedPlacementId();
        if (!TextUtils.isEmpty(rewardedGenericCachedPlacementId)) {
            AdCacheManager.setPlacementId(rewardedGenericCachedPlacementId);
            AdCacheManager.getInstance().preload(activity);
        }
    }

    public final AdError2 obtainRewardedAd(Activity activity, String placementId, String positionId) {
        AdCandidatePool adCandidatePool = new AdCandidatePool<>();
        String rewardedOneTimeCachedPlacementId = AdConfigManager.getInstance().getRewardedOneTimeCachedPlacementId();
        CachedAd cachedAd = (CachedAd) this.cachedAds.get(rewardedOneTimeCachedPlacementId);
        // 先看一次性的缓存，如果有加入pool
        if (cachedAd != null && cachedAd.isLoadAdSuccess()) {
            adCandidatePool.addManager(cachedAd);
        } else {
            if (cachedAd != null && cachedAd.isReady()) {
            } else {
                this.cachedAds.remove(rewardedOneTimeCachedPlacementId);
            }
        }
        // 再看通用的缓存
        NativeShowAd genericAd = (NativeShowAd) AdCacheManager.getInstance().getAd();
        adCandidatePool.addAd(genericAd);

        // 再看广告池中已加载的激励广告
        RalsaVio ralsaVio = RalsaVio.getInstance();
        ArrayList rewardAds = ralsaVio.rewardAds;
        List list;
        synchronized (rewardAds) {
            // min is at most 1, so at most one loaded reward ad is taken. Each unloaded entry seen
            // before it is reported through reportBidWin and removed. Example: for [A unloaded, B
            // loaded, C], A is reported and removed, B is taken, and the loop stops before C.
            int min = Math.min(1, ralsaVio.rewardAds.size());
            if (min > 0) {
                ArrayList loadedAds = new ArrayList<>();
                ArrayList expiredAds = new ArrayList<>();
                Iterator iterator = ralsaVio.rewardAds.iterator();
                while (iterator.hasNext()) {
                    AdCandidate showAd = (NativeShowAd) iterator.next();
                    if (loadedAds.size() >= min) {
                        break;
                    }
                    if (showAd.adView.isLoadAdSuccess()) {
                        loadedAds.add(showAd);
                        continue;
                    }
                    RalsaVio.reportBidWin(showAd);
                    expiredAds.add(showAd);
                }
                ralsaVio.rewardAds.removeAll(expiredAds);
                list = loadedAds;
            } else {
                list = Collections.emptyList();
            }
        }
        if (list != null && !list.isEmpty()) {
            adCandidatePool.addAd((AdCandidate) list.get(0));
        }

        // The requested placement's own cache goes in last. The lookup yields null when no load
        // was ever started for that id.
        adCandidatePool.addManager((BaseAdCache) this.cachedAds.get(placementId));

        RankedAd candidate = adCandidatePool.pickFallback();
        // If the pool yields no candidate, or one whose weightEcpm is -1, the fallback shows the
        // loaded cache with the earliest load-success time. LoadTimeComparator sorts ascending, so
        // that cache is at index 0. If no cache has loaded, null is returned.
        if (candidate == null || candidate.weightEcpm == -1.0d) {
            ArrayList arrayList = new ArrayList();
            synchronized (this.cachedAds) {
                Iterator it = this.cachedAds.values().iterator();
                while (it.hasNext()) {
                    BaseAdCache baseAdCache = (CachedAd) it.next();
                    if (baseAdCache.isLoadAdSuccess()) {
                        arrayList.add(baseAdCache);
                    }
                }
            }
            if (arrayList.isEmpty()) {
                return null;
            }
            Collections.sort(arrayList, new LoadTimeComparator());
            return ((CachedAd) arrayList.get(0)).show(activity, positionId);
        }
        AdError2 adError2 = null;
        CachedAd readyAd = (CachedAd) candidate.manager;
        // 开始展示
        if (readyAd != null) {
            adError2 = readyAd.show(activity, positionId);
            // The one-time cache is single use: once shown it leaves the map, so a later call
            // cannot offer it again.
            if (readyAd == cachedAd) {
                this.cachedAds.remove(rewardedOneTimeCachedPlacementId);
            }
        } else {
            AdCandidate showAd = (NativeShowAd) candidate.ad;
            if (showAd != null) {
                // 展示
                AdError2 shownAd = (AdError2) showAd.adView;
                shownAd.positionId = positionId;
                boolean shown = shownAd.show(activity);
                AdReporter.reportAdAction(showAd.strategyId, showAd.country, showAd.placementId, 4, showAd.requestId, showAd.adData, positionId, shown);
                if (shown) {
                    adError2 = (AdError2) showAd.adView;
                }
                // A generic-cache ad goes back through attachAd and queues a ViewActionTask. A
                // RalsaVio ad is removed from its list under that list's lock, so it is not picked
                // again.
                if (showAd == genericAd) {
                    AdCacheManager.getInstance().attachAd((NativeShowAd) showAd);
                    AsyncExecutor.execute(new ViewActionTask(activity, 1));
                } else {
                    RalsaVio ralsaVio2 = RalsaVio.getInstance();
                    synchronized (ralsaVio2.rewardAds) {
                        ralsaVio2.rewardAds.remove(showAd);
                    }
                }
            }
        }
        return adError2;
    }

    /**
     * Loaded entries count as current, one-time or other. A key equal to both ids counts as
     * current. Loading entries are counted separately, and entries in neither state are skipped.
     */
    public final CacheStats getCacheStatus(String placementId) {
        int otherCount;
        int currentCount;
        int oneTimeCount = 0;
        int loadingCount = 0;
        synchronized (this.cachedAds) {
            currentCount = 0;
            otherCount = 0;
            for (Map.Entry entry : (Set<Map.Entry>) this.cachedAds.entrySet()) {
                CachedAd cachedAd = (CachedAd) entry.getValue();
                if (cachedAd.isLoadAdSuccess()) {
                    if (((String) entry.getKey()).equals(placementId)) {
                        currentCount++;
                    } else if (((String) entry.getKey()).equals(AdConfigManager.getInstance().getRewardedOneTimeCachedPlacementId())) {
                        oneTimeCount++;
                    } else {
                        otherCount++;
                    }
                } else if (cachedAd.isLoading()) {
                    loadingCount++;
                }
            }
            return new CacheStats(oneTimeCount, currentCount, otherCount, loadingCount);
        }
    }

    public final void loadRewardedAd(String placementId, @NonNull AdEventDispatcher adEventDispatcher) {
        try {
            if (TextUtils.isEmpty(placementId)) {
                adEventDispatcher.onAdFailed(4, placementId);
                return;
            }
            // For the generic id, or while the generic cache is ready, the method only reports an
            // event and returns without calling the dispatcher.
            if (placementId.equals(AdConfigManager.getInstance().getRewardedGenericCachedPlacementId())) {
                // 这个ID不做缓存供通用复用
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();

                return;
            }
            // 优先使用缓存的通用激励ID
            boolean hasAdCache = AdCacheManager.getInstance().isReady();
            if (hasAdCache) {
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();
                return;
            }
            synchronized (this.cachedAds) {
                // A one-time placement already in the map is never reloaded, whatever state its
                // entry is in.
                if (placementId.equals(AdConfigManager.getInstance().getRewardedOneTimeCachedPlacementId()) && this.cachedAds.containsKey(placementId)) {
                    DecodeUtils.a("");
                    AnalyticsManager.reportEvent();
                    return;
                }
                CachedAd cachedAd = (CachedAd) this.cachedAds.get(placementId);
                ShowAdView showAdView = null;
                // If this placement already has a loaded ad, the new listener replaces the old one
                // and the view is delivered at once through onAdShown. Otherwise a fresh CachedAd
                // replaces any existing entry, even one still loading, and starts loading.
                if (cachedAd != null && cachedAd.isLoadAdSuccess()) {
                    showAdView = cachedAd.getShowAdView();
                }
                if (showAdView == null) {
                    cachedAd = new CachedAd(placementId, adEventDispatcher.mainListener);
                    this.cachedAds.put(placementId, cachedAd);
                }
                if (showAdView != null) {
                    cachedAd.listener = adEventDispatcher.mainListener;
                    adEventDispatcher.onAdShown(showAdView.getAdType(), placementId, cachedAd.getAdDataInfo(), showAdView);
                } else {
                    cachedAd.load();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdReporter.reportException(-3001, e, placementId, 4, 0L, 0);
            adEventDispatcher.onAdFailed(4, placementId);
        }
    }

    public final class LoadTimeComparator implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            BaseAdCache baseAdCache = (CachedAd) first;
            BaseAdCache baseAdCache2 = (CachedAd) second;
            // A cache with no show view counts as time 0 and sorts first. Returning only the sign
            // of the long difference keeps the result within int range.
            long firstTime = baseAdCache.getShowAdView() != null ? baseAdCache.getShowAdView().getLoadSuccessTime() : 0L;
            long secondTime = baseAdCache2.getShowAdView() != null ? baseAdCache2.getShowAdView().getLoadSuccessTime() : 0L;
            long diff = firstTime - secondTime;
            if (diff > 0) {
                return 1;
            }
            return diff < 0 ? -1 : 0;
        }
    }

}
