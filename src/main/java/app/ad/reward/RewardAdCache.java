/*
 * Cache of NativeShowAd candidates whose show and unavailable hooks do nothing. It takes its
 * callback from AdConfigManager's reward cache listener and builds each candidate with the
 * inherited uuid.
 */
package app.ad.reward;

import android.content.Context;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;

import ads.cache.AdCache;
import app.ad.listener2.AdShowListener;
import candidate.AdCandidate;
import app.ad.nativeshow.NativeShowAd;
import ad.show.callback.AdShowCallback;

public final class RewardAdCache extends AdCache<NativeShowAd> {
    @Override
    public final void showAd(Context context, ShowAdView view) {
    }

    @Override
    public final void onAdUnavailable(Context context) {
    }

    @Override
    public final AdShowCallback getCallback() {
        return AdConfigManager.getInstance().getRewardCacheAdListener();
    }

    @Override
    public final AdCandidate createAdView(long startTime, String placementId, String requestId, AdDataInfo adDataInfo, AdShowListener adListener) {
        // The listener is cast to AdCache.CallbackForwarder, so any other AdShowListener
        // implementation throws ClassCastException here.
        return new NativeShowAd(startTime, placementId, requestId, adDataInfo, uuid, (AdCache.CallbackForwarder) adListener);
    }
}
