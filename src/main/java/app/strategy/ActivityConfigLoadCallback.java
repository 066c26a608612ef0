/*
 * Handles the ad config result for a banner cache entry tied to an activity. Null config reports
 * an analytics event, sets the entry's state to 3 and notifies its listener. Otherwise the
 * strategy mode picks the path: mix mode prepares ads through AdListHelper and builds a
 * WaterfallAdLoader from the binary config, while any other mode uses AdWaterfallHelper and a
 * RalsaVioLoader built with the group count. On both paths the owner gets the strategy id, country
 * and new loader before the ad is shown in the activity.
 */
package app.strategy;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import java.util.List;

import app.ads.cache.BannerCacheEntry;
import app.adlist.AdListHelper;
import app.ad.forward.AdListenerForwarder;
import app.ads.pool.RalsaVioLoader;
import app.ad2.AdWaterfallHelper;
import app.dialogs.AnalyticsManager;
import ad.loader2.WaterfallAdLoader;
import ad.host.AdSession;

public final class ActivityConfigLoadCallback implements AdConfigManager.ControllerDataCallback {

    public final BannerCacheEntry owner;
    public final Activity activity;
    /**
     * Copied into the session's large field on the mix path only; the other path ignores it.
     */
    public final boolean startOnLoad;

    public ActivityConfigLoadCallback(BannerCacheEntry owner, Activity activity, boolean startOnLoad) {
        this.owner = owner;
        this.activity = activity;
        this.startOnLoad = startOnLoad;
    }

    @Override
    public final void onControllerDataLoaded(@Nullable ControllerData controllerData) {
        if (controllerData == null) {
            DecodeUtils.decode("");
            String configPositionId = owner.positionId;
            AnalyticsManager.reportEvent();
        }

        // The state is stored before the listener is called, so a listener that reads the entry
        // sees the new state, and the early return stops any loading.
        if (controllerData == null) {
            int adType = owner.adType;
            owner.state = 3;
            owner.listener.onAdNotified(adType, owner.positionId);
            return;
        }

        int strategyMode = ControllerData.STRATEGY_MODE_MIX;
        if (strategyMode == controllerData.getStrategyMode()) {
            AdListHelper.prepareAds(activity, controllerData, new AdListHelper.AdListCallback() {
                @Override
                public void onResult(List<AdDataInfo> ads) {
                    // loadStartTime takes the strategy id and placementId takes the country; both
                    // must be set before the loader is built, since it reads them from the owner.
                    owner.loadStartTime = controllerData.getStrategyId();
                    owner.placementId = controllerData.getCountry();
                    AdSession adSession = new WaterfallAdLoader(owner.loadStartTime, owner.placementId,
                            owner.positionId, owner.adType, controllerData.getBinaryConfig(),
                            ads, owner.requestId, new AdListenerForwarder(owner));
                    // The flag is applied before the session is stored and shown, so showing
                    // starts with it already set.
                    adSession.large = startOnLoad;
                    // Stored before showAd, so the owner already holds the session when showing
                    // begins.
                    owner.adHolder = adSession;
                    adSession.showAd(activity);
                }
            });
        } else {
            AdWaterfallHelper.loadAds(activity, controllerData, new AdWaterfallHelper.AdListCallback() {
                @Override
                public void onResult(List<AdDataInfo> ads) {
                    owner.loadStartTime = controllerData.getStrategyId();
                    owner.placementId = controllerData.getCountry();
                    // This path passes the group count instead of the binary config and sets no
                    // large flag.
                    owner.adHolder = new RalsaVioLoader(owner.loadStartTime, owner.placementId,
                            owner.positionId, owner.adType, controllerData.getCountInGroup(),
                            ads, owner.requestId, new AdListenerForwarder(owner));
                    owner.adHolder.showAd(activity);
                }
            });
        }
    }
}
