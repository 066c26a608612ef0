/*
 * An ad session that loads ads from the inherited adList in batches, with at most one ad per
 * platform id in flight at a time. Requests in flight are kept in shownAds, keyed by instance id.
 * show and destroy both clear idle and call fillPool with maxShow. Each request's PoolAdListener
 * removes its entry, then shows the ad, swaps it for a lower-weighted pending view, or hands it to
 * the RalsaVio pool; a failure requests one replacement. idle, returned by isReady, turns true
 * when nothing is in flight or nothing is left to load.
 */
package app.ads.pool;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.host.AdSession;
import ad.runtime.ServiceSyncTask;
import ad.show.listener.AdShowEventListener;
import ralsavio.RalsaVio;
import app.ad.forward.AdListenerForwarder;
import app.context.AppContextHolder;
import app.dialogs.AnalyticsManager;
import bid.BidInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class RalsaVioLoader extends AdSession {

    public final int maxShow;
    /**
     * Guards adList, shownAds and idle across fillPool and the load callbacks.
     */
    public final Object lock2 = new Object();
    public boolean idle = false;

    /**
     * Requests in flight. An entry is added before each requestAd and removed when that load
     * succeeds or fails.
     */
    public final LongSparseArray<AdDataInfo> shownAds = new LongSparseArray<>();

    public RalsaVioLoader(long id,
                        String placement,
                        String contentId,
                        int slot,
                        int maxShow,
                        @Nullable List ads,
                        UUID reqId,
                        AdListenerForwarder listener) {
        super(id, placement, contentId, slot, ads, reqId, listener);
        this.maxShow = maxShow;
        // Schedules a ServiceSyncTask for this session on the main thread after 60 s.
        new Handler(Looper.getMainLooper()).postDelayed(new ServiceSyncTask(this), 60_000L);
    }

    @Override
    public void prepareShow() {
    }

    @Override
    public void show(Activity activity) {
        DecodeUtils.decode("");
        AnalyticsManager.reportEvent();
        idle = false;
        fillPool(activity, maxShow);
    }

    @Override
    public void destroy() {
        DecodeUtils.decode("");
        AnalyticsManager.reportEvent();
        idle = false;
        fillPool(AppContextHolder.Holder.instance.getContext(), maxShow);
    }

    @Override
    public boolean isReady() {
        return idle;
    }

    public final void fillPool(Context context, int capacity) {
        synchronized (lock2) {
            DecodeUtils.decode("");
            AnalyticsManager.reportEvent();
            // With nothing queued and nothing in flight, the session times out and reports itself
            // ready.
            if (adList.isEmpty() && shownAds.size() == 0) {
                onTimeout();
                this.idle = true;
            } else {
                ArrayList<AdDataInfo> batch = new ArrayList<>();
                ArraySet<Integer> platformIds = new ArraySet<>();

                if (adList.size() > 0) {
                    // An item is skipped when its platform id is already in flight or already
                    // chosen for this batch, and selection stops at capacity. Example: platform
                    // ids [1,1,2,3], none in flight, capacity 2: the first 1 and the 2 are chosen,
                    // and the second 1 and the 3 stay queued.
                    for (AdDataInfo item : adList) {
                        int pid = item.getPlatformId();
                        boolean exists = false;
                        for (int i = 0; i < shownAds.size(); i++) {
                            if (shownAds.valueAt(i).getPlatformId() == pid) {
                                exists = true;
                                break;
                            }
                        }
                        if (exists || platformIds.contains(pid)) {
                        } else {
                            batch.add(item);
                            platformIds.add(pid);
                        }
                        if (batch.size() >= capacity) {
                            break;
                        }
                    }
                }
                // Chosen items leave adList so a later fillPool cannot request them again.
                adList.removeAll(batch);

                DecodeUtils.decode("");
                batch.size();
                AnalyticsManager.reportEvent();

                for (AdDataInfo adDataInfo : batch) {
                    // Registered before requestAd, so the callback's remove always finds an entry,
                    // even if it runs on this thread while lock2 is held (Java locks are
                    // reentrant).
                    shownAds.put(adDataInfo.getInstanceId(), adDataInfo);
                    DecodeUtils.decode("");
                    adDataInfo.toString();
                    AnalyticsManager.reportEvent();
                    requestAd(context, adDataInfo, new PoolAdListener(adDataInfo));
                }
            }

            DecodeUtils.decode("");
            AnalyticsManager.reportEvent();
        }
    }

    public final class PoolAdListener implements SessionCallback {
        public final AdDataInfo adData;

        public PoolAdListener(AdDataInfo adData) {
            this.adData = adData;
        }

        @Override
        public void onSuccess(ShowAdView showAdView) {
            synchronized (lock2) {
                shownAds.remove(adData.getInstanceId());
                // The first success, before the session has shown or expired, is displayed
                // directly.
                if (!shown && !expired) {
                    showLoadedAd(adData, showAdView);
                } else if (!expired && showView != null && shownInfo != null &&
                        !showView.isStartedLoadAd() && adData.getWeightEcpm() > shownInfo.getWeightEcpm()) {
                    // A pending view that has not started loading is replaced when the new ad's
                    // weighted eCPM is higher. The displaced view and its info are handed to the
                    // RalsaVio pool.
                    RalsaVio.getInstance().addAd(requestId, placement, slot, showView, shownInfo);
                    showView = showAdView;
                    showAdView.setAdEventListener(new AdShowEventListener(RalsaVioLoader.this, adData, null));
                    shownInfo = adData;
                } else {
                    // Otherwise the loaded view goes to the RalsaVio pool under this request,
                    // placement and slot.
                    RalsaVio.getInstance().addAd(requestId, placement, slot, showAdView, adData);
                }

                synchronized (lock2) {
                    // The session counts as ready once no request is in flight.
                    idle = shownAds.size() == 0;
                }
            }
        }

        @Override
        public void onFailed(Context context) {
            BidInfo bidInfo = adData.getBidInfo();
            // A loss is reported to the bid tracker only when bid info with a tracker is present.
            if (bidInfo != null && bidInfo.tracker != null) {
                adData.getRealEcpm();
                bidInfo.tracker.reportLoss(adData);
            }
            synchronized (lock2) {
                shownAds.remove(adData.getInstanceId());
                if (!shown && !expired) {
                    // Exactly one replacement is requested, and only while the session has neither
                    // shown nor expired.
                    fillPool(context, 1);
                }
                synchronized (lock2) {
                    idle = shownAds.size() == 0;
                }
            }
        }
    }
}
