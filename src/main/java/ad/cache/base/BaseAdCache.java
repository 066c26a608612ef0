/*
 * Holds the ad session that a request is bound to, and exposes that session's shown data and view,
 * or null when no session is attached. Both getters report an analytics event before returning
 * null for a missing session. isLoadAdSuccess instead returns false quietly when the session is
 * missing, when the view is missing, or when the view has not loaded.
 */
package ad.cache.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.obdezo.studio.encode_lib.DecodeUtils;

import app.ad.base2.BaseAdTask;
import app.ad.showevent.AdEventDispatcher;
import app.dialogs.AnalyticsManager;
import ad.host.AdSession;

public abstract class BaseAdCache extends BaseAdTask {
    public AdSession adHolder;
    public boolean shown;
    public long loadStartTime = -1L;
    public String placementId = DecodeUtils.decode("");

    public BaseAdCache(int adTypeCode, @NonNull String scene, @NonNull AdEventDispatcher.MainThreadListener listener) {
        super(adTypeCode, scene, listener);
    }

    @Nullable
    public final AdDataInfo getAdDataInfo() {
        // The field is read once into a local, so the null check and the returned member come from
        // the same session even if adHolder is reassigned meanwhile.
        AdSession adSession = this.adHolder;
        if (adSession != null) {
            return adSession.shownInfo;
        }
        DecodeUtils.decode("");
        AnalyticsManager.reportEvent();
        return null;
    }

    @Nullable
    public final ShowAdView getShowAdView() {
        AdSession adSession = this.adHolder;
        if (adSession != null) {
            return adSession.showView;
        }
        DecodeUtils.decode("");
        AnalyticsManager.reportEvent();
        return null;
    }

    public final boolean isLoadAdSuccess() {
        ShowAdView showAdView;
        AdSession adSession = this.adHolder;
        // The chain of assignments short-circuits at the first null, so a missing session or view
        // counts as not loaded rather than throwing.
        return (adSession == null || (showAdView = adSession.showView) == null || !showAdView.isLoadAdSuccess()) ? false : true;
    }
}
