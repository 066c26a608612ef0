/*
 * Serves interstitial ads from the deque of cached entries kept by ad.runtime.AdReporter. When all
 * sources fail, it drops the newest entry, reports it, and asks the current strategy to show again
 * while entries remain. showAd takes the oldest entry, reports and skips it if stale, and
 * otherwise hands it to the interstitial manager. Entries are removed as they are taken, so
 * neither path reuses one.
 */
package app.interstitial;

import android.app.Activity;
import android.content.Context;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.factory.ShowAdLoader;
import ad.loader.AdLoader2;
import ad.runtime.AdCompletionCallback;
import ad.runtime.AdConfig;
import ad.show.callback.AdShowCallback;
import ad.runtime.AdReporter;
import candidate.AdCandidate;
import app.ad.listener2.AdShowListener;
import app.ad.strategy.StrategyHolder;
import app.container.ServiceContainer;

import java.util.concurrent.LinkedBlockingDeque;

public final class InterstitialCacheAdapter extends AdLoader2<ShowAdLoader> {
    @Override
    public final AdShowCallback getListener() {
        return AdConfigManager.getInstance().getInterstitialCacheAdListener();
    }

    @Override
    public final AdCandidate createSource(long l, String str, String str2, AdDataInfo adDataInfo, AdShowListener adShowListener) {
        // passes the inherited listener field, not the parameter
        return new ShowAdLoader(l, str, str2, adDataInfo, this.requestId, null);
    }

    @Override
    public final void onAllFailed(Context context) {
        // If the count is positive but the removal fails, nothing is reported, and the retry below
        // still runs while entries remain.
        if (AdReporter.getInstance().getCount() > 0) {
            AdReporter.CacheEntry adCacheItemRemoveLastCache = null;
            LinkedBlockingDeque<AdReporter.CacheEntry> cacheQueue = AdReporter.getInstance().cacheQueue;
            if (cacheQueue.size() > 0) {
                try {
                    adCacheItemRemoveLastCache = cacheQueue.removeLast();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (adCacheItemRemoveLastCache != null) {
                // Code 0 here, against 1 in showAd, tells this discard path apart from the
                // stale-entry path.
                app.ad.report2.AdReporter.reportSdkEvent(2, 0, this.placementId, adCacheItemRemoveLastCache.positionId);
            }
            if (AdReporter.getInstance().getCount() <= 0) {
                return;
            }
            // The retry happens only while AdReporter still counts entries, so an emptied cache
            // ends the chain.
            StrategyHolder.getStrategy().show(context);
        }
    }

    @Override
    public final void showAd(Context context, ShowAdView showAdView) {
        AdReporter.CacheEntry adCacheItemRemoveLastCache = null;
        if (AdReporter.getInstance().getCount() > 0) {
            LinkedBlockingDeque<AdReporter.CacheEntry> cacheQueue = AdReporter.getInstance().cacheQueue;
            if (cacheQueue.size() > 0) {
                try {
                    // Takes from the front, the oldest entry, unlike onAllFailed, which drops from
                    // the back.
                    adCacheItemRemoveLastCache = cacheQueue.removeFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (adCacheItemRemoveLastCache != null) {
                Activity activity = adCacheItemRemoveLastCache.activityRef.get();
                AdConfig config = adCacheItemRemoveLastCache.configRef.get();
                // a cached ad is stale once its activity or config is gone, destroyed or finishing
                if (activity == null || config == null || config.destroyed || activity.isFinishing()) {
                    // A stale entry is reported with code 1 and never shown; the strategy is
                    // retried only if more entries are counted.
                    app.ad.report2.AdReporter.reportSdkEvent(2, 1, this.placementId, adCacheItemRemoveLastCache.positionId);
                    if (AdReporter.getInstance().getCount() <= 0) {
                        return;
                    }
                    StrategyHolder.getStrategy().show(context);
                    return;
                }
            }
            // When no entry was taken, for example an empty deque while the count is positive,
            // showAd returns without showing or reporting.
            if (adCacheItemRemoveLastCache != null) {
                AdCompletionCallback callback = adCacheItemRemoveLastCache.callbackRef.get();
                Activity activity = adCacheItemRemoveLastCache.activityRef.get();
                String source = adCacheItemRemoveLastCache.adTag;
                String adId = adCacheItemRemoveLastCache.positionId;
                boolean rewarded = adCacheItemRemoveLastCache.isCached;
                // A null adTag, or one equal to DecodeUtils.a of an empty string, selects
                // showInterstitial; any other tag is passed to showInterstitialAt as the source.
                if (source == null || source.equals(DecodeUtils.a(""))) {
                    // The entry's isCached flag fills the rewarded slot, next to a fixed true and
                    // the entry's stored callback.
                    ServiceContainer.Holder.instance.interstitialAdManager.showInterstitial(activity, adId, rewarded, true, callback);
                } else {
                    ServiceContainer.Holder.instance.interstitialAdManager.showInterstitialAt(source, activity, adId, rewarded, true, callback);
                }
            }
        }
    }
}
