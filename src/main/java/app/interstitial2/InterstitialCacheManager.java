/*
 * Serves interstitial show requests queued in the cacheQueue of the runtime AdReporter singleton.
 * showAd takes the oldest entry from the head of the queue. If its activity or config reference is
 * empty, the config is destroyed or the activity is finishing, it reports the entry and hands
 * control to the strategy's processNext. Otherwise it forwards the entry to interstitialAdManager.
 * onAdUnavailable drops the newest entry from the tail, reports it and also moves on to
 * processNext while getCount stays positive. Two AdReporter classes are used: the runtime one that
 * owns the queue and app.ad.report2's, which reports SDK events.
 */
package app.interstitial2;

import android.app.Activity;
import android.content.Context;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.runtime.AdConfig;
import ad.runtime.AdReporter;
import ad.runtime.AdCompletionCallback;
import app.ad.strategy.StrategyHolder;
import app.ad.listener2.AdShowListener;
import ad.show.callback.AdShowCallback;
import candidate.AdCandidate;
import app.container.ServiceContainer;
import ads.cache.AdCache;
import ad.factory.ShowAdLoader;

import java.util.concurrent.LinkedBlockingDeque;

public final class InterstitialCacheManager extends AdCache<ShowAdLoader> {
    @Override
    public final void showAd(Context context, ShowAdView view) {
        AdReporter.CacheEntry entry = null;
        // getCount and the queue size are checked separately, and both must be positive before an
        // entry is taken.
        if (AdReporter.getInstance().getCount() > 0) {
            LinkedBlockingDeque<AdReporter.CacheEntry> queue = AdReporter.getInstance().cacheQueue;
            if (queue.size() > 0) {
                try {
                    // If another thread empties the deque between the size check and this call,
                    // removeFirst throws, the exception is caught, entry stays null and nothing is
                    // shown.
                    entry = queue.removeFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (entry != null) {
                Activity currentActivity = entry.activityRef.get();
                AdConfig currentConfig = entry.configRef.get();
                // The cached entry can no longer be shown: report it and move on.
                if (!(currentActivity != null && currentConfig != null && !currentConfig.destroyed && !currentActivity.isFinishing())) {
                    // The second argument is 1 for an entry that can no longer be shown and 0 in
                    // onAdUnavailable.
                    app.ad.report2.AdReporter.reportSdkEvent(2, 1, this.placementId, entry.positionId);
                    // The strategy is asked for the next request only while the count is still
                    // positive.
                    if (AdReporter.getInstance().getCount() <= 0) {
                        return;
                    }
                    StrategyHolder.getStrategy().processNext(context);
                    return;
                }
            }
            if (entry != null) {
                AdCompletionCallback callback = entry.callbackRef.get();
                Activity activity = entry.activityRef.get();
                String featureId = entry.adTag;
                String posId = entry.positionId;
                boolean isCached = entry.isCached;
                // A null tag or one equal to the decoded constant uses the default interstitial;
                // any other tag picks a specific ad via showInterstitialAt.
                if (featureId == null || featureId.equals(DecodeUtils.a(""))) {
                    ServiceContainer.Holder.instance.interstitialAdManager.showInterstitial(activity, posId, isCached, true, callback);
                } else {
                    ServiceContainer.Holder.instance.interstitialAdManager.showInterstitialAt(featureId, activity, posId, isCached, true, callback);
                }
            }
        }
    }

    @Override
    public final void onAdUnavailable(Context context) {
        AdReporter.CacheEntry entry = null;
        if (AdReporter.getInstance().getCount() > 0) {
            LinkedBlockingDeque<AdReporter.CacheEntry> queue = AdReporter.getInstance().cacheQueue;
            if (queue.size() > 0) {
                try {
                    // Takes the newest entry from the tail, unlike showAd, which takes from the
                    // head.
                    entry = queue.removeLast();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (entry != null) {
                // When the deque was empty or the removal failed, nothing is reported, but
                // processNext can still run.
                app.ad.report2.AdReporter.reportSdkEvent(2, 0, this.placementId, entry.positionId);
            }
            if (AdReporter.getInstance().getCount() <= 0) {
                return;
            }
            StrategyHolder.getStrategy().processNext(context);
        }
    }

    @Override
    public final AdShowCallback getCallback() {
        // Returns the shared interstitial cache listener held by AdConfigManager, not a new
        // instance.
        return AdConfigManager.getInstance().getInterstitialCacheAdListener();
    }

    @Override
    public final AdCandidate createAdView(long id, String tag, String placementId, AdDataInfo adData, AdShowListener listener) {
        // The listener must be an AdCache.CallbackForwarder, otherwise the cast throws
        // ClassCastException.
        return new ShowAdLoader(id, tag, placementId, adData, this.uuid, (AdCache.CallbackForwarder) listener);
    }
}
