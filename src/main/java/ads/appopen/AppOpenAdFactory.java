/*
 * Cache specialisation for app-open ads. It supplies the app-open listener from the shared config
 * manager and wraps each loaded ad in an AdShowController. Showing an ad and the unavailable case
 * are both no-ops here.
 */
package ads.appopen;

import android.content.Context;

import ads.cache.AdCache;
import candidate.AdCandidate;
import ad.show.callback.AdShowCallback;
import app.ad.listener2.AdShowListener;
import app.ads.show.AdShowController;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;

public final class AppOpenAdFactory extends AdCache<AdShowController> {
    @Override
    public final AdShowCallback getCallback() {
        return AdConfigManager.getInstance().getAppOpenCacheAdListener();
    }

    @Override
    public final AdCandidate<?> createAdView(long loadStartTime, String adSource2Key, String adSource2Status, AdDataInfo adDataInfo, AdShowListener adShowListener) {
        // uuid is a field inherited from the cache base, while the load time, source key, status,
        // data and listener are passed on unchanged.
        return new AdShowController(loadStartTime, adSource2Key, adSource2Status, adDataInfo, uuid, adShowListener);
    }

    @Override
    public final void showAd(Context context, ShowAdView showAdView) {
    }

    @Override
    public final void onAdUnavailable(Context context) {
    }
}
