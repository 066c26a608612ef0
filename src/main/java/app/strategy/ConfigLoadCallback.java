/*
 * Handles the ad config result for a base ad cache that has no activity. Null config reports an
 * analytics event, sets the owner's state to 3 and notifies its listener. Otherwise it uses the
 * application context from the holder and picks a loader by strategy mode, as in the activity
 * variant. Here the loaders start through startShow instead of showing into an activity. The
 * owner's strategy id, country and loader are always assigned before startShow runs.
 */
package app.strategy;

import android.content.Context;

import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import java.util.List;

import ad.cache.base.BaseAdCache;
import app.adlist.AdListHelper;
import app.ad.forward.AdListenerForwarder;
import app.ads.pool.RalsaVioLoader;
import app.ad2.AdWaterfallHelper;
import app.context.AppContextHolder;
import app.dialogs.AnalyticsManager;
import ad.loader2.WaterfallAdLoader;

public final class ConfigLoadCallback implements AdConfigManager.ControllerDataCallback {

    public final BaseAdCache owner;

    public ConfigLoadCallback(BaseAdCache owner) {
        this.owner = owner;
    }

    @Override
    public final void onControllerDataLoaded(@Nullable ControllerData controllerData) {
        if (controllerData == null) {
            DecodeUtils.decode("");
            String configPositionId = owner.positionId;
            AnalyticsManager.reportEvent();
        }

        if (controllerData == null) {
            int adType = owner.adType;
            // The state is written before the listener call, and the return stops any loading for
            // this config.
            owner.state = 3;
            owner.listener.onAdNotified(adType, owner.positionId);
            return;
        }

        // The application context is used instead of an activity, so ads are prepared without any
        // screen being passed in.
        Context context = AppContextHolder.Holder.INSTANCE.getContext();
        if (ControllerData.STRATEGY_MODE_MIX == controllerData.getStrategyMode()) {
            AdListHelper.prepareAds(context, controllerData, new AdListHelper.AdListCallback() {
                @Override
                public void onResult(List<AdDataInfo> ads) {
                    // The loader constructor reads these owner fields, so they must be assigned
                    // first.
                    owner.loadStartTime = controllerData.getStrategyId();
                    owner.placementId = controllerData.getCountry();
                    owner.adHolder = new WaterfallAdLoader(owner.loadStartTime, owner.placementId,
                            owner.positionId, owner.adType, controllerData.getBinaryConfig(),
                            ads, owner.requestId, new AdListenerForwarder(owner));
                    // The owner holds the new loader before startShow runs.
                    owner.adHolder.startShow();
                }
            });
        } else {
            AdWaterfallHelper.loadAds(context, controllerData, new AdWaterfallHelper.AdListCallback() {
                @Override
                public void onResult(List<AdDataInfo> ads) {
                    owner.loadStartTime = controllerData.getStrategyId();
                    owner.placementId = controllerData.getCountry();
                    // This path passes the group count instead of the binary config.
                    owner.adHolder = new RalsaVioLoader(owner.loadStartTime, owner.placementId,
                            owner.positionId, owner.adType, controllerData.getCountInGroup(),
                            ads, owner.requestId, new AdListenerForwarder(owner));
                    owner.adHolder.startShow();
                }
            });
        }
    }
}
