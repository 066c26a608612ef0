/*
 * Keeps one ad loader per placement id in a shared map and turns loaded entries into views. loadAd
 * fills the map and starts a load, except for the generic placement, a ready strategy, a one-time
 * placement that already has an entry, or a loaded entry whose view can be handed back at once.
 * showBanner and the two showCachedAd variants gather candidates into a pool and let it choose:
 * the one-time entry, the strategy's view factory, the first ready custom ad and the placement's
 * own entry. When the pool has nothing usable, they fall back to the earliest loaded entry of any
 * placement. partitionAds and getCacheStats read the same map under its lock.
 */
package app.adcache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import app.ad.banner.BannerShowLoader;
import app.ad.report2.AdReporter;
import app.ad.candidate.AdCandidatePool;
import app.ad.view.AdViewFactory;
import app.ad.showevent.AdEventDispatcher;
import app.dialogs.AnalyticsManager;
import ad.strategy.AdStrategyManager;
import ad.runtime.BannerCache;
import ad.runtime.CustomShowAdView;
import ad.runtime.AdCompletionCallback;
import ad.cache.base.BaseAdCache;
import ralsavio.RalsaVio;
import stats.CacheStats;
import candidate.AdCandidate;
import ranking.RankedAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class AdCacheManager {
    /**
     * Maps placement id to its loader. loadAd stores only BannerShowLoader values, and every
     * reader here casts values to that type. The methods that lock synchronize on this map itself.
     */
    public final HashMap cache = new HashMap();


    /**
     * Splits the entries by state: the first list holds the AdDataInfo of loaded loaders, the
     * second that of loaders still loading. Entries with null AdDataInfo, or in neither state, are
     * left out. Both lists are presized to the map size.
     */
    public Pair<List<AdDataInfo>, List<AdDataInfo>> partitionAds() {
        synchronized(cache) {
            int n = this.cache.size();
            ArrayList list1 = new ArrayList(n);
            ArrayList list2 = new ArrayList(n);
            for (Map.Entry entry : (Set<Map.Entry>) this.cache.entrySet()) {
                BannerShowLoader manager = (BannerShowLoader) entry.getValue();
                AdDataInfo adDataInfo = manager.getAdDataInfo();
                if (adDataInfo != null) {
                    // Success is checked first, so an entry that reports both states lands only in
                    // the first list.
                    if (manager.isLoadAdSuccess()) {
                        list1.add(adDataInfo);
                    } else if (manager.isLoading()) {
                        list2.add(adDataInfo);
                    }
                }
            }
            return new Pair(list1, list2);
        }
    }

    /**
     * Shows the best cached ad into viewGroup. When none is ready and cachedOnly is false, it may
     * return a placeholder banner queued in BannerCache instead. Returns null when nothing is
     * shown or anything throws.
     */
    public ShowAdView showBanner(@ColorInt int colorRes, @LayoutRes int layoutRes, Context context, ViewGroup viewGroup, AdCompletionCallback completionCallback, String placementId, String positionId, boolean bannerFlag, boolean cachedOnly) {

        try {
            ShowAdView showAdView;
            // Candidate selection reads and removes map entries, so it runs under the map lock.
            // Reporting happens after the lock is released.
            synchronized(this.cache) {
                showAdView = showCachedAd(context, placementId, viewGroup, colorRes, layoutRes, positionId);
            }
            if (showAdView != null) {
                // The callback fires only on this path. On the placeholder path it is handed to
                // BannerCache instead.
                if (completionCallback != null) {
                    completionCallback.onComplete();
                }
                // cachedOnly picks the event: the paid event for cached-only calls, the price
                // report otherwise. Both carry the view's fill time and UUID.
                if (cachedOnly) {
                    AdDataInfo adDataInfo = showAdView.getAdDataInfo();
                    UUID randomUuid = showAdView.getRandomUUID();
                    AdReporter.reportAdPaidEvent(showAdView.getAdFilledTime(), adDataInfo, placementId, positionId, randomUuid);
                } else {
                    AdDataInfo adDataInfo = showAdView.getAdDataInfo();
                    UUID randomUuid = showAdView.getRandomUUID();
                    AdReporter.reportAdPrice(showAdView.getAdFilledTime(), adDataInfo, placementId, positionId, randomUuid);
                }
            } else {
                // When cachedOnly is false, a null viewGroup throws here and ends in the catch
                // below.
                if (!cachedOnly && viewGroup.getContext() != null) {
                    // canBannerOpen is true when no report config bean exists. The placeholder is
                    // built only when a bean is present; otherwise the method falls through to
                    // return null.
                    boolean canBannerOpen = AdConfigManager.getInstance().getReportAdConfigBean() == null;
                    if (!canBannerOpen) {
                        Context context2 = viewGroup.getContext();
                        ShowAdViewBanner showAdViewBanner = new ShowAdViewBanner(bannerFlag, viewGroup, null, 0, DecodeUtils.a(""), 0, null);
                        BannerCache.getInstance().push(viewGroup, showAdViewBanner, placementId, positionId, colorRes, layoutRes, completionCallback);
                        // A non-empty generic placement id makes the strategy refresh for that id
                        // and prepare a banner with the view group's context. An empty id skips
                        // both.
                        String mixBannerNativeGenericCachedPlacementId = AdConfigManager.getInstance().getMixBannerNativeGenericCachedPlacementId();
                        if (!TextUtils.isEmpty(mixBannerNativeGenericCachedPlacementId)) {
                            AdStrategyManager.refreshStrategy(mixBannerNativeGenericCachedPlacementId);

                            AdStrategyManager.getStrategy().prepareBanner(context2);
                        }
                        return showAdViewBanner;
                    }
                }
                showAdView = null;
            }
            return showAdView;
        } catch (Throwable e) {
            e.printStackTrace();
            AdReporter.reportException(-3002, e, placementId, 7, 0L, 0);
            return null;
        }
    }

    /**
     * Builds a candidate pool and turns the winner into a view, consuming the chosen one-time
     * entry or ad candidate. showBanner calls it while holding the map lock.
     */
    public ShowAdView showCachedAd(Context context, String placementId, ViewGroup group, @ColorInt int colorRes, @LayoutRes int layoutRes, String positionId) {


        // The one-time entry joins the pool only when loaded. A loading entry stays in the map but
        // is not offered. A missing or failed entry is removed, which lets a later loadAd start it
        // again.
        String generateOneTimePlacementId = AdConfigManager.getInstance().getMixBannerNativeOneTimeCachedPlacementId();

        AdCandidatePool adCacheCandidatePool = new AdCandidatePool();
        BannerShowLoader cachedConfigMananger = (BannerShowLoader) cache.get(generateOneTimePlacementId);
        if (cachedConfigMananger != null && cachedConfigMananger.isLoadAdSuccess()) {
            adCacheCandidatePool.addManager(cachedConfigMananger);
        } else if (cachedConfigMananger != null && cachedConfigMananger.isLoading()) {
            // still loading: keep the entry
        } else {
            cache.remove(generateOneTimePlacementId);
        }

        // The strategy's view factory is always offered, and the first ready custom ad is offered
        // too when there is one.
        AdViewFactory adBaseCandidate = (AdViewFactory) AdStrategyManager.getStrategy().getViewFactory();
        adCacheCandidatePool.addAd(adBaseCandidate);

        List<AdCandidate> customCandidates = RalsaVio.getInstance().takeReadyCustomAds();
        if (customCandidates != null && !customCandidates.isEmpty()) {
            adCacheCandidatePool.addAd(customCandidates.get(0));
        }
        // The placement's own entry is added even when absent from the map, in which case null is
        // passed.
        BaseAdCache normalCachedConfigMananger = (BaseAdCache) cache.get(placementId);
        adCacheCandidatePool.addManager(normalCachedConfigMananger);

        // A null pick or a weightEcpm of -1 means no candidate is usable.
        RankedAd adCacheCandidate = adCacheCandidatePool.pickFallback();
        ShowAdView showAdView = null;
        if (adCacheCandidate == null || adCacheCandidate.weightEcpm == -1) {
            // fall back to the oldest loaded ad of any placement
            List<BannerShowLoader> notSamePlacementManagers = new ArrayList<>();
            // Every loaded entry qualifies here, whatever its placement, including the requested
            // one and the one-time entry.
            for (Object value : cache.values()) {
                BannerShowLoader cachedConfigMananger1 = (BannerShowLoader) value;
                if (cachedConfigMananger1.isLoadAdSuccess()) {
                    notSamePlacementManagers.add(cachedConfigMananger1);
                }
            }
            if (notSamePlacementManagers.isEmpty())
                return null;


            // Ascending load time puts the earliest loaded entry first: times 2000 and 500 sort as
            // 500, 2000. Entries without a show view count as 0 and come first. The chosen entry
            // stays in the map.
            Collections.sort(notSamePlacementManagers, new LoadTimeSortComparator());
            showAdView = notSamePlacementManagers.get(0).createShowView(context, group, colorRes, layoutRes, positionId);

            return showAdView;
        }

        if (adCacheCandidate.manager != null) {
            BannerShowLoader admobManager = (BannerShowLoader) adCacheCandidate.manager;
            showAdView = admobManager.createShowView(context, group, colorRes, layoutRes, positionId);
            // Only the one-time entry is removed after use. A placement's own loader stays cached.
            if (admobManager == cachedConfigMananger) {
                cache.remove(generateOneTimePlacementId);
            }
        } else if (adCacheCandidate.ad != null) {
            // The candidate's prepared view is rendered according to its concrete class. Any other
            // class leaves showAdView null, and the report below then records the show as failed.
            AdCandidate candidate = (AdViewFactory) adCacheCandidate.ad;
            ShowAdView showAdView1 = candidate.adView;
            if (showAdView1 instanceof ShowAdViewBanner) {
                showAdView = (ShowAdViewBanner) showAdView1;
                ((ShowAdViewBanner) showAdView).positionId = positionId;
                ((ShowAdViewBanner) showAdView).renderShowAdView(context, group, colorRes);
            } else if (showAdView1 instanceof CustomShowAdView) {
                showAdView = (CustomShowAdView) showAdView1;
                ((CustomShowAdView) showAdView).positionId = positionId;
                ((CustomShowAdView) showAdView).renderAd(group, layoutRes);
            }
            AdReporter.reportAdAction(candidate.strategyId, candidate.country, candidate.placementId, 7, candidate.requestId, candidate.adData, positionId, showAdView != null);
            // A strategy candidate is removed from the strategy, and a banner refresh is posted to
            // the main thread 300 ms later. A custom ad is removed from RalsaVio's list under that
            // list's lock.
            if (candidate == adBaseCandidate) {
                AdStrategyManager.getStrategy().removeAd(candidate);
                new Handler(Looper.getMainLooper()).postDelayed(new ContextRefreshTask(context), 300L);
            } else {
                RalsaVio ralsaVio = RalsaVio.getInstance();
                synchronized (ralsaVio.customAds) {
                    ralsaVio.customAds.remove(candidate);
                }
            }

        }

        return showAdView;
    }

    /**
     * Counts loaded entries in three buckets and loading entries in a fourth, under the map lock.
     * The requested placement is checked first, so if placementId equals the one-time id its entry
     * counts as same-placement. The constructor order is one-time, same-placement, generic,
     * loading.
     */
    public CacheStats getCacheStats(String placementId) {
        int readyGenericAd = 0, cachedOneTimeCount = 0, cachedSamePlacementCount = 0, loadingCount = 0;
        synchronized(this.cache) {
            for (Map.Entry entry : (Set<Map.Entry>) this.cache.entrySet()) {
                if (((BannerShowLoader) entry.getValue()).isLoadAdSuccess()) {
                    if (((String) entry.getKey()).equals(placementId)) {
                        cachedSamePlacementCount++;
                    } else if (((String) entry.getKey()).equals(AdConfigManager.getInstance().getMixBannerNativeOneTimeCachedPlacementId())) {
                        cachedOneTimeCount++;
                    } else {
                        readyGenericAd++;
                    }
                } else if (((BannerShowLoader) entry.getValue()).isLoading()) {
                    loadingCount++;
                }
            }
        }
        return new CacheStats(cachedOneTimeCount, cachedSamePlacementCount, readyGenericAd, loadingCount);
    }

    /**
     * Starts or reuses a load for placementId, with results sent through the dispatcher. An empty
     * or null id fails at once with code 7. Any throwable is reported as -3001 and also ends in
     * onAdFailed.
     */
    public void loadAd(String placementId, @NonNull AdEventDispatcher adObserverControl) {

        try {
            if (!TextUtils.isEmpty(placementId)) {
                // The generic placement and a ready strategy both skip loading and only report an
                // analytics event.
                if (placementId.equals(AdConfigManager.getInstance().getMixBannerNativeGenericCachedPlacementId())) {
                    //is generic ad placement,notthing todo
                    DecodeUtils.a("");
                    AnalyticsManager.reportEvent();
                } else if (AdStrategyManager.getStrategy().isReady()) {
                    //is ad strategy mode, nothing todo
                    DecodeUtils.a("");
                    AnalyticsManager.reportEvent();
                } else {
                    synchronized (cache) {
                        // The one-time placement is not reloaded while any entry for it exists,
                        // whatever that entry's state. showCachedAd removes the entry after use or
                        // failure.
                        if (placementId.equals(AdConfigManager.getInstance().getMixBannerNativeOneTimeCachedPlacementId())
                                && cache.containsKey(placementId)) {
                            //is one time mode,has already load,notthing todo
                            DecodeUtils.a("");
                            AnalyticsManager.reportEvent();
                        } else {
                            BannerShowLoader manager = (BannerShowLoader) cache.get(placementId);
                            ShowAdView view = null;
                            // A loaded entry with a view is handed back at once. Its listener is
                            // switched to this dispatcher's main listener, onAdShown fires, and no
                            // new load starts.
                            if (manager != null && manager.isLoadAdSuccess()) {
                                view = manager.getShowAdView();
                                if (view != null) {
                                    manager.listener = adObserverControl.mainListener;
                                    adObserverControl.onAdShown(view.getAdType(), placementId, manager.getAdDataInfo(), view);
                                    return;
                                }
                            }
                            // Otherwise a fresh loader replaces any existing entry, including one
                            // still loading or loaded without a view, and starts while the lock is
                            // held.
                            manager = new BannerShowLoader(placementId, adObserverControl.mainListener);
                            cache.put(placementId, manager);
                            manager.startLoad();
                        }
                    }
                }
            } else {
                adObserverControl.onAdFailed(7, placementId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdReporter.reportException(-3001, e, placementId, 7, 0L, 0);

            adObserverControl.onAdFailed(7, placementId);

        }
    }

    /**
     * Same flow as showCachedAd, but pickBest chooses the candidate, banners use the Admob render
     * path, and custom views render through a posted task.
     */
    public ShowAdView showCachedAdAdmob(Context context, String placementId, ViewGroup group, @ColorInt int colorRes, @LayoutRes int layoutRes, String positionId) {


        String generateOneTimePlacementId = AdConfigManager.getInstance().getMixBannerNativeOneTimeCachedPlacementId();

        AdCandidatePool adCacheCandidatePool = new AdCandidatePool();
        BannerShowLoader cachedConfigMananger = (BannerShowLoader) cache.get(generateOneTimePlacementId);
        if (cachedConfigMananger != null && cachedConfigMananger.isLoadAdSuccess()) {
            adCacheCandidatePool.addManager(cachedConfigMananger);
        } else if (cachedConfigMananger != null && cachedConfigMananger.isLoading()) {
            // still loading: keep the entry
        } else {
            cache.remove(generateOneTimePlacementId);
        }

        AdViewFactory adBaseCandidate = (AdViewFactory) AdStrategyManager.getStrategy().getViewFactory();
        adCacheCandidatePool.addAd(adBaseCandidate);

        List<AdCandidate> customCandidates = RalsaVio.getInstance().takeReadyCustomAds();
        if (customCandidates != null && !customCandidates.isEmpty()) {
            adCacheCandidatePool.addAd(customCandidates.get(0));
        }
        BaseAdCache normalCachedConfigMananger = (BaseAdCache) cache.get(placementId);
        adCacheCandidatePool.addManager(normalCachedConfigMananger);

        RankedAd adCacheCandidate = adCacheCandidatePool.pickBest();
        ShowAdView showAdView = null;
        if (adCacheCandidate == null || adCacheCandidate.weightEcpm == -1) {
            // fall back to the oldest loaded ad of any placement
            List<BannerShowLoader> notSamePlacementManagers = new ArrayList<>();
            for (Object value : cache.values()) {
                BannerShowLoader cachedConfigMananger1 = (BannerShowLoader) value;
                if (cachedConfigMananger1.isLoadAdSuccess()) {
                    notSamePlacementManagers.add(cachedConfigMananger1);
                }
            }
            if (notSamePlacementManagers.isEmpty())
                return null;


            Collections.sort(notSamePlacementManagers, new LoadTimeComparator());
            showAdView = notSamePlacementManagers.get(0).createShowView(context, group, colorRes, layoutRes, positionId);

            return showAdView;
        }

        if (adCacheCandidate.manager != null) {
            BannerShowLoader admobManager = (BannerShowLoader) adCacheCandidate.manager;
            showAdView = admobManager.createShowView(context, group, colorRes, layoutRes, positionId);
            if (admobManager == cachedConfigMananger) {
                cache.remove(generateOneTimePlacementId);
            }
        }
        else if (adCacheCandidate.ad != null) {
            AdCandidate candidate = (AdViewFactory) adCacheCandidate.ad;
            ShowAdView showAdView1 = candidate.adView;
            if (showAdView1 instanceof ShowAdViewBanner) {
                showAdView = (ShowAdViewBanner) showAdView1;
                ((ShowAdViewBanner) showAdView).positionId = positionId;
                ((ShowAdViewBanner) showAdView).renderShowAdmobAdView(context, group, colorRes);
            } else if (showAdView1 instanceof CustomShowAdView) {

                showAdView = (CustomShowAdView) showAdView1;
                ((CustomShowAdView) showAdView).positionId = positionId;
                ((CustomShowAdView) showAdView).hasStartedLoad = true;
                // Without an ad instance nothing renders and a status-3 request is reported, yet
                // the view is still returned and reported as shown.
                if (((CustomShowAdView) showAdView).adInstance != null) {
                    ((CustomShowAdView) showAdView).mainHandler.post(((CustomShowAdView) showAdView).new RenderAdTask(group, layoutRes));
                } else {
                    AdReporter.reportRequestStatus(showAdView.platformId, 3, 0, OutlineUtil.appendString(DecodeUtils.a(""), " | adsNative == null"));
                }
            }
            AdReporter.reportAdAction(candidate.strategyId, candidate.country, candidate.placementId, 7, candidate.requestId, candidate.adData, positionId, showAdView != null);
            if (candidate == adBaseCandidate) {
                AdStrategyManager.getStrategy().removeAd(candidate);
                new Handler(Looper.getMainLooper()).postDelayed(new ContextRefreshRunnable(context), 300L);
            } else {
                RalsaVio ralsaVio = RalsaVio.getInstance();
                synchronized (ralsaVio.customAds) {
                    ralsaVio.customAds.remove(candidate);
                }
            }

        }

        return showAdView;
    }

}
