/*
 * Loads, caches and shows interstitial ads, keeping one FullScreenAdPresenter per placement in a
 * map that loadAd, getCacheStats and both show methods lock on. obtainAd pools the one-time
 * placement presenter, the strategy's cached generic ad, one loaded ad from the RalsaVio shared
 * list and the requested placement's presenter, and shows the best of them. If that yields
 * nothing, it shows the oldest loaded presenter of any placement. Show outcomes and failures are
 * reported through AdReporter.
 */
package app.ad.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.runtime.AdCompletionCallback;
import ad.runtime.FallbackAdPresenter;
import ad.runtime.AdConfig;

import ads.fullscreen.FullScreenAdPresenter;

import ralsavio.RalsaVio;

import app.ad.candidate.AdCandidatePool;

import app.ad.report2.AdReporter;

import app.ad.showevent.AdEventDispatcher;

import app.dialogs.AnalyticsManager;

import app.ad.strategy.StrategyHolder;

import ad.factory.ShowAdLoader;

import executor.AsyncExecutor;

import candidate.AdCandidate;

import ranking.RankedAd;

import stats.CacheStats;

import window.SafeWindowCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class InterstitialAdManager {
    /**
     * Keyed by placement id; an entry is replaced when loadAd starts over, and a one-time entry is
     * removed when it is shown or is neither loaded nor loading.
     */
    public final HashMap<String, FullScreenAdPresenter> cache = new HashMap<>();

    /**
     * The show methods call this while holding the cache lock, and the RalsaVio list lock is taken
     * inside it, so code that locks both should take them in that order: cache first, then list.
     */
    public final AdConfig obtainAd(String str, final Activity activity, String str2, boolean z) {
        String interstitialOneTimeCachedPlacementId = AdConfigManager.getInstance().getInterstitialOneTimeCachedPlacementId();
        AdCandidatePool adCandidatePool = new AdCandidatePool();
        FullScreenAdPresenter oneTimePresenter = this.cache.get(interstitialOneTimeCachedPlacementId);
        if (oneTimePresenter != null && oneTimePresenter.isLoadAdSuccess()) {
            adCandidatePool.addManager(oneTimePresenter);
        } else if (oneTimePresenter == null || !oneTimePresenter.isLoading()) {
            this.cache.remove(interstitialOneTimeCachedPlacementId);
        }
        ShowAdLoader genericAd = (ShowAdLoader) StrategyHolder.getStrategy().getCachedAd();
        adCandidatePool.addAd(genericAd);
        RalsaVio ralsaVio = RalsaVio.getInstance();
        List list;
        synchronized (ralsaVio.interstitialAds) {
            // At most one ad is taken from the shared list; an empty list skips the scan entirely.
            int min = Math.min(1, ralsaVio.interstitialAds.size());
            if (min > 0) {
                ArrayList loadedAds = new ArrayList<>();
                ArrayList expiredAds = new ArrayList<>();
                Iterator iterator = ralsaVio.interstitialAds.iterator();
                while (iterator.hasNext()) {
                    ShowAdLoader pooledAd = (ShowAdLoader) iterator.next();
                    // Example: list [A unloaded, B loaded, C loaded] reports A through
                    // reportBidWin and marks it for removal, takes B, and stops before C.
                    if (loadedAds.size() >= min) {
                        break;
                    }
                    if (pooledAd.adView.isLoadAdSuccess()) {
                        loadedAds.add(pooledAd);
                        continue;
                    }
                    RalsaVio.reportBidWin(pooledAd);
                    expiredAds.add(pooledAd);
                }
                // Removal happens after the loop so the iterator stays valid.
                ralsaVio.interstitialAds.removeAll(expiredAds);
                list = loadedAds;
            } else {
                list = Collections.emptyList();
            }
        }
        if (list != null && !list.isEmpty()) {
            adCandidatePool.addAd((AdCandidate) list.get(0));
        }
        adCandidatePool.addManager(this.cache.get(str));
        RankedAd pickFallback = adCandidatePool.pickFallback();
        AdConfig adView = null;
        // A pick whose weighted eCPM is exactly -1 counts as no pick and sends control to the
        // load-time fallback below.
        if (pickFallback != null && pickFallback.weightEcpm != -1.0d) {
            FullScreenAdPresenter fullScreenAdPresenter = (FullScreenAdPresenter) pickFallback.manager;
            if (fullScreenAdPresenter != null) {
                adView = fullScreenAdPresenter.showAd(activity, str2);
                // Removing the used one-time entry lets loadAd create that placement again.
                if (fullScreenAdPresenter == oneTimePresenter) {
                    this.cache.remove(interstitialOneTimeCachedPlacementId);
                }
            } else {
                ShowAdLoader showAdLoader = (ShowAdLoader) pickFallback.ad;
                if (showAdLoader != null) {
                    // A pooled ad's view is shown directly with the caller's position id, and the
                    // attempt is reported with its shown flag whether it succeeded or not.
                    AdConfig pooledView = (AdConfig) showAdLoader.adView;
                    pooledView.positionId = str2;
                    boolean shown = pooledView.show(activity);
                    AdReporter.reportAdAction(showAdLoader.strategyId, showAdLoader.country, showAdLoader.placementId, 2, showAdLoader.requestId, showAdLoader.adData, str2, shown);
                    // Only a successful show yields a return value; a failed one still consumes
                    // the ad below.
                    if (shown) {
                        adView = (AdConfig) showAdLoader.adView;
                    }
                    // A used generic ad leaves the strategy cache and a reload is started on
                    // AsyncExecutor; any other pooled ad is taken out of the shared list.
                    if (showAdLoader == genericAd) {
                        StrategyHolder.getStrategy().removeAd(showAdLoader);
                        AsyncExecutor.execute(new Runnable() {
                            @Override
                            public final void run() {
                                StrategyHolder.getStrategy().reload(activity);
                            }
                        });
                    } else {
                        RalsaVio pool = RalsaVio.getInstance();
                        synchronized (pool.interstitialAds) {
                            pool.interstitialAds.remove(showAdLoader);
                        }
                    }
                }
            }
            return adView;
        }
        // Fallback: every loaded presenter in the cache is a candidate, whatever its placement.
        ArrayList<FullScreenAdPresenter> loadedPresenters = new ArrayList<>();
        synchronized (this.cache) {
            for (FullScreenAdPresenter presenter : this.cache.values()) {
                if (presenter.isLoadAdSuccess()) {
                    loadedPresenters.add(presenter);
                }
            }
        }
        if (!loadedPresenters.isEmpty()) {
            // Oldest load first, so loads at 300 and 120 show the 120 one.
            Collections.sort(loadedPresenters, new LoadTimeComparator());
            adView = loadedPresenters.get(0).showAd(activity, str2);
        }
        return adView;
    }

    /**
     * Orders presenters by ascending load-success time; a presenter without a show view counts as
     * 0, ahead of any positive time.
     */
    public final class LoadTimeComparator implements Comparator<FullScreenAdPresenter> {
        @Override
        public final int compare(FullScreenAdPresenter fullScreenAdPresenter3, FullScreenAdPresenter fullScreenAdPresenter4) {
            // The difference is reduced to its sign instead of cast to int, so large gaps still
            // compare correctly.
            long loadSuccessTime = (fullScreenAdPresenter3.getShowAdView() != null ? fullScreenAdPresenter3.getShowAdView().getLoadSuccessTime() : 0L) - (fullScreenAdPresenter4.getShowAdView() != null ? fullScreenAdPresenter4.getShowAdView().getLoadSuccessTime() : 0L);
            if (loadSuccessTime > 0) {
                return 1;
            }
            return loadSuccessTime < 0 ? -1 : 0;
        }
    }

    /**
     * Loaded entries fall into three buckets: the requested placement, the one-time placement, or
     * other. Entries still loading are counted in any bucket, and entries neither loaded nor
     * loading are not counted. A key equal to str counts as requested even if it is also the
     * one-time id. CacheStats receives one-time, requested, other, loading in that order.
     */
    public final CacheStats getCacheStats(String str) {
        synchronized (this.cache) {
            Iterator<Map.Entry<String, FullScreenAdPresenter>> it = this.cache.entrySet().iterator();
            int i = 0;
            int i2 = 0;
            int i3 = 0;
            int i5 = 0;
            while (it.hasNext()) {
                Map.Entry<String, FullScreenAdPresenter> next = it.next();
                if (next.getValue().isLoadAdSuccess()) {
                    if (next.getKey().equals(str)) {
                        i2++;
                    } else if (next.getKey().equals(AdConfigManager.getInstance().getInterstitialOneTimeCachedPlacementId())) {
                        i++;
                    } else {
                        i3++;
                    }
                } else if (next.getValue().isLoading()) {
                    i5++;
                }
            }
            return new CacheStats(i, i2, i3, i5);
        }
    }

    /**
     * Either reports an already loaded ad at once through onAdShown or starts a fresh load whose
     * events reach the dispatcher's mainListener.
     */
    public final void loadAd(String str, @NonNull AdEventDispatcher adEventDispatcher) {
        FullScreenAdPresenter fullScreenAdPresenter;
        ShowAdView adSource;
        try {
            // Type code 2 is the code this class uses for every interstitial callback and report.
            if (TextUtils.isEmpty(str)) {
                adEventDispatcher.onAdFailed(2, str);
                return;
            }
            // The generic cached placement and a blocked strategy only log an event and return
            // without any dispatcher callback.
            if (str.equals(AdConfigManager.getInstance().getInterstitialGenericCachedPlacementId())) {
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();
                return;
            }
            if (StrategyHolder.getStrategy().isLoadBlocked()) {
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();
                return;
            }
            synchronized (this.cache) {
                // A one-time placement already in the map, in any state, is not loaded again until
                // obtainAd removes it.
                if (str.equals(AdConfigManager.getInstance().getInterstitialOneTimeCachedPlacementId()) && this.cache.containsKey(str)) {
                    DecodeUtils.a("");
                    AnalyticsManager.reportEvent();
                    return;
                }
                fullScreenAdPresenter = this.cache.get(str);
                adSource = null;
                // An entry that is still loading yields no view, so it too is replaced below.
                if (fullScreenAdPresenter != null && fullScreenAdPresenter.isLoadAdSuccess()) {
                    adSource = fullScreenAdPresenter.getShowAdView();
                }
                // No usable loaded ad: start over with a fresh presenter.
                if (adSource == null) {
                    fullScreenAdPresenter = new FullScreenAdPresenter(str, adEventDispatcher.mainListener);
                    this.cache.put(str, fullScreenAdPresenter);
                }
                if (adSource != null) {
                    // Rebinding sends later events of the reused presenter to this caller's
                    // dispatcher.
                    fullScreenAdPresenter.listener = adEventDispatcher.mainListener;
                    adEventDispatcher.onAdShown(adSource.getAdType(), str, fullScreenAdPresenter.getAdDataInfo(), adSource);
                    return;
                }
                // The presenter is already in the map when load starts, so getCacheStats and
                // obtainAd see it as loading.
                fullScreenAdPresenter.load();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            // Any throwable is logged, reported with code -3001 and turned into onAdFailed, so a
            // crash still ends in a failure callback.
            AdReporter.reportException(-3001, th, str, 2, 0L, 0);
            adEventDispatcher.onAdFailed(2, str);
        }
    }

    /**
     * Returns true when obtainAd shows a real ad or the fallback presenter is handed the activity;
     * the placement id comes from DecodeUtils.
     */
    public final boolean showInterstitial(Activity activity, String str, boolean z, boolean z2, AdCompletionCallback adCompletionCallback) {
        try {
            ShowAdView obtainAd;
            // obtainAd changes the cache, so it runs under the same lock that loadAd uses.
            synchronized (this.cache) {
                obtainAd = obtainAd(DecodeUtils.a(""), activity, str, z);
            }
            if (obtainAd != null) {
                // On this path the completion callback fires before reporting; on the fallback
                // path it is handed to FallbackAdPresenter instead.
                if (adCompletionCallback != null) {
                    adCompletionCallback.onComplete();
                }
                // z2 picks the report: a paid event when set, a price report otherwise, both built
                // from the view's fill time, ad data and random UUID.
                if (z2) {
                    String placementId = DecodeUtils.a("");
                    AdDataInfo adDataInfo = obtainAd.getAdDataInfo();
                    UUID randomUUID = obtainAd.getRandomUUID();
                    AdReporter.reportAdPaidEvent(obtainAd.getAdFilledTime(), adDataInfo, placementId, str, randomUUID);
                } else {
                    String placementId = DecodeUtils.a("");
                    AdDataInfo adDataInfo2 = obtainAd.getAdDataInfo();
                    UUID randomUUID = obtainAd.getRandomUUID();
                    AdReporter.reportAdPrice(obtainAd.getAdFilledTime(), adDataInfo2, placementId, str, randomUUID);
                }
                // After a show, a live activity's window callback is replaced with a
                // SafeWindowCallback wrapping it.
                if (activity != null && !activity.isFinishing()) {
                    activity.getWindow().setCallback(new SafeWindowCallback(activity));
                }
                return true;
            }
            // Without a real ad, the fallback runs only if z2 is false, the activity is alive and
            // a report config exists; the generic strategy is then refreshed and preloaded.
            if (!z2 && activity != null && !activity.isFinishing() && AdConfigManager.getInstance().getReportAdConfigBean() != null) {
                String placementId = DecodeUtils.a("");
                AdConfig adView = new AdConfig(0, DecodeUtils.a(""), null);
                FallbackAdPresenter.getInstance().show(activity, adView, placementId, str, z, adCompletionCallback);
                String interstitialGenericCachedPlacementId = AdConfigManager.getInstance().getInterstitialGenericCachedPlacementId();
                if (!TextUtils.isEmpty(interstitialGenericCachedPlacementId)) {
                    StrategyHolder.refreshStrategy(interstitialGenericCachedPlacementId);
                    StrategyHolder.getStrategy().preload(activity);
                }
                return true;
            }
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            AdReporter.reportException(-3002, th, DecodeUtils.a(""), 2, 0L, 0);
            return false;
        }
    }

    /**
     * Same flow as showInterstitial, but the caller's placement str drives selection, reports and
     * the fallback.
     */
    public final boolean showInterstitialAt(String str, Activity activity, String str2, boolean z, boolean z2, AdCompletionCallback adCompletionCallback) {
        try {
            ShowAdView obtainAd;
            synchronized (this.cache) {
                obtainAd = obtainAd(str, activity, str2, z);
            }
            if (obtainAd != null) {
                if (adCompletionCallback != null) {
                    adCompletionCallback.onComplete();
                }
                if (z2) {
                    AdDataInfo adDataInfo = obtainAd.getAdDataInfo();
                    UUID randomUUID = obtainAd.getRandomUUID();
                    AdReporter.reportAdPaidEvent(obtainAd.getAdFilledTime(), adDataInfo, str, str2, randomUUID);
                } else {
                    AdDataInfo adDataInfo2 = obtainAd.getAdDataInfo();
                    UUID randomUUID = obtainAd.getRandomUUID();
                    AdReporter.reportAdPrice(obtainAd.getAdFilledTime(), adDataInfo2, str, str2, randomUUID);
                }
                if (activity != null && !activity.isFinishing()) {
                    activity.getWindow().setCallback(new SafeWindowCallback(activity));
                }
                return true;
            }
            if (!z2 && activity != null && !activity.isFinishing() && AdConfigManager.getInstance().getReportAdConfigBean() != null) {
                AdConfig adView = new AdConfig(0, DecodeUtils.a(""), null);
                FallbackAdPresenter.getInstance().show(activity, adView, str, str2, z, adCompletionCallback);
                String interstitialGenericCachedPlacementId = AdConfigManager.getInstance().getInterstitialGenericCachedPlacementId();
                if (!TextUtils.isEmpty(interstitialGenericCachedPlacementId)) {
                    StrategyHolder.refreshStrategy(interstitialGenericCachedPlacementId);
                    StrategyHolder.getStrategy().preload(activity);
                }
                return true;
            }
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            AdReporter.reportException(-3002, th, str, 2, 0L, 0);
            return false;
        }
    }
}
