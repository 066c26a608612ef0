/*
 * Runs a one-time chain of ad preloads, one ad format at a time, and then hands off to the generic
 * per-format caches. The chain goes app-open, then interstitial, native, sized banners, mix
 * banner-native, rewarded, rewarded interstitial and finally preloadGeneric. A format with an
 * empty placement id notifies its listener and the chain moves to the next format; a format that
 * starts a load passes the rest of the chain as the follow-up runnable in its AdListenerWrapper.
 * Sized banners load side by side and share one LoadCounter, which calls preloadMixAndRewarded
 * once every size has reported back. The loading flag blocks new runs until preloadGeneric clears
 * it, and oneTimeStarted makes only the first accepted run take the one-time chain.
 */
package app.preload;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.callback.AdConfigCallback;
import app.ad.listener.AdListenerWrapper;
import app.ad.rewarded2.RewardedStrategyHolder;
import adsource.AdSource;
import cache.AdCacheManager;
import app.ad.report2.AdReporter;
import ad.strategy.AdStrategyManager;
import app.ad.strategy.StrategyHolder;
import app.strategy2.StrategyProvider;
import app.ads.banner.BannerAdManager;
import app.billing.ListenerTimeoutRunnable;
import app.container.ServiceContainer;
import controller.AdControllerCache;
import app.ad.AdSwitch;
import ad.runtime.InterstitialCachePreloader;
import ad.runtime.InterstitialLoadRunnable;
import ad.runtime.NativeLoadRunnable;
import ad.runtime.PreloadAdTask;
import ad.runtime.RewardedInterstitialRunnable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdPreloader {
    public static AdPreloader instance;
    /**
     * Lazily creates the shared instance; the second null check inside the class lock stops two
     * threads that both saw null from each building an instance.
     */
    public static AdPreloader getInstance() {
        if (instance == null) {
            synchronized (AdPreloader.class) {
                if (instance == null) {
                    instance = new AdPreloader();
                }
            }
        }
        return instance;
    }

    // Runs the next preload step once every banner size has reported back.
    public final class LoadCounter implements Runnable {
        public int count = 0;
        public final int total;
        public final Context context;
        public LoadCounter(Context context, int total) {
            this.context = context;
            this.total = total;
        }

        @Override
        public final void run() {
            // The check uses equality, so the next step runs exactly once, on the call that brings
            // count to total. With total 2, the first report leaves count at 1 and does nothing;
            // the second reaches 2 and calls preloadMixAndRewarded. Any later call pushes count
            // past total and never triggers again. A total of 0 never occurs, because callers
            // handle an empty banner map before building a counter.
            count++;
            if (count == total) {
                preloadMixAndRewarded(context);
            }
        }
    }

    /**
     * Its boolean value is never read or changed; preloadGeneric only uses it as the monitor that
     * serializes its calls.
     */
    public final AtomicBoolean lock = new AtomicBoolean(false);
    /**
     * Read only by preloadGeneric, which skips every generic preload while this is false.
     */
    public final AtomicBoolean genericCacheReady = new AtomicBoolean(false);
    /**
     * Set by the first accepted preloadOneTime call, so the one-time chain runs once and later
     * accepted calls go straight to preloadGeneric.
     */
    public final AtomicBoolean oneTimeStarted = new AtomicBoolean(false);
    /**
     * True from the moment preloadOneTime accepts a call until preloadGeneric ends. While it is
     * set, further preloadOneTime calls return without doing anything.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Looked up by getBanner, keyed by banner size.
     */
    public final SparseArray<AdSource> bannerCaches = new SparseArray<AdSource>();

    /**
     * Entry point of the chain. Each step either starts one load and leaves the next step to its
     * follow-up runnable, or reports that no slot is configured and falls through to the next
     * format inline.
     */
    public final void preloadOneTime(ContextWrapper context) {
        // If a run is already in progress, the call is dropped rather than queued.
        if (loading.compareAndSet(false, true)) {
            if (oneTimeStarted.compareAndSet(false, true)) {
                String placementId = AdConfigManager.getInstance().getAppOpenOneTimeCachedPlacementId();
                if (!TextUtils.isEmpty(placementId)) {
                    // The app-open load is started with PreloadAdTask as its follow-up, and none
                    // of the fallbacks below run in this case.
                    ServiceContainer.Holder.instance.appOpenCache.preload(placementId, new AdListenerWrapper(AdConfigManager.getInstance().getAppOpenCacheAdListener(), new PreloadAdTask(this, context)));
                } else {
                    placementId = AdConfigManager.getInstance().getInterstitialOneTimeCachedPlacementId();
                    if (!TextUtils.isEmpty(placementId)) {
                        ServiceContainer.Holder.instance.interstitialAdManager.loadAd(placementId, new AdListenerWrapper(AdConfigManager.getInstance().getInterstitialAdListener(), new InterstitialLoadRunnable(this, context)));
                    } else {
                        // The interstitial listener is notified with code 2 because no
                        // interstitial placement is set, and the chain then tries native.
                        AdConfigManager.getInstance().getInterstitialAdListener().onAdNotified(2, DecodeUtils.a(""));
                        placementId = AdConfigManager.getInstance().getNativeOneTimeCachedPlacementId();
                        if (!TextUtils.isEmpty(placementId)) {
                            ServiceContainer.Holder.instance.nativeAdCacheManager.loadAd(placementId, new AdListenerWrapper(AdConfigManager.getInstance().getNativeAdListener(), new NativeLoadRunnable(this, context)));
                        } else {
                           // This is the same banner fan-out as preloadSizeBanners, inlined here
                           // because no native placement is set.
                           AdConfigManager.getInstance().getNativeAdListener().onAdNotified(3, DecodeUtils.a(""));
                            SparseArray<String> map = AdConfigManager.getInstance().getSizeBannerOneTimeCachedPlacementIdMap();
                            int size = map.size();
                            if (size == 0) {
                                // With no sized banner placements, both the 1001 and 1002 banner
                                // listeners are notified and the chain jumps straight to the mix
                                // and rewarded step.
                                AdConfigManager.getInstance().updateBannerAdListener(1001).onAdNotified(1, DecodeUtils.a(""));
                                AdConfigManager.getInstance().updateBannerAdListener(1002).onAdNotified(1, DecodeUtils.a(""));
                                preloadMixAndRewarded(context);
                            } else {
                                LoadCounter loadCounter = new LoadCounter(context, size);
                                for(int i = 0; i < size; i++) {
                                    int adSize = map.keyAt(i);
                                    String placement = map.get(adSize);
                                    BannerAdManager bannerLoader = ServiceContainer.Holder.instance.bannerAdManager;
                                    // Every size wraps the same loadCounter, so the join fires
                                    // only after all sizes have reported.
                                    AdListenerWrapper listener = new AdListenerWrapper(AdConfigManager.getInstance().updateBannerAdListener(adSize), loadCounter);
                                    try {
                                        if (TextUtils.isEmpty(placement)) {
                                            // An empty placement is reported as a failure at once
                                            // so that the counter still advances. Without it,
                                            // count could never reach total and the chain would
                                            // stall.
                                            listener.onAdFailed(0, placement);
                                        } else {
                                            // The banner load is deferred until the configuration
                                            // for this placement has been checked, and
                                            // AdConfigCallback carries the loader, placement and
                                            // listener to that point.
                                            AdConfigManager.getInstance().checkTimeAndLoadConfiguration(placement, new AdConfigCallback(bannerLoader, placement, listener));
                                        }
                                    } catch (Throwable e) {
                                        // Any throwable while starting a banner load is reported
                                        // with code -3001 and then turned into a failure, again so
                                        // the shared counter counts this size.
                                        e.printStackTrace();
                                        AdReporter.reportException(-3001, e, placement, 0, 0L, 0);
                                        listener.onAdFailed(0, placement);
                                    }
                                }
                            }
                        }
                    }
                    // This runs after the interstitial, native or banner fallback has already been
                    // started, so the app-open listener receives code 5 after those steps were
                    // invoked.
                    AdConfigManager.getInstance().getAppOpenCacheAdListener().onAdNotified(5, DecodeUtils.a(""));
                }
            } else {
                // The one-time chain has already run once, so only the generic caches are
                // preloaded, and the loading flag is cleared there.
                preloadGeneric(context);
            }
        }
    }

    /**
     * Resumes the chain at the native step. After the native load reports, its runnable continues
     * with preloadSizeBanners; with no native placement, the banner fan-out runs inline instead.
     */
    public final void preloadNative(final Context context) {
        String placementId = AdConfigManager.getInstance().getNativeOneTimeCachedPlacementId();
        if (!TextUtils.isEmpty(placementId)) {
            ServiceContainer.Holder.instance.nativeAdCacheManager.loadAd(placementId, new AdListenerWrapper(AdConfigManager.getInstance().getNativeAdListener(), new Runnable() {
                @Override
                public void run() {
                    preloadSizeBanners(context);
                }
            }));
        } else {
            // The native listener gets code 3, matching the notification preloadOneTime sends for
            // the same case.
            AdConfigManager.getInstance().getNativeAdListener().onAdNotified(3, DecodeUtils.a(""));
            SparseArray<String> map = AdConfigManager.getInstance().getSizeBannerOneTimeCachedPlacementIdMap();
            int size = map.size();
            if (size == 0) {
                AdConfigManager.getInstance().updateBannerAdListener(1001).onAdNotified(1, DecodeUtils.a(""));
                AdConfigManager.getInstance().updateBannerAdListener(1002).onAdNotified(1, DecodeUtils.a(""));
                preloadMixAndRewarded(context);
            } else {
                LoadCounter loadCounter = new LoadCounter(context, size);
                for(int i = 0; i < size; i++) {
                    int adSize = map.keyAt(i);
                    String placement = map.get(adSize);
                    BannerAdManager bannerLoader = ServiceContainer.Holder.instance.bannerAdManager;
                    AdListenerWrapper listener = new AdListenerWrapper(AdConfigManager.getInstance().updateBannerAdListener(adSize), loadCounter);
                    try {
                        if (TextUtils.isEmpty(placement)) {
                            listener.onAdFailed(0, placement);
                        } else {
                            AdConfigManager.getInstance().checkTimeAndLoadConfiguration(placement, new AdConfigCallback(bannerLoader, placement, listener));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        AdReporter.reportException(-3001, e, placement, 0, 0L, 0);
                        listener.onAdFailed(0, placement);
                    }
                }
            }
        }
    }

    /**
     * Runs only the sized-banner step. An empty map moves straight on to preloadMixAndRewarded;
     * otherwise each size loads and the shared LoadCounter makes that call after the last size
     * reports.
     */
    public final void preloadSizeBanners(final Context context) {
        SparseArray<String> map = AdConfigManager.getInstance().getSizeBannerOneTimeCachedPlacementIdMap();
        int size = map.size();
        if (size == 0) {
            AdConfigManager.getInstance().updateBannerAdListener(1001).onAdNotified(1, DecodeUtils.a(""));
            AdConfigManager.getInstance().updateBannerAdListener(1002).onAdNotified(1, DecodeUtils.a(""));
            preloadMixAndRewarded(context);
        } else {
            LoadCounter loadCounter = new LoadCounter(context, size);
            for(int i = 0; i < size; i++) {
                int adSize = map.keyAt(i);
                String placement = map.get(adSize);
                BannerAdManager bannerLoader = ServiceContainer.Holder.instance.bannerAdManager;
                AdListenerWrapper listener = new AdListenerWrapper(AdConfigManager.getInstance().updateBannerAdListener(adSize), loadCounter);
                try {
                    if (TextUtils.isEmpty(placement)) {
                        listener.onAdFailed(0, placement);
                    } else {
                        AdConfigManager.getInstance().checkTimeAndLoadConfiguration(placement, new AdConfigCallback(bannerLoader, placement, listener));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    AdReporter.reportException(-3001, e, placement, 0, 0L, 0);
                    listener.onAdFailed(0, placement);
                }
            }
        }
    }

    /**
     * Walks mix banner-native, then rewarded, then rewarded interstitial, then preloadGeneric.
     * Every combination of present and empty placements is spelled out as its own branch, so a
     * format with a placement defers the remaining steps into its load's follow-up runnable.
     */
    public final void preloadMixAndRewarded(final Context context) {
        // mixBannerNativeLoader
        String placementId = AdConfigManager.getInstance().getMixBannerNativeOneTimeCachedPlacementId();
        if (!TextUtils.isEmpty(placementId)) {
            // The remaining steps run only inside this runnable, after the mix banner-native load
            // has reported.
            ServiceContainer.Holder.instance.adCacheManager.loadAd(placementId, new AdListenerWrapper(AdConfigManager.getInstance().getMixBannerNativeAdListener(), new Runnable() {
                @Override
                public void run() {
                    String placementId = AdConfigManager.getInstance().getRewardedOneTimeCachedPlacementId();
                    if (!TextUtils.isEmpty(placementId)) {
                        // When a rewarded placement exists, InterstitialCachePreloader is handed
                        // the rest of the chain.
                        ServiceContainer.Holder.instance.rewardedAdManager.loadRewardedAd(placementId, new AdListenerWrapper(AdConfigManager.getInstance().getRewardedAdListener(), new InterstitialCachePreloader(AdPreloader.this, context)));
                    } else {
                        AdConfigManager.getInstance().getRewardedAdListener().onAdNotified(4, DecodeUtils.a(""));
                        placementId = AdConfigManager.getInstance().getRewardedInterstitialOneTimeCachedPlacementId();
                        if (!TextUtils.isEmpty(placementId)) {
                            // Rewarded interstitial ads are loaded through the container's
                            // downloadManager, and ListenerTimeoutRunnable is the follow-up here.
                            ServiceContainer.Holder.instance.downloadManager.loadAd(placementId, new AdListenerWrapper(AdConfigManager.getInstance().getRewardedInterstitialAdListener(), new ListenerTimeoutRunnable(AdPreloader.this, context)));
                        } else {
                            AdConfigManager.getInstance().getRewardedInterstitialAdListener().onAdNotified(4, DecodeUtils.a(""));
                            preloadGeneric(context);
                        }
                    }
                }
            }));
        } else {
            // The mix banner-native listener receives code 7 because its placement is empty, and
            // the rewarded step then runs directly.
            AdConfigManager.getInstance().getMixBannerNativeAdListener().onAdNotified(7, DecodeUtils.a(""));
            placementId = AdConfigManager.getInstance().getRewardedOneTimeCachedPlacementId();
            if (!TextUtils.isEmpty(placementId)) {
                ServiceContainer.Holder.instance.rewardedAdManager.loadRewardedAd(placementId, new AdListenerWrapper(AdConfigManager.getInstance().getRewardedAdListener(), new Runnable() {
                    @Override
                    public void run() {
                        String placementId = AdConfigManager.getInstance().getRewardedInterstitialOneTimeCachedPlacementId();
                        if (TextUtils.isEmpty(placementId)) {
                            AdConfigManager.getInstance().getRewardedInterstitialAdListener().onAdNotified(4, DecodeUtils.a(""));
                            preloadGeneric(context);
                        } else {
                            // In this branch RewardedInterstitialRunnable is the follow-up, not
                            // the ListenerTimeoutRunnable used in the mix branch above.
                            ServiceContainer.Holder.instance.downloadManager.loadAd(placementId, new AdListenerWrapper(AdConfigManager.getInstance().getRewardedInterstitialAdListener(), new RewardedInterstitialRunnable(AdPreloader.this, context)));
                        }
                    }
                }));
            } else {
                AdConfigManager.getInstance().getRewardedAdListener().onAdNotified(4, DecodeUtils.a(""));
                placementId = AdConfigManager.getInstance().getRewardedInterstitialOneTimeCachedPlacementId();
                if (!TextUtils.isEmpty(placementId)) {
                    // This is the last one-time load in the chain, so its follow-up goes straight
                    // to preloadGeneric.
                    ServiceContainer.Holder.instance.downloadManager.loadAd(placementId, new AdListenerWrapper(AdConfigManager.getInstance().getRewardedInterstitialAdListener(), new Runnable() {
                        @Override
                        public void run() {
                            preloadGeneric(context);
                        }
                    }));
                } else {
                    AdConfigManager.getInstance().getRewardedInterstitialAdListener().onAdNotified(4, DecodeUtils.a(""));
                    // Neither rewarded format is configured, so both listeners have been notified
                    // with code 4 and generic preloading starts at once.
                    preloadGeneric(context);
                }
            }
        }
    }

    // Only runs once the generic cache is enabled; waits for the local configuration if none is loaded yet.
    public final void preloadGeneric(final Context context) {
        // Holding the monitor stops a retry from the local-configuration callback from overlapping
        // a direct call.
        synchronized (lock) {
            if (genericCacheReady.get()) {
                // When there is neither a report config nor a finished configuration load, this
                // pass preloads nothing. The local configuration is loaded instead, and this
                // method is called again when it is done.
                if (AdConfigManager.getInstance().getReportAdConfigBean() == null &&
                        !AdConfigManager.getInstance().isFinishLoadConfiguration()) {
                    AdConfigManager.getInstance().loadLocalConfiguration(new Runnable() {
                        @Override
                        public void run() {
                            preloadGeneric(context);
                        }
                    });
                } else {
                    String placementId;

                    // For each format, an empty generic placement id skips that format. A set id
                    // first refreshes the format's holder with the id and then preloads through
                    // the instance it returns, so the refresh must come before the getter.
                    placementId = AdConfigManager.getInstance().getInterstitialGenericCachedPlacementId();
                    if (!TextUtils.isEmpty(placementId)) {
                        StrategyHolder.refreshStrategy(placementId);
                        StrategyHolder.getStrategy().preload(context);
                    }

                    placementId = AdConfigManager.getInstance().getNativeGenericCachedPlacementId();
                    if (!TextUtils.isEmpty(placementId)) {
                        AdSwitch.refresh(placementId);
                        AdSwitch.getInstance().preload(context);
                    }

                    SparseArray<String> sizeBannerGenericCachedPlacementIdMap = AdConfigManager.getInstance().getSizeBannerGenericCachedPlacementIdMap();
                    int size = sizeBannerGenericCachedPlacementIdMap.size();
                    // Each configured banner size has its own controller, looked up by the same
                    // adSize key that was used to refresh it.
                    for (int i = 0; i < size; i++) {
                        int adSize = sizeBannerGenericCachedPlacementIdMap.keyAt(i);
                        placementId = sizeBannerGenericCachedPlacementIdMap.get(adSize);
                        if (!TextUtils.isEmpty(placementId)) {
                            AdControllerCache.refresh(adSize, placementId);
                            AdControllerCache.getController(adSize).preload(context);
                        }
                    }

                    placementId = AdConfigManager.getInstance().getMixBannerNativeGenericCachedPlacementId();
                    if (!TextUtils.isEmpty(placementId)) {
                        AdStrategyManager.refreshStrategy(placementId);
                        AdStrategyManager.getStrategy().preload(context);
                    }

                    placementId = AdConfigManager.getInstance().getRewardedGenericCachedPlacementId();
                    if (!TextUtils.isEmpty(placementId)) {
                        AdCacheManager.refreshCache(placementId);
                        AdCacheManager.getInstance().preload(context);
                    }

                    placementId = AdConfigManager.getInstance().getRewardedInterstitialGenericCachedPlacementId();
                    if (!TextUtils.isEmpty(placementId)) {
                        RewardedStrategyHolder.refreshStrategy(placementId);
                        RewardedStrategyHolder.getStrategy().preload(context);
                    }

                    placementId = AdConfigManager.getInstance().getAppOpenGenericCachedPlacementId();
                    if (!TextUtils.isEmpty(placementId)) {
                        StrategyProvider.refreshStrategy(placementId);
                        StrategyProvider.getStrategy().preload(context);
                    }
                }
            }
        }

        // This line sits outside both the monitor and the ready check, so every call clears the
        // flag. That includes calls that preloaded nothing because the generic cache was not
        // ready, or that only queued a local-configuration load. A later preloadOneTime call can
        // then start again.
        loading.set(false);
    }

    public final AdSource getBanner(int adSize) {
        // Returns null when no AdSource is stored for that size.
        return bannerCaches.get(adSize);
    }

    public static final class InstanceHolder {
        /**
         * Each holder captures the shared instance when it is constructed, creating that instance
         * on first use.
         */
        public final AdPreloader preloader = AdPreloader.getInstance();
    }
}
