/*
 * Takes the controller configuration for one banner placement and decides whether to fail, skip,
 * reuse a cached view or start a new load. Work on the BannerAdManager's shared entries map is
 * done under that map's lock, so concurrent callbacks for the same placement see one consistent
 * entry. Results go back through the AdListenerWrapper with onAdFailed or onAdShown. A new or
 * unready entry is created with the wrapper's main listener and then loaded.
 */
package ad.callback;

import app.ad.report2.AdReporter;
import app.ads.banner.BannerAdManager;
import app.ads.cache.BannerCacheEntry;
import app.ad.listener.AdListenerWrapper;
import app.dialogs.AnalyticsManager;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

public final class AdConfigCallback implements AdConfigManager.ControllerDataCallback {
    public final AdListenerWrapper loader;
    public final BannerAdManager cache;
    public final String placementId;

    @Override
    public final void onControllerDataLoaded(final ControllerData controllerData) {
        BannerAdManager cache = this.cache;
        final String placementId = this.placementId;
        final AdListenerWrapper loader = this.loader;
        cache.getClass();
        try {
            // A missing configuration reports an event and fails the placement with code 0.
            if (controllerData == null) {
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();

                loader.onAdFailed(0, placementId);
                return;
            }

            // Ad type 1 maps to key 1001, type 8 to 1002 and any other type to -1. If this
            // placement is the generic cached placement for that key, the method reports an event
            // and returns without loading or notifying the loader.
            if (placementId.equals(AdConfigManager.getInstance().getBannerGenericCachedPlacementId(controllerData.getAdType() == 1 ? 1001 : controllerData.getAdType() == 8 ? 1002 : -1))) {
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();

                return;
            }

            synchronized (cache.entries) {
                // A one-time cached placement that already has a map entry is left alone, so it is
                // not loaded again while that entry stays in the map.
                if (placementId.equals(AdConfigManager.getInstance().getBannerOneTimeCachedPlacementId(controllerData.getAdType() == 1 ? 1001 : controllerData.getAdType() == 8 ? 1002 : -1))
                        && cache.entries.containsKey(placementId)) {
                    DecodeUtils.a("");
                    AnalyticsManager.reportEvent();

                    return;
                }

                BannerCacheEntry entry = cache.entries.get(placementId);
                ShowAdView view = null;
                // Reuse a ready cached entry only if it still holds a view
                if (entry == null || !entry.isReady() || ((view = entry.getView()) == null)) {
                    // The new entry replaces any stale one under the same placement id, and view
                    // stays null, so control falls through to load.
                    entry = new BannerCacheEntry(controllerData.getAdType(), placementId, loader.mainListener);
                    cache.entries.put(placementId, entry);
                }

                if (view != null) {
                    // The cached entry is rebound to the current caller's listener before its
                    // already loaded view is reported as shown.
                    entry.listener = loader.mainListener;
                    loader.onAdShown(controllerData.getAdType(), placementId, view.getAdDataInfo(), view);
                    return;
                }

                entry.load();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdReporter.reportException(-3001, e, placementId, 0, 0L, 0);

            loader.onAdFailed(0, placementId);
        }
    }

    public AdConfigCallback(final BannerAdManager cache, final String placementId, final AdListenerWrapper wrapper) {
        this.cache = cache;
        this.placementId = placementId;
        this.loader = wrapper;
    }
}
