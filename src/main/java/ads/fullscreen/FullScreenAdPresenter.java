/*
 * Wraps a cached full-screen ad (cache type 2) and shows it on an activity, reporting every
 * attempt together with its outcome.
 */
package ads.fullscreen;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.cache.base.BaseAdCache;
import ad.runtime.AdConfig;
import app.ad.report2.AdReporter;
import app.ad.showevent.AdEventDispatcher;
import app.dialogs.AnalyticsManager;

public final class FullScreenAdPresenter extends BaseAdCache {
    public final AdConfig showAd(Activity activity, String adSource2Key) {
        boolean success = false;
        // The ad is shown only when the cached view is an AdConfig and its load succeeded;
        // otherwise an analytics event is sent and success stays false.
        if (!(getShowAdView() instanceof AdConfig) || !isLoadAdSuccess()) {
            DecodeUtils.a("");
            AnalyticsManager.reportEvent();
        } else {
            // The source key is written as the view's position id before show, so the displayed ad
            // carries it.
            getShowAdView().positionId = adSource2Key;
            success = ((AdConfig) getShowAdView()).show(activity);
        }
        // The attempt is reported for both outcomes, with action code 2 and the success flag. The
        // cached ad is returned only when show reported true, and null otherwise.
        AdReporter.reportAdAction(loadStartTime, placementId, positionId, 2, requestId, getAdDataInfo(), adSource2Key, success);
        if (success) {
            return (AdConfig) getShowAdView();
        }
        return null;
    }

    public FullScreenAdPresenter(@NonNull String placementId, @NonNull AdEventDispatcher.MainThreadListener mainThreadListener) {
        super(2, placementId, mainThreadListener);
    }
}
