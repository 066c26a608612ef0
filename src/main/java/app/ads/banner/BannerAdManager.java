/*
 * Picks a banner ad for each banner size and renders it into a container. Candidates come from
 * four sources: a one-time cached entry, the size's controller ad in AdControllerCache, a ready ad
 * from RalsaVio, and the entry stored under the requested placement id. The entries map is the
 * shared state. showBanner, showBannerView and getBannerStats lock it, and the two show methods
 * then call obtainBanner. obtainBanner ranks the candidates in an AdCandidatePool and, when
 * ranking yields nothing usable, falls back to a loaded entry of the same size. When nothing is
 * cached, showBanner can start a fresh load through createBannerWithCallback, which also wakes the
 * generic cached controllers of each configured size.
 */
package app.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.cache.base.BaseAdCache;
import ad.runtime.AdCacheQueue;
import ad.runtime.AdCompletionCallback;
import ad.runtime.AdLoadCallback;
import ralsavio.RalsaVio;
import app.ad.cache.AdCacheEntry;
import app.ad.candidate.AdCandidatePool;
import app.ad.report2.AdReporter;
import app.dialogs.AnalyticsManager;
import app.ads.cache.BannerCacheEntry;
import app.ad.banner2.BannerAdLoader;
import ranking.RankedAd;
import controller.AdControllerCache;
import stats.CacheStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BannerAdManager {

    /**
     * Cached banner entries keyed by placement id, including each size's one-time cached id.
     * showBanner, getBannerStats and showBannerView use it inside synchronized (entries).
     * obtainBanner and obtainAdmobBanner read and remove entries without locking, so their callers
     * must already hold that lock.
     */
    public final HashMap<String, BannerCacheEntry> entries = new HashMap<>();

    /**
     * Builds an empty ShowAdViewBanner and hands that same object to AdCacheQueue.loadBanner with
     * the container, position, size and colour, then returns it. After queuing, each configured
     * size with a generic cached placement id has its controller refreshed and resumed with the
     * caller's context. It differs from createBannerWithCallback only in taking an AdLoadCallback,
     * which selects the other loadBanner overload.
     */
    public static ShowAdViewBanner createBanner(int bannerSize, int backgroundColor, Context context,
                                                 ViewGroup container, AdLoadCallback callback,
                                                 Boolean isTop, String positionId, boolean forceRequest) {
        ShowAdViewBanner banner = new ShowAdViewBanner(forceRequest, container, isTop, 0,
                DecodeUtils.a(""), 0, null);
        AdCacheQueue.getInstance().loadBanner(forceRequest, isTop, container, banner, positionId,
                bannerSize, backgroundColor, callback);
        AdConfigManager config = AdConfigManager.getInstance();
        SparseArray<String> sizeMap = config.getSizeBannerGenericCachedPlacementIdMap();
        int size = sizeMap.size();
        // Refresh the generic cached banner controller of every configured size.
        for (int i = 0; i < size; i++) {
            int key = sizeMap.keyAt(i);
            String placementId = sizeMap.get(key);
            // Sizes whose generic placement id is null or empty are skipped, so their controllers
            // are neither refreshed nor resumed.
            if (!TextUtils.isEmpty(placementId)) {
                AdControllerCache.refresh(key, placementId);
                AdCacheEntry entry = AdControllerCache.getController(key);
                entry.resume(context);
            }
        }
        return banner;
    }

    /**
     * Same sequence as createBanner, but it passes an AdCompletionCallback to loadBanner.
     * showBanner uses this variant when no cached banner is available.
     */
    public static ShowAdViewBanner createBannerWithCallback(int bannerSize, int backgroundColor, Context context,
                                                             ViewGroup container, AdCompletionCallback callback,
                                                             Boolean isTop, String positionId, boolean forceRequest) {
        ShowAdViewBanner banner = new ShowAdViewBanner(forceRequest, container, isTop, 0,
                DecodeUtils.a(""), 0, null);
        AdCacheQueue.getInstance().loadBanner(forceRequest, isTop, container, banner, positionId,
                bannerSize, backgroundColor, callback);
        AdConfigManager config = AdConfigManager.getInstance();
        SparseArray<String> sizeMap = config.getSizeBannerGenericCachedPlacementIdMap();
        int size = sizeMap.size();
        // Refresh the generic cached banner controller of every configured size.
        for (int i = 0; i < size; i++) {
            int key = sizeMap.keyAt(i);
            String placementId = sizeMap.get(key);
            if (!TextUtils.isEmpty(placementId)) {
                AdControllerCache.refresh(key, placementId);
                AdCacheEntry entry = AdControllerCache.getController(key);
                entry.resume(context);
            }
        }
        return banner;
    }

    /**
     * Returns a cached banner when obtainBanner finds one, otherwise may start a new load. The
     * whole method runs under the entries lock, which obtainBanner relies on. On the cached path
     * the callback's onComplete runs here. On the load path the callback is handed to
     * createBannerWithCallback instead.
     */
    @Nullable
    public final ShowAdViewBanner showBanner(int bannerSize, @ColorInt int backgroundColor,
                                              Context context, ViewGroup container,
                                              AdCompletionCallback callback, Boolean isTop,
                                              String positionId, boolean forceRequest,
                                              boolean cacheOnly) {
        synchronized (entries) {
            ShowAdViewBanner result = obtainBanner(context, isTop,
                    DecodeUtils.a(""), bannerSize, container, backgroundColor, positionId);
            if (result != null) {
                if (callback != null) {
                    callback.onComplete();
                }
                // For a cached hit, cacheOnly picks the report: true sends reportAdPaidEvent and
                // false sends reportAdPrice. Both send the banner's fill time, ad data and
                // instance UUID.
                if (cacheOnly) {
                    String placementId = DecodeUtils.a("");
                    AdDataInfo adDataInfo = result.getAdDataInfo();
                    UUID randomUUID = result.getRandomUUID();
                    AdReporter.reportAdPaidEvent(result.getAdFilledTime(), adDataInfo,
                            placementId, positionId, randomUUID);
                } else {
                    String placementId = DecodeUtils.a("");
                    AdDataInfo adDataInfo = result.getAdDataInfo();
                    UUID randomUUID = result.getRandomUUID();
                    AdReporter.reportAdPrice(result.getAdFilledTime(), adDataInfo,
                            placementId, positionId, randomUUID);
                }
                return result;
            }
            // A new request is made only when cacheOnly is false, the container has a context and
            // AdConfigManager holds a report config bean. In every other miss case result stays
            // null, so the method returns null.
            if (!cacheOnly && container.getContext() != null
                    && AdConfigManager.getInstance().getReportAdConfigBean() != null) {
                result = createBannerWithCallback(bannerSize, backgroundColor, context,
                        container, callback, isTop, positionId, forceRequest);
            }
            return result;
        }
    }

    /**
     * Chooses one banner for bannerSize, renders it into container and returns the shown
     * ShowAdViewBanner, or null. Up to four candidates go into an AdCandidatePool, and
     * pickFallback ranks them. After showing, the winner's source is updated: the one-time entry
     * is removed, the controller's ad is re-attached and its controller shown later, or a RalsaVio
     * ad is removed from bannerAds. This method does not lock entries itself.
     */
    public final ShowAdViewBanner obtainBanner(Context context, Boolean isTop,
                                                String placementId, int bannerSize,
                                                ViewGroup container, @ColorInt int backgroundColor,
                                                String positionId) {
        AdCandidatePool<BaseAdCache, BannerAdLoader> pool = new AdCandidatePool<>();
        AdConfigManager config = AdConfigManager.getInstance();
        String oneTimeKey = config.getBannerOneTimeCachedPlacementId(bannerSize);
        BannerCacheEntry entry = entries.get(oneTimeKey);
        // A loaded one-time entry competes in the ranking. An entry that is neither loaded nor
        // still loading is removed from the map, and removing an absent key does nothing. A
        // still-loading entry is left in place.
        if (entry != null && entry.isLoadAdSuccess()) {
            pool.addManager(entry);
        } else if (entry == null || !entry.isLoading()) {
            entries.remove(oneTimeKey);
        }
        // The controller's getAd() result is cast to BannerAdLoader, so for this size it must hold
        // a banner loader or null.
        BannerAdLoader adController = (BannerAdLoader) AdControllerCache.getController(bannerSize).getAd();
        pool.addAd(adController);
        RalsaVio ralsaVio = RalsaVio.getInstance();
        // Only the first element of the returned list is offered to the pool. A null or empty
        // result adds nothing.
        List<BannerAdLoader> ralsaVioResult = ralsaVio.takeReadyBannerAds(bannerSize);
        if (ralsaVioResult != null && !ralsaVioResult.isEmpty()) {
            pool.addAd(ralsaVioResult.get(0));
        }
        // The entry under placementId is added with no null or load check, unlike the one-time
        // entry above.
        BannerCacheEntry cacheEntry = entries.get(placementId);
        pool.addManager(cacheEntry);
        RankedAd<BaseAdCache, BannerAdLoader> candidate = pool.pickFallback();
        // A weightEcpm of -1.0 is handled exactly like having no candidate and sends control to
        // the load-time fallback.
        if (candidate == null || candidate.weightEcpm == -1.0) {
            // Fall back to the loaded entry of this size that finished loading first.
            ArrayList<BaseAdCache> fallbackList = new ArrayList<>();
            for (BannerCacheEntry bannerCacheEntry : entries.values()) {
                BaseAdCache cache = bannerCacheEntry;
                ShowAdView adView = cache.getShowAdView();
                // Only successfully loaded entries whose ad data reports this exact bannerSize
                // qualify. For example, with bannerSize 1002 a loaded 1001 entry is skipped.
                if (adView == null || !cache.isLoadAdSuccess()
                        || adView.getAdDataInfo() == null
                        || adView.getAdDataInfo().getBannerSize() != bannerSize) {
                    continue;
                }
                fallbackList.add(cache);

            }
            if (fallbackList.isEmpty()) {
                return null;
            }
            Collections.sort(fallbackList, new BannerLoadTimeComparator());
            // The fallback entry is shown but stays in entries. Only the ranked path below removes
            // the one-time entry.
            return ((BannerCacheEntry) fallbackList.get(0)).showInContainer(context, container,
                    backgroundColor, positionId);
        }
        ShowAdViewBanner showAdViewBanner = null;
        // A winner carries either a cache entry (manager) or a loader (ad), and the manager is
        // checked first. If both are null, nothing is shown and null is returned.
        BaseAdCache baseAdCache = candidate.manager;
        if (baseAdCache != null) {
            BannerCacheEntry cacheEntryResult = (BannerCacheEntry) baseAdCache;
            showAdViewBanner = cacheEntryResult.showInContainer(context, container, backgroundColor, positionId);
            // The one-time entry is single use. It is dropped from entries right after showing, so
            // the next call ranks without it.
            if (cacheEntryResult == entry) {
                entries.remove(oneTimeKey);
            }
        } else {
            BannerAdLoader adController2 = candidate.ad;
            if (adController2 != null) {
                // The loader's own adView object is cast to ShowAdViewBanner and given this call's
                // positionId and isTop before rendering, so the render uses them.
                showAdViewBanner = (ShowAdViewBanner) adController2.adView;
                showAdViewBanner.positionId = positionId;
                showAdViewBanner.isTop = isTop;
                showAdViewBanner.renderShowAdView(context, container, backgroundColor);
                AdDataInfo adDataInfo = adController2.adData;
                // The show action is reported only when the loader carries ad data, and true is
                // passed as the final argument.
                if (adDataInfo != null) {
                    AdReporter.reportAdAction(adController2.strategyId,
                            adController2.country, adController2.placementId,
                            adDataInfo.getControllerDataAdType(),
                            adController2.requestId, adController2.adData,
                            positionId, true);
                }
                // Identity comparison separates the two loader sources. The controller's own ad is
                // re-attached, and the controller's show is posted on the main looper 300 ms later
                // through DelayedBannerRefresh. A RalsaVio ad is removed from the shared bannerAds
                // list while holding that list's lock.
                if (adController2 == adController) {
                    AdCacheEntry ctrl = AdControllerCache.getController(bannerSize);
                    ctrl.attachAd(adController2);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new DelayedBannerRefresh(ctrl, context), 300L);
                } else {
                    RalsaVio ralsaVio2 = RalsaVio.getInstance();
                    ArrayList<BannerAdLoader> bannerAds = ralsaVio2.bannerAds;
                    synchronized (bannerAds) {
                        ralsaVio2.bannerAds.remove(adController2);
                    }
                }
            }
        }
        return showAdViewBanner;
    }

    /**
     * Counts entries of one size into four buckets, passed to CacheStats in this order: loaded
     * one-time entries, loaded entries under placementId, other loaded entries, and loading
     * entries. An entry's size comes from its view's ad data and defaults to -1 when the view or
     * data is missing. Example with bannerSize 1001: a loaded 1001 entry under placementId, a
     * loaded 1001 one-time entry and one loading entry give CacheStats(1, 1, 0, 1).
     */
    public final CacheStats getBannerStats(int bannerSize, String placementId) {
        synchronized (entries) {
            int placementCount = 0;
            int listenerCount = 0;
            int placementCount2 = 0;
            int readyCount = 0;
            for (Map.Entry<String, BannerCacheEntry> entry : entries.entrySet()) {
                if (entry.getValue().isLoadAdSuccess()) {
                    int size = -1;
                    ShowAdView adView = entry.getValue().getShowAdView();
                    if (adView != null) {
                        AdDataInfo adDataInfo = adView.getAdDataInfo();
                        if (adDataInfo != null) {
                            size = adDataInfo.getBannerSize();
                        }
                    }
                    if (size == bannerSize) {
                        // placementId is tested before the one-time id, so if the two are equal a
                        // matching entry counts only in the second bucket.
                        if (entry.getKey().equals(placementId)) {
                            listenerCount++;
                        } else if (entry.getKey().equals(AdConfigManager.getInstance().getBannerOneTimeCachedPlacementId(bannerSize))) {
                            placementCount++;
                        } else {
                            placementCount2++;
                        }
                    }
                }
                // This check is independent of the loaded check and of size. Every loading entry
                // is counted whatever its size, and an entry that reports both loaded and loading
                // is counted in two buckets.
                if (entry.getValue().isLoading()) {
                    readyCount++;
                }
            }
            return new CacheStats(placementCount, listenerCount, placementCount2, readyCount);
        }
    }

    /**
     * Shows a cached banner for a known placement id and never starts a new load. On a hit, the
     * callback completes and reportAdPaidEvent is sent with the caller's placement id. On a miss
     * nothing is reported.
     */
    @Nullable
    public final void showBannerView(Context context, Boolean isTop,
                                       String placementId, ViewGroup container,
                                       @ColorInt int backgroundColor, String positionId,
                                       AdCompletionCallback callback) {
        synchronized (entries) {
            AdConfigManager config = AdConfigManager.getInstance();
            ControllerData controllerData = config.getControllerDataByPlacementId(placementId);
            if (controllerData == null) {
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();
                return;
            }
            // The controller's ad type sets the size passed to obtainBanner: type 1 gives 1001,
            // type 8 gives 1002, and any other type gives -1.
            int bannerSize;
            if (controllerData.getAdType() == 1) {
                bannerSize = 1001;
            } else if (controllerData.getAdType() == 8) {
                bannerSize = 1002;
            } else {
                bannerSize = -1;
            }
            ShowAdViewBanner banner = obtainBanner(context, isTop,
                    placementId, bannerSize, container, backgroundColor, positionId);
            if (banner != null) {
                if (callback != null) {
                    callback.onComplete();
                }
                AdDataInfo adDataInfo = banner.getAdDataInfo();
                UUID randomUUID = banner.getRandomUUID();
                AdReporter.reportAdPaidEvent(banner.getAdFilledTime(), adDataInfo,
                        placementId, positionId, randomUUID);
            }
        }
    }

    /**
     * Uses the same candidates, fallback and source bookkeeping as obtainBanner, and its callers
     * must also hold the entries lock. It differs in four ways: ranking uses pickBest instead of
     * pickFallback, the fallback sort uses AdmobBannerLoadTimeComparator, loader views render
     * through renderShowAdmobAdView, and the controller's delayed show is posted as
     * DelayedBannerReplace.
     */
    public final ShowAdViewBanner obtainAdmobBanner(Context context, Boolean isTop,
                                                     String placementId, int bannerSize,
                                                     ViewGroup container, @ColorInt int backgroundColor,
                                                     String positionId) {
        AdCandidatePool<BaseAdCache, BannerAdLoader> pool = new AdCandidatePool<>();
        AdConfigManager config = AdConfigManager.getInstance();
        String oneTimeKey = config.getBannerOneTimeCachedPlacementId(bannerSize);
        BannerCacheEntry entry = entries.get(oneTimeKey);
        if (entry != null && entry.isLoadAdSuccess()) {
            pool.addManager(entry);
        } else if (entry == null || !entry.isLoading()) {
            entries.remove(oneTimeKey);
        }
        BannerAdLoader adController = (BannerAdLoader) AdControllerCache.getController(bannerSize).getAd();
        pool.addAd(adController);
        RalsaVio ralsaVio = RalsaVio.getInstance();
        List<BannerAdLoader> ralsaVioResult = ralsaVio.takeReadyBannerAds(bannerSize);
        if (ralsaVioResult != null && !ralsaVioResult.isEmpty()) {
            pool.addAd(ralsaVioResult.get(0));
        }
        BannerCacheEntry cacheEntry = entries.get(placementId);
        pool.addManager(cacheEntry);
        RankedAd<BaseAdCache, BannerAdLoader> candidate = pool.pickBest();
        if (candidate == null || candidate.weightEcpm == -1.0) {
            // Fall back to the loaded entry of this size that finished loading first.
            ArrayList<BaseAdCache> fallbackList = new ArrayList<>();
            for (BannerCacheEntry bannerCacheEntry : entries.values()) {
                BaseAdCache cache = bannerCacheEntry;
                ShowAdView adView = cache.getShowAdView();
                if (adView == null || !cache.isLoadAdSuccess()
                        || adView.getAdDataInfo() == null
                        || adView.getAdDataInfo().getBannerSize() != bannerSize) {
                    continue;
                }
                fallbackList.add(cache);

            }
            if (fallbackList.isEmpty()) {
                return null;
            }
            Collections.sort(fallbackList, new AdmobBannerLoadTimeComparator());
            return ((BannerCacheEntry) fallbackList.get(0)).showInContainer(context, container,
                    backgroundColor, positionId);
        }
        ShowAdViewBanner showAdViewBanner = null;
        BaseAdCache baseAdCache = candidate.manager;
        if (baseAdCache != null) {
            BannerCacheEntry cacheEntryResult = (BannerCacheEntry) baseAdCache;
            showAdViewBanner = cacheEntryResult.showInContainer(context, container, backgroundColor, positionId);
            if (cacheEntryResult == entry) {
                entries.remove(oneTimeKey);
            }
        } else {
            BannerAdLoader adController2 = candidate.ad;
            if (adController2 != null) {
                showAdViewBanner = (ShowAdViewBanner) adController2.adView;
                showAdViewBanner.positionId = positionId;
                showAdViewBanner.isTop = isTop;
                showAdViewBanner.renderShowAdmobAdView(context, container, backgroundColor);
                AdDataInfo adDataInfo = adController2.adData;
                if (adDataInfo != null) {
                    AdReporter.reportAdAction(adController2.strategyId,
                            adController2.country, adController2.placementId,
                            adDataInfo.getControllerDataAdType(),
                            adController2.requestId, adController2.adData,
                            positionId, true);
                }
                // As in obtainBanner, the controller's own ad is re-attached and shown 300 ms
                // later on the main looper. Any other loader is removed from RalsaVio's bannerAds
                // under that list's lock.
                if (adController2 == adController) {
                    AdCacheEntry ctrl = AdControllerCache.getController(bannerSize);
                    ctrl.attachAd(adController2);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new DelayedBannerReplace(ctrl, context), 300L);
                } else {
                    RalsaVio ralsaVio2 = RalsaVio.getInstance();
                    ArrayList<BannerAdLoader> bannerAds = ralsaVio2.bannerAds;
                    synchronized (bannerAds) {
                        ralsaVio2.bannerAds.remove(adController2);
                    }
                }
            }
        }
        return showAdViewBanner;
    }
}
