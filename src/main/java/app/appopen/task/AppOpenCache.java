/*
 * Caches app-open ads per placement id and picks one to show. entries maps placement ids to
 * RewardedAdWrapper instances and is guarded by synchronized (entries). preload fills the map,
 * splitCachedAds and getCacheStats report on it, and show draws from it along with the strategy's
 * cached ad and RalsaVio's nativeAds list. show takes the entries lock only around each map access
 * and never while an ad is being shown.
 */
package app.appopen.task;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.cache.base.BaseAdCache;
import ad.runtime.AppOpenShowAd;
import ralsavio.RalsaVio;
import app.ad.adapter.RewardedAdWrapper;
import app.ad.candidate.AdCandidatePool;
import app.ad.report2.AdReporter;
import app.ad.showevent.AdEventDispatcher;
import app.ads.show.AdShowController;
import app.dialogs.AnalyticsManager;
import app.strategy2.StrategyProvider;
import ranking.RankedAd;
import executor.AsyncExecutor;
import stats.CacheStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AppOpenCache {

    public final HashMap<String, RewardedAdWrapper> entries = new HashMap<>();

    /**
     * Returns a (loaded, loading) pair of ad-data lists, with at most one element per wrapper. A
     * wrapper without AdDataInfo is skipped. A loaded wrapper goes only into the first list, even
     * if it also reports loading.
     */
    public final Pair<List<AdDataInfo>, List<AdDataInfo>> splitCachedAds() {
        synchronized (entries) {
            int size = entries.size();
            ArrayList<AdDataInfo> cached = new ArrayList<>(size);
            ArrayList<AdDataInfo> pending = new ArrayList<>(size);
            for (Map.Entry<String, RewardedAdWrapper> e : entries.entrySet()) {
                RewardedAdWrapper wrapper = e.getValue();
                AdDataInfo data = wrapper.getAdDataInfo();
                if (data != null) {
                    if (wrapper.isLoadAdSuccess()) {
                        cached.add(data);
                    } else if (wrapper.isLoading()) {
                        pending.add(data);
                    }
                }
            }
            return new Pair<>(cached, pending);
        }
    }

    /**
     * Buckets follow BannerAdManager.getBannerStats: loaded one-time entries, loaded entries under
     * adKey, other loaded entries, and loading entries. Here loading is counted only for wrappers
     * that are not already loaded, and there is no size filter. Example: loaded entries under
     * adKey and under the one-time id, plus one loading entry, give CacheStats(1, 1, 0, 1).
     */
    public final CacheStats getCacheStats(String adKey) {
        synchronized (entries) {
            int normalCount = 0;
            int specialCount = 0;
            int loadingCount = 0;
            int readyCount = 0;
            for (Map.Entry<String, RewardedAdWrapper> e : entries.entrySet()) {
                if (e.getValue().isLoadAdSuccess()) {
                    // adKey is tested first, so if adKey equals the one-time id, that entry counts
                    // in the second bucket.
                    if (e.getKey().equals(adKey)) {
                        specialCount++;
                    } else if (e.getKey().equals(AdConfigManager.getInstance().getAppOpenOneTimeCachedPlacementId())) {
                        normalCount++;
                    } else {
                        loadingCount++;
                    }
                } else if (e.getValue().isLoading()) {
                    readyCount++;
                }
            }
            return new CacheStats(normalCount, specialCount, loadingCount, readyCount);
        }
    }

    /**
     * Makes sure an app-open ad for adPlacementId is either loading or already available, and
     * reports through dispatcher. An empty id fails at once. The generic cached id is refused with
     * an analytics event. Any Throwable is printed, reported with code -3001 and turned into
     * onAdFailed, so no exception reaches the caller.
     */
    public final void preload(String adPlacementId, @NonNull AdEventDispatcher dispatcher) {
        try {
            RewardedAdWrapper cachedWrapper;
            if (TextUtils.isEmpty(adPlacementId)) {
                dispatcher.onAdFailed(5, adPlacementId);
            } else if (adPlacementId.equals(AdConfigManager.getInstance().getAppOpenGenericCachedPlacementId())) {
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();
            } else {
                synchronized (entries) {
                    // The one-time id is not requested again while it has an entry, whether loaded
                    // or still loading. show drops a stale one-time entry, which lets a later
                    // preload create it again.
                    if (adPlacementId.equals(AdConfigManager.getInstance().getAppOpenOneTimeCachedPlacementId()) && entries.containsKey(adPlacementId)) {
                        DecodeUtils.a("");
                        AnalyticsManager.reportEvent();
                        return;
                    }
                    ShowAdView showAdView = null;
                    RewardedAdWrapper wrapper = entries.get(adPlacementId);
                    // showAdView is assigned only when the wrapper exists and is loaded, so a
                    // non-null showAdView below means the cached wrapper is reused. Any other
                    // existing wrapper, loading or not, is replaced by a new one bound to the
                    // dispatcher's main listener.
                    if (wrapper == null || !wrapper.isLoadAdSuccess() || (showAdView = wrapper.getShowAdView()) == null) {
                        cachedWrapper = new RewardedAdWrapper(adPlacementId, dispatcher.mainListener);
                        entries.put(adPlacementId, cachedWrapper);
                    } else {
                        cachedWrapper = wrapper;
                    }
                    // A reused wrapper is rebound to the current main listener and reported as
                    // shown right away with its existing view. A new wrapper starts loading
                    // instead.
                    if (showAdView != null) {
                        cachedWrapper.listener = dispatcher.mainListener;
                        dispatcher.onAdShown(showAdView.getAdType(), adPlacementId, cachedWrapper.getAdDataInfo(), showAdView);
                    } else {
                        cachedWrapper.load();
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            AdReporter.reportException(-3001, t, adPlacementId, 5, 0L, 0);
            dispatcher.onAdFailed(5, adPlacementId);
        }
    }

    /**
     * Shows the best available app-open ad and returns whether showing succeeded. Candidates are
     * the loaded one-time entry, the strategy's cached AdShowController, at most one loaded ad
     * from RalsaVio.nativeAds, and the entry under placementId. pickFallback ranks them. The shown
     * ad is then removed from its source, and showing the strategy's ad triggers a background
     * reload.
     */
    public final boolean show(Activity activity, String placementId, String positionId) {
        AdCandidatePool<BaseAdCache, AdShowController> pool = new AdCandidatePool<>();
        String oneTimePlacementId = AdConfigManager.getInstance().getAppOpenOneTimeCachedPlacementId();
        RewardedAdWrapper oneTimeCache;
        synchronized (entries) {
            oneTimeCache = entries.get(oneTimePlacementId);
            if (oneTimeCache != null && oneTimeCache.isLoadAdSuccess()) {
                pool.addManager(oneTimeCache);
            } else if (oneTimeCache == null || !oneTimeCache.isLoading()) {
                entries.remove(oneTimePlacementId);
            }
        }
        AdShowController mediationCache = (AdShowController) StrategyProvider.getStrategy().getCachedAd();
        pool.addAd(mediationCache);
        RalsaVio ralsaVio = RalsaVio.getInstance();
        ArrayList<AdShowController> readyAds = ralsaVio.nativeAds;
        List<AdShowController> takeResult;
        synchronized (readyAds) {
            // Take at most one loaded ad from the pool; ads that are no longer loaded are released and dropped.
            int min = Math.min(1, ralsaVio.nativeAds.size());
            if (min <= 0) {
                takeResult = Collections.emptyList();
            } else {
                ArrayList<AdShowController> taken = new ArrayList<>();
                ArrayList<AdShowController> expired = new ArrayList<>();
                Iterator<AdShowController> iterator = ralsaVio.nativeAds.iterator();
                while (iterator.hasNext()) {
                    AdShowController pooledAd = iterator.next();
                    if (taken.size() >= min) {
                        break;
                    }
                    if (pooledAd.adView.isLoadAdSuccess()) {
                        taken.add(pooledAd);
                        continue;
                    }
                    RalsaVio.reportBidWin(pooledAd);
                    expired.add(pooledAd);
                }
                ralsaVio.nativeAds.removeAll(expired);
                takeResult = taken;
            }
        }
        if (takeResult != null && !takeResult.isEmpty()) {
            pool.addAd(takeResult.get(0));
        }
        synchronized (entries) {
            pool.addManager(entries.get(placementId));
        }
        RankedAd<BaseAdCache, AdShowController> candidate = pool.pickFallback();
        if (candidate == null || candidate.weightEcpm == -1.0) {
            // Fall back to the loaded entry that finished loading first.
            ArrayList<BaseAdCache> fallbackList = new ArrayList<>();
            synchronized (entries) {
                for (RewardedAdWrapper wrapper : entries.values()) {
                    if (wrapper.isLoadAdSuccess()) {
                        fallbackList.add(wrapper);
                    }
                }
            }
            if (fallbackList.isEmpty()) {
                return false;
            }
            // LoadTimeComparator sorts ascending by load success time. A loaded wrapper without a
            // view counts as time 0 and sorts first. The chosen fallback wrapper is not removed
            // from entries.
            Collections.sort(fallbackList, new LoadTimeComparator());
            return ((RewardedAdWrapper) fallbackList.get(0)).show(activity, positionId);
        }
        boolean shown;
        RewardedAdWrapper wrapper = (RewardedAdWrapper) candidate.manager;
        if (wrapper != null) {
            shown = wrapper.show(activity, positionId);
            // The one-time wrapper is single use and is removed after showing, whether or not show
            // returned true.
            if (wrapper == oneTimeCache) {
                synchronized (entries) {
                    entries.remove(oneTimePlacementId);
                }
            }
        } else {
            AdShowController ad = candidate.ad;
            if (ad != null) {
                // The ad's view is cast to AppOpenShowAd and given this call's positionId. The
                // action report carries the actual show result.
                AppOpenShowAd showAd = (AppOpenShowAd) ad.adView;
                showAd.positionId = positionId;
                shown = showAd.showAd(activity);
                AdReporter.reportAdAction(ad.strategyId, ad.country, ad.placementId, 5, ad.requestId, ad.adData, positionId, shown);
                // Identity with the strategy's cached ad decides the cleanup. That ad is removed
                // from the strategy, and a fresh load for this activity runs on AsyncExecutor
                // through ActivityShowTask. A pooled ad is removed from nativeAds under that
                // list's lock.
                if (ad == mediationCache) {
                    StrategyProvider.getStrategy().removeAd(ad);
                    AsyncExecutor.execute(new ActivityShowTask(activity));
                } else {
                    RalsaVio pool2 = RalsaVio.getInstance();
                    ArrayList<AdShowController> list = pool2.nativeAds;
                    synchronized (list) {
                        pool2.nativeAds.remove(ad);
                    }
                }
            } else {
                // A candidate with neither a manager nor an ad counts as not shown.
                shown = false;
            }
        }
        return shown;
    }
}
