/*
 * Keeps one RewardShowRequest per placement id in cacheMap, and decides which rewarded ad to show.
 * loadAd fills the map by reusing a request whose view has loaded or by starting a new one. takeAd
 * ranks four sources in an AdCandidatePool: the one-time cached request, the strategy's platform
 * ad, at most one loaded feed ad, and the request for the asked id. If ranking yields nothing
 * usable, takeAd falls back to the earliest-loaded request. getReadyAds and getCacheStats only
 * summarize the map under its lock. prefetchRewardedInterstitial queues a preload task and warms
 * the generic strategy.
 */
package ad.cache.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import app.dialogs.AnalyticsManager;

import ad.runtime.ActivityRunnable;
import ad.runtime.AdPreloadCache;
import ad.runtime.AdShowWrapper;

import app.ad.rewarded2.RewardedStrategyHolder;
import app.ad.request2.RewardShowRequest;
import ralsavio.RalsaVio;
import app.ad.candidate.AdCandidatePool;
import candidate.AdCandidate;
import app.adview.PlatformShowAd;
import ranking.RankedAd;
import app.ad.showevent.AdEventDispatcher;
import app.ad.report2.AdReporter;
import stats.CacheStats;
import executor.AsyncExecutor;
import ad.cache.base.BaseAdCache;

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

public final class AdCacheManager {
    public final HashMap cacheMap = new HashMap();

    public static void prefetchRewardedInterstitial(Activity activity) {
        AdShowWrapper adShowWrapper = new AdShowWrapper(0, DecodeUtils.decode(""), null);
        // The instance is created lazily, and the second check inside the lock stops two racing
        // threads from each creating their own instance.
        if (AdPreloadCache.instance == null) {
            synchronized (AdPreloadCache.class) {
                if (AdPreloadCache.instance == null) {
                    AdPreloadCache.instance = new AdPreloadCache();
                }
            }
        }
        AdPreloadCache preloadCache = AdPreloadCache.instance;
        // The loop repeats only to trim the queue one element at a time until it is under the cap.
        // After one task is queued, or after an exception, it preloads and returns. Because new
        // tasks go to the head, removeLast drops the oldest.
        while (true) {
            LinkedBlockingDeque<AdPreloadCache.PreloadTask> taskQueue = preloadCache.taskQueue;
            try {
                // keep at most 20 queued tasks, dropping the oldest ones
                if (taskQueue.size() >= 20) {
                    taskQueue.removeLast();
                    continue;
                }
                AdPreloadCache.PreloadTask task = new AdPreloadCache.PreloadTask();
                new WeakReference<>(activity);
                new WeakReference<>(adShowWrapper);
                new SoftReference<>(null);
                taskQueue.putFirst(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The strategy is preloaded only when a generic cached placement id is configured, and
            // it is refreshed for that id first.
            String genericCachedPlacementId = AdConfigManager.getInstance().getRewardedInterstitialGenericCachedPlacementId();
            if (!TextUtils.isEmpty(genericCachedPlacementId)) {
                RewardedStrategyHolder.refreshStrategy(genericCachedPlacementId);
                RewardedStrategyHolder.getStrategy().preload(activity);
            }
            return;
        }
    }

    /**
     * The first list holds requests whose view has loaded, and the second holds ones that are
     * ready but not yet loaded. Entries without AdDataInfo are skipped. A loaded request lands
     * only in the first list. Both lists are sized to the map as an upper bound.
     */
    public final Pair<List<AdDataInfo>, List<AdDataInfo>> getReadyAds() {
        synchronized (this.cacheMap) {
            int size = this.cacheMap.size();
            ArrayList loadedInfos = new ArrayList(size);
            ArrayList pendingInfos = new ArrayList(size);
            for (Map.Entry entry : (Set<Map.Entry>) this.cacheMap.entrySet()) {
                RewardShowRequest rewardShowRequest = (RewardShowRequest) entry.getValue();
                AdDataInfo adDataInfo = rewardShowRequest.getAdDataInfo();
                if (adDataInfo != null) {
                    if (rewardShowRequest.isLoadAdSuccess()) {
                        loadedInfos.add(adDataInfo);
                    } else if (rewardShowRequest.isReady()) {
                        pendingInfos.add(adDataInfo);
                    }
                }
            }
            return new Pair(loadedInfos, pendingInfos);
        }
    }

    public final AdShowWrapper takeAd(Activity activity, String uniqueId, String positionId) {
        AdCandidatePool adCandidatePool = new AdCandidatePool();
        String oneTimeCachedPlacementId = AdConfigManager.getInstance().getRewardedInterstitialOneTimeCachedPlacementId();
        RewardShowRequest rewardShowRequest = (RewardShowRequest) this.cacheMap.get(oneTimeCachedPlacementId);
        // The one-time request joins the pool only once it has loaded. If it is missing, or
        // neither loaded nor ready, its key is removed. A ready but unloaded request is kept so
        // its load can finish.
        if (rewardShowRequest != null && rewardShowRequest.isLoadAdSuccess()) {
            adCandidatePool.addManager(rewardShowRequest);
        } else if (rewardShowRequest == null || !rewardShowRequest.isReady()) {
            this.cacheMap.remove(oneTimeCachedPlacementId);
        }
        PlatformShowAd platformShowAd = (PlatformShowAd) RewardedStrategyHolder.getStrategy().getAd();
        adCandidatePool.addAd(platformShowAd);
        RalsaVio ralsaVio = RalsaVio.getInstance();
        ArrayList feedAds = ralsaVio.feedAds;
        List feedCandidates;
        synchronized (feedAds) {
            // take at most one loaded feed ad, discarding the ones that failed to load
            int min = Math.min(1, ralsaVio.feedAds.size());
            if (min > 0) {
                ArrayList loadedAds = new ArrayList();
                ArrayList staleAds = new ArrayList();
                Iterator iterator = ralsaVio.feedAds.iterator();
                while (iterator.hasNext()) {
                    AdCandidate feedAd = (PlatformShowAd) iterator.next();
                    // The size check runs before each ad is inspected, so after one loaded ad is
                    // found the rest of the list is left untouched.
                    if (loadedAds.size() >= min) {
                        break;
                    }
                    if (feedAd.adView.isLoadAdSuccess()) {
                        loadedAds.add(feedAd);
                        continue;
                    }
                    // Only unloaded ads met before the first loaded one are reported and removed
                    // from the pool.
                    RalsaVio.reportBidWin(feedAd);
                    staleAds.add(feedAd);
                }
                ralsaVio.feedAds.removeAll(staleAds);
                feedCandidates = loadedAds;
            } else {
                feedCandidates = Collections.emptyList();
            }
        }
        if (feedCandidates != null && !feedCandidates.isEmpty()) {
            adCandidatePool.addAd((AdCandidate) feedCandidates.get(0));
        }
        adCandidatePool.addManager((BaseAdCache) this.cacheMap.get(uniqueId));
        RankedAd candidate = adCandidatePool.pickFallback();
        // When ranking returns no candidate, or one whose weightEcpm is -1.0, this path shows the
        // loaded request with the earliest load time. For example, with requests loaded at 500 and
        // 300, the one loaded at 300 is shown.
        if (candidate == null || candidate.weightEcpm == -1.0d) {
            ArrayList loadedRequests = new ArrayList();
            synchronized (this.cacheMap) {
                Iterator it = this.cacheMap.values().iterator();
                while (it.hasNext()) {
                    RewardShowRequest loadedRequest = (RewardShowRequest) it.next();
                    if (loadedRequest.isLoadAdSuccess()) {
                        loadedRequests.add(loadedRequest);
                    }
                }
            }
            if (!loadedRequests.isEmpty()) {
                Collections.sort(loadedRequests, new LoadTimeComparator());
                return ((RewardShowRequest) loadedRequests.get(0)).showAd(activity, positionId);
            }
            return null;
        }
        // A candidate carries either a request (manager) or a platform ad. The request branch is
        // tried first.
        RewardShowRequest pickedRequest = (RewardShowRequest) candidate.manager;
        if (pickedRequest != null) {
            AdShowWrapper showAd = pickedRequest.showAd(activity, positionId);
            // When the shown request is the one-time cached request, its key is removed so that
            // request cannot be picked again.
            if (pickedRequest != rewardShowRequest) {
                return showAd;
            }
            this.cacheMap.remove(oneTimeCachedPlacementId);
            return showAd;
        }
        AdCandidate pickedAd = (PlatformShowAd) candidate.ad;
        if (pickedAd != null) {
            // The ad's view is cast to AdShowWrapper and given the position before showing. The
            // action report records whether the show succeeded, and null is returned when it
            // failed.
            AdShowWrapper content = (AdShowWrapper) pickedAd.adView;
            content.positionId = positionId;
            boolean shown = content.showAd(activity);
            AdReporter.reportAdAction(pickedAd.strategyId, pickedAd.country, pickedAd.placementId, 6, pickedAd.requestId, pickedAd.adData, positionId, shown);
            AdShowWrapper shownWrapper = shown ? (AdShowWrapper) pickedAd.adView : null;
            // The strategy's own ad is handed back to the strategy and an ActivityRunnable is run
            // off-thread. A picked feed ad is instead removed from the feed pool under the pool's
            // lock.
            if (pickedAd == platformShowAd) {
                RewardedStrategyHolder.getStrategy().attachAd(pickedAd);
                AsyncExecutor.execute(new ActivityRunnable(activity));
            } else {
                RalsaVio feedPool = RalsaVio.getInstance();
                synchronized (feedPool.feedAds) {
                    feedPool.feedAds.remove(pickedAd);
                }
            }
            return shownWrapper;
        }
        return null;
    }

    /**
     * Loaded entries are counted in three groups. The currentCacheKey is matched before the
     * one-time id, so a key equal to both counts as current. Entries that are ready but not loaded
     * only raise pendingCount.
     */
    public final CacheStats getCacheStats(String currentCacheKey) {
        synchronized (this.cacheMap) {
            int oneTimeLoaded = 0;
            int currentLoaded = 0;
            int otherLoaded = 0;
            int pendingCount = 0;
            for (Map.Entry entry : (Set<Map.Entry>) this.cacheMap.entrySet()) {
                if (((RewardShowRequest) entry.getValue()).isLoadAdSuccess()) {
                    if (((String) entry.getKey()).equals(currentCacheKey)) {
                        currentLoaded++;
                    } else if (((String) entry.getKey()).equals(AdConfigManager.getInstance().getRewardedInterstitialOneTimeCachedPlacementId())) {
                        oneTimeLoaded++;
                    } else {
                        otherLoaded++;
                    }
                } else if (((RewardShowRequest) entry.getValue()).isReady()) {
                    pendingCount++;
                }
            }
            return new CacheStats(oneTimeLoaded, currentLoaded, otherLoaded, pendingCount);
        }
    }

    /**
     * The checks run in order: an empty id fails through the callback; the generic cached id and a
     * ready strategy only report an event and return without a callback. Under the lock, a
     * one-time id already in the map is not loaded again.
     */
    public final void loadAd(String uniqueId, @NonNull AdEventDispatcher callback) {
        try {
            if (TextUtils.isEmpty(uniqueId)) {
                callback.onAdFailed(6, uniqueId);
                return;
            }
            if (uniqueId.equals(AdConfigManager.getInstance().getRewardedInterstitialGenericCachedPlacementId())) {
                DecodeUtils.decode("");
                AnalyticsManager.reportEvent();
                return;
            }
            if (RewardedStrategyHolder.getStrategy().isReady()) {
                DecodeUtils.decode("");
                AnalyticsManager.reportEvent();
                return;
            }
            synchronized (this.cacheMap) {
                if (uniqueId.equals(AdConfigManager.getInstance().getRewardedInterstitialOneTimeCachedPlacementId()) && this.cacheMap.containsKey(uniqueId)) {
                    DecodeUtils.decode("");
                    AnalyticsManager.reportEvent();
                    return;
                }
                RewardShowRequest rewardShowRequest = (RewardShowRequest) this.cacheMap.get(uniqueId);
                ShowAdView showAdView = null;
                if (rewardShowRequest != null && rewardShowRequest.isLoadAdSuccess()) {
                    showAdView = rewardShowRequest.getShowAdView();
                }
                // without a loaded view the cached request is replaced by a new one
                if (showAdView == null) {
                    rewardShowRequest = new RewardShowRequest(uniqueId, callback.mainListener);
                    this.cacheMap.put(uniqueId, rewardShowRequest);
                }
                // A request that has already loaded is rebound to the new caller's listener and
                // reported as shown at once, with no new load.
                if (showAdView != null) {
                    rewardShowRequest.listener = callback.mainListener;
                    callback.onAdShown(showAdView.getAdType(), uniqueId, rewardShowRequest.getAdDataInfo(), showAdView);
                } else {
                    rewardShowRequest.loadConfigAndStart();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            AdReporter.reportException(-3001, throwable, uniqueId, 6, 0L, 0);
            callback.onAdFailed(6, uniqueId);
        }
    }

    /**
     * Orders requests by ascending load success time, treating a missing view as 0 so it sorts
     * first. The sign of the long difference is returned instead of casting it to int, which could
     * truncate a large difference and flip the order. For example, 300 against 500 gives -200, so
     * the result is -1.
     */
    public final class LoadTimeComparator implements Comparator {
        @Override
        public final int compare(Object o, Object o1) {
            BaseAdCache first = (RewardShowRequest) o;
            BaseAdCache second = (RewardShowRequest) o1;
            long diff = (first.getShowAdView() != null ? first.getShowAdView().getLoadSuccessTime() : 0L)
                    - (second.getShowAdView() != null ? second.getShowAdView().getLoadSuccessTime() : 0L);
            return diff > 0L ? 1 : diff < 0L ? -1 : 0;
        }
    }
}
