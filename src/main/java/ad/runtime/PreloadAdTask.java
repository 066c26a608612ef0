/*
 * Runs one stage of a chained ad preload on an AdPreloader. Each ad type either starts a load
 * whose callback carries the chain on, or notifies its listener when its cached placement id is
 * empty and falls through to the next type. With nothing configured at all, it goes on to
 * preloadMixAndRewarded.
 */
package ad.runtime;

import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.callback.AdConfigCallback;
import app.ad.listener.AdListenerWrapper;
import app.ad.report2.AdReporter;
import app.ads.banner.BannerAdManager;
import app.container.ServiceContainer;
import app.preload.AdPreloader;

public final class PreloadAdTask implements Runnable {
    public final AdPreloader adLoader;
    public final ContextWrapper context;

    // Caches the interstitial first; when it has no placement, the native ad, then the sized banners.
    @Override
    public final void run() {
        AdPreloader loader = this.adLoader;
        String interstitialPlacementId = AdConfigManager.getInstance().getInterstitialOneTimeCachedPlacementId();
        boolean empty = TextUtils.isEmpty(interstitialPlacementId);
        ContextWrapper ctx = this.context;
        if (empty) {
            // Listener codes 2, 3 and 1 go to the interstitial, native and banner listeners
            // respectively when that type has no placement.
            AdConfigManager.getInstance().getInterstitialAdListener().onAdNotified(2, DecodeUtils.a(""));
            String nativePlacementId = AdConfigManager.getInstance().getNativeOneTimeCachedPlacementId();
            if (TextUtils.isEmpty(nativePlacementId)) {
                AdConfigManager.getInstance().getNativeAdListener().onAdNotified(3, DecodeUtils.a(""));
                SparseArray<String> bannerPlacementIds = AdConfigManager.getInstance()
                        .getSizeBannerOneTimeCachedPlacementIdMap();
                int size = bannerPlacementIds.size();
                if (size == 0) {
                    // With no sized banners, both the 1001 and 1002 banner listeners are notified
                    // before mix and rewarded preloading starts.
                    AdConfigManager.getInstance().updateBannerAdListener(1001).onAdNotified(1, DecodeUtils.a(""));
                    AdConfigManager.getInstance().updateBannerAdListener(1002).onAdNotified(1, DecodeUtils.a(""));
                    loader.preloadMixAndRewarded(ctx);
                } else {
                    // One LoadCounter, built with the number of sizes, is shared by every banner
                    // wrapper, so all sizes in this batch report into the same object.
                    AdPreloader.LoadCounter batchCallback = loader.new LoadCounter(ctx, size);
                    for (int i = 0; i < size; i++) {
                        int bannerSize = bannerPlacementIds.keyAt(i);
                        // keyAt(i) yields the size that serves both as the map key and as the
                        // selector passed to updateBannerAdListener.
                        String placementId = bannerPlacementIds.get(bannerSize);
                        BannerAdManager bannerManager = ServiceContainer.Holder.instance.bannerAdManager;
                        AdListenerWrapper wrapper = new AdListenerWrapper(
                                AdConfigManager.getInstance().updateBannerAdListener(bannerSize), batchCallback);
                        try {
                            // An empty id fails at once without a config lookup, so the wrapper
                            // still reports for that size.
                            if (TextUtils.isEmpty(placementId)) {
                                wrapper.onAdFailed(0, placementId);
                            } else {
                                AdConfigManager.getInstance().checkTimeAndLoadConfiguration(placementId,
                                        new AdConfigCallback(bannerManager, placementId, wrapper));
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // A throw is reported with code -3001 and the placement id, then
                            // handled the same way as an empty id.
                            AdReporter.reportException(-3001, e, placementId, 0, 0L, 0);
                            wrapper.onAdFailed(0, placementId);
                        }
                    }
                }
            } else {
                // The native load's wrapper carries a NativeCacheCallback built from the same
                // loader and context.
                ServiceContainer.Holder.instance.nativeAdCacheManager.loadAd(nativePlacementId,
                        new AdListenerWrapper(AdConfigManager.getInstance().getNativeAdListener(),
                                new NativeCacheCallback(loader, ctx)));
            }
        } else {
            // When the wrapper runs this kind-0 CallbackRunnable, it calls loader.preloadNative
            // with this context, and that is how the chain moves on after the interstitial.
            ServiceContainer.Holder.instance.interstitialAdManager.loadAd(interstitialPlacementId,
                    new AdListenerWrapper(AdConfigManager.getInstance().getInterstitialAdListener(),
                            new CallbackRunnable(0, ctx, loader)));
        }
    }

    public PreloadAdTask(AdPreloader adLoader, ContextWrapper context) {
        this.adLoader = adLoader;
        this.context = context;
    }
}
