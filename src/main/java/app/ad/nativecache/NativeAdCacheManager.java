/*
 * Keeps one StringRequest per native placement in a map guarded by its own monitor. loadAd either
 * reuses a loaded entry by reporting it through onAdShown, or replaces the entry with a fresh
 * request and starts it; getCacheStats counts entries by placement and state. Failures carry type
 * code 3.
 */
package app.ad.nativecache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import adrequest.StringRequest;

import app.ad.report2.AdReporter;

import app.dialogs.AnalyticsManager;

import stats.CacheStats;

import app.ad.listener.AdListenerWrapper;

import app.ad.AdSwitch;

import java.util.HashMap;
import java.util.Map;

public final class NativeAdCacheManager {
    public final HashMap<String, StringRequest> cache = new HashMap<>();

    /**
     * Loaded entries are counted under idInternalCurrent, the native one-time placement or other,
     * checked in that order; loading entries are counted in any bucket. The counts are built under
     * the lock and CacheStats is created after it is released.
     */
    public final CacheStats getCacheStats(String idInternalCurrent) {
        int idInternalOneTime = 0;
        int idInternalCurrent2 = 0;
        int idOther = 0;
        int pending = 0;
        synchronized (this.cache) {
            for (Map.Entry<String, StringRequest> entry : this.cache.entrySet()) {
                StringRequest ad = entry.getValue();
                if (ad.isLoadAdSuccess()) {
                    if (entry.getKey().equals(idInternalCurrent)) {
                        idInternalCurrent2++;
                    } else if (entry.getKey().equals(AdConfigManager.getInstance().getNativeOneTimeCachedPlacementId())) {
                        idInternalOneTime++;
                    } else {
                        idOther++;
                    }
                } else if (ad.isLoading()) {
                    pending++;
                }
            }
        }
        return new CacheStats(idInternalOneTime, idInternalCurrent2, idOther, pending);
    }

    /**
     * An empty id fails with code 3; the generic native placement and an AdSwitch block only log
     * and return without a callback.
     */
    public final void loadAd(String str, @NonNull AdListenerWrapper adListenerWrapper) {
        StringRequest strategy;
        ShowAdView adSource;
        try {
            if (TextUtils.isEmpty(str)) {
                adListenerWrapper.onAdFailed(3, str);
                return;
            }
            if (str.equals(AdConfigManager.getInstance().getNativeGenericCachedPlacementId())) {
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();
                return;
            }
            if (AdSwitch.getInstance().isLoadBlocked()) {
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();
                return;
            }
            synchronized (this.cache) {
                // An existing one-time entry, loaded or not, blocks a second load.
                if (str.equals(AdConfigManager.getInstance().getNativeOneTimeCachedPlacementId()) && this.cache.containsKey(str)) {
                    DecodeUtils.a("");
                    AnalyticsManager.reportEvent();
                    return;
                }
                strategy = this.cache.get(str);
                adSource = null;
                // An entry still loading gives no view, so it is replaced by a new request bound
                // to the caller's listener.
                if (strategy != null && strategy.isLoadAdSuccess()) {
                    adSource = strategy.getShowAdView();
                }
                // No usable loaded ad: start over with a fresh cache entry.
                if (adSource == null) {
                    strategy = new StringRequest(str, adListenerWrapper.mainListener);
                    this.cache.put(str, strategy);
                }
                // A loaded entry is reused: its listener moves to this caller and onAdShown fires
                // at once with no new load.
                if (adSource != null) {
                    strategy.listener = adListenerWrapper.mainListener;
                    adListenerWrapper.onAdShown(adSource.getAdType(), str, strategy.getAdDataInfo(), adSource);
                    return;
                }
                strategy.load();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any throwable becomes a -3001 report plus onAdFailed with code 3.
            AdReporter.reportException(-3001, e, str, 3, 0L, 0);
            adListenerWrapper.onAdFailed(3, str);
        }
    }
}
