package app.ads.cache;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;

import ad.cache.base.BaseAdCache;
import app.ad.report2.AdReporter;
import app.ad.showevent.AdEventDispatcher;

/**
 * A cached banner of one placement: loads through the placement's configuration and puts the banner into a container.
 */
public final class BannerCacheEntry extends BaseAdCache {

    public BannerCacheEntry(int adType, @NonNull String placementId, @NonNull AdEventDispatcher.MainThreadListener listener) {
        super(adType, placementId, listener);
    }

    public final ShowAdView getView() {
        return getShowAdView();
    }

    public final void load() {
        loadConfigAndStart();
    }

    public final boolean isLoading() {
        return state == 1 && !isLoadAdSuccess();
    }

    public final ShowAdViewBanner showInContainer(Context context, ViewGroup container, @ColorInt int backgroundColor,
                                                  String showPositionId) {
        ShowAdViewBanner banner = null;
        if (isLoadAdSuccess() && getShowAdView() instanceof ShowAdViewBanner) {
            banner = (ShowAdViewBanner) getShowAdView();
            banner.positionId = showPositionId;
            banner.renderShowAdView(context, container, backgroundColor);
        }
        AdReporter.reportAdAction(loadStartTime, placementId, positionId, 1, requestId, getAdDataInfo(), showPositionId,
                banner != null);
        return banner;
    }
}
