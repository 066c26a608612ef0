/*
 * Cache of type 6 for one ad unit that shows its loaded ad. showAd shows only when the cached view
 * is an AdShowWrapper and loading succeeded, and it tags the view with the position id before
 * showing. It returns the wrapper on success and null otherwise.
 */
package app.ad.request2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.runtime.AdShowWrapper;
import ad.cache.base.BaseAdCache;
import app.dialogs.AnalyticsManager;
import app.ad.report2.AdReporter;
import app.ad.showevent.AdEventDispatcher;

public final class RewardShowRequest extends BaseAdCache {
    public RewardShowRequest(@NonNull String adUnitId, @NonNull AdEventDispatcher.MainThreadListener mainThreadListener) {
        super(6, adUnitId, mainThreadListener);
    }

    public final AdShowWrapper showAd(Activity activity, String positionId) {
        boolean shown;
        if (!(getShowAdView() instanceof AdShowWrapper) || !isLoadAdSuccess()) {
            DecodeUtils.a("");
            AnalyticsManager.reportEvent();
            shown = false;
        } else {
            getShowAdView().positionId = positionId;
            shown = ((AdShowWrapper) getShowAdView()).showAd(activity);
        }
        // Runs on both paths, so failed show attempts are reported with shown set to false.
        AdReporter.reportAdAction(this.loadStartTime, this.placementId, this.positionId, 6, this.requestId, getAdDataInfo(), positionId, shown);
        if (shown) {
            return (AdShowWrapper) getShowAdView();
        }
        return null;
    }
}
