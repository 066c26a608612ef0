package app.download;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.cache.base.BaseAdCache;
import app.ad.report2.AdReporter;
import app.ad.showevent.AdEventDispatcher;
import stats.CacheStats;

/**
 * The one-time cache of rewarded interstitials (ServiceContainer.downloadManager): one loading or
 * loaded ad per placement, loaded on request, counted for the cache reports.
 */
public final class DownloadManager {

    /** Ad type code of a rewarded interstitial. */
    private static final int AD_TYPE = 6;

    // key: placementId
    public final HashMap<String, Entry> cachedAds = new HashMap<>();

    /** Loads an ad for {@code placementId} unless one is already cached or loading for it. */
    public final void loadAd(String placementId, @NonNull AdEventDispatcher adEventDispatcher) {
        try {
            if (TextUtils.isEmpty(placementId)) {
                adEventDispatcher.onAdFailed(AD_TYPE, placementId);
                return;
            }
            synchronized (this.cachedAds) {
                Entry entry = this.cachedAds.get(placementId);
                ShowAdView showAdView = null;
                if (entry != null && entry.isLoadAdSuccess()) {
                    showAdView = entry.getShowAdView();
                }
                if (showAdView != null) {
                    entry.listener = adEventDispatcher.mainListener;
                    adEventDispatcher.onAdShown(showAdView.getAdType(), placementId, entry.getAdDataInfo(), showAdView);
                    return;
                }
                if (entry != null && entry.isLoading()) {
                    return;
                }
                entry = new Entry(placementId, adEventDispatcher.mainListener);
                this.cachedAds.put(placementId, entry);
                entry.loadConfigAndStart();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdReporter.reportException(-3001, e, placementId, AD_TYPE, 0L, 0);
            adEventDispatcher.onAdFailed(AD_TYPE, placementId);
        }
    }

    /** Loaded one-time ads, loaded ads of {@code placementId}, loaded ads of other placements, ads loading. */
    public final CacheStats getAdStatus(String placementId) {
        int oneTimeCount = 0;
        int currentCount = 0;
        int otherCount = 0;
        int loadingCount = 0;
        String oneTimeId = AdConfigManager.getInstance().getRewardedInterstitialOneTimeCachedPlacementId();
        synchronized (this.cachedAds) {
            for (Map.Entry<String, Entry> item : this.cachedAds.entrySet()) {
                Entry entry = item.getValue();
                if (entry.isLoadAdSuccess()) {
                    if (item.getKey().equals(placementId)) {
                        currentCount++;
                    } else if (item.getKey().equals(oneTimeId)) {
                        oneTimeCount++;
                    } else {
                        otherCount++;
                    }
                } else if (entry.isLoading()) {
                    loadingCount++;
                }
            }
        }
        return new CacheStats(oneTimeCount, currentCount, otherCount, loadingCount);
    }

    /** The ad data of the loaded ads (first) and of the ads still loading (second). */
    public final Pair<List<AdDataInfo>, List<AdDataInfo>> getCachedAds() {
        synchronized (this.cachedAds) {
            List<AdDataInfo> ready = new ArrayList<>(this.cachedAds.size());
            List<AdDataInfo> loading = new ArrayList<>(this.cachedAds.size());
            for (Entry entry : this.cachedAds.values()) {
                AdDataInfo info = entry.getAdDataInfo();
                if (info == null) {
                    continue;
                }
                if (entry.isLoadAdSuccess()) {
                    ready.add(info);
                } else if (entry.isLoading()) {
                    loading.add(info);
                }
            }
            return new Pair<>(ready, loading);
        }
    }

    /** One cached rewarded interstitial of a placement. */
    public static final class Entry extends BaseAdCache {
        public Entry(@NonNull String placementId, @NonNull AdEventDispatcher.MainThreadListener listener) {
            super(AD_TYPE, placementId, listener);
        }
    }
}
