package cached;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.cache.base.BaseAdCache;
import ad.runtime.AdError2;
import app.ad.report2.AdReporter;
import app.ad.showevent.AdEventDispatcher;
import app.dialogs.AnalyticsManager;

/**
 * A cached rewarded video of one placement: loads through the placement's configuration and shows the ad.
 */
public final class CachedAd extends BaseAdCache {

    public CachedAd(@NonNull String placementId, @NonNull AdEventDispatcher.MainThreadListener listener) {
        super(4, placementId, listener);
    }

    public final void load() {
        loadConfigAndStart();
    }

    public final AdError2 show(Activity activity, String showPositionId) {
        boolean success;
        if (!(getShowAdView() instanceof AdError2) || !isLoadAdSuccess()) {
            DecodeUtils.a("");
            AnalyticsManager.reportEvent();
            success = false;
        } else {
            getShowAdView().positionId = showPositionId;
            success = ((AdError2) getShowAdView()).show(activity);
        }
        AdReporter.reportAdAction(loadStartTime, placementId, positionId, 4, requestId, getAdDataInfo(), showPositionId,
                success);
        if (success) {
            return (AdError2) getShowAdView();
        }
        return null;
    }
}
