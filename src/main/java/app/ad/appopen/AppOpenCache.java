/*
 * Plugs app-open ads into the AdLoader2 pipeline, with AdShowController as the candidate type.
 * Show callbacks come from the shared AdConfigManager, and each candidate is built from the
 * request fields. The failure and show hooks have empty bodies.
 */
package app.ad.appopen;

import android.content.Context;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;

import ad.show.callback.AdShowCallback;
import ad.loader.AdLoader2;
import app.ads.show.AdShowController;
import candidate.AdCandidate;
import app.ad.listener2.AdShowListener;

/**
 * - 开屏广告加载器。
 */
public final class AppOpenCache extends AdLoader2<AdShowController> {


    @Override
    public final AdShowCallback getListener() {
        return AdConfigManager.getInstance().getAppOpenCacheAdListener();
    }

    @Override
    public final AdCandidate createSource(long scene, String platform, String showArea, AdDataInfo info, AdShowListener adapter) {
        // The adapter argument is not used here; requestId is the loader's own field, and null
        // fills the last constructor slot.
        return new AdShowController(scene, platform, showArea, info, requestId, null);
    }

    @Override
    public final void onAllFailed(Context context) {
    }

    @Override
    public final void showAd(Context act, ShowAdView params) {
    }
}
