/*
 * Turns a loaded banner into a rendered view. createShowView renders whichever of the two
 * supported view kinds the base cache holds into the caller's container and tags it with the scene
 * string. Every attempt is then reported through AdReporter along with whether a view came back.
 * The type code 7 passed to the base constructor is reused in that report.
 */
package app.ad.banner;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;
import com.obdezo.studio.encode_lib.DecodeUtils;

import app.dialogs.AnalyticsManager;
import ad.cache.base.BaseAdCache;
import app.ad.showevent.AdEventDispatcher;
import app.ad.report2.AdReporter;
import ad.runtime.CustomShowAdView;

/**
 * banner 广告缓存：生成展示视图并上报展示结果
 */
public final class BannerShowLoader extends BaseAdCache {
    public BannerShowLoader(@NonNull String placementId, @NonNull AdEventDispatcher.MainThreadListener listener) {
        super(7, placementId, listener);
    }



    /**
     * Returns null when nothing has loaded or when the held view is neither kind. adLayoutResId is
     * used only by the custom view, and adPrimaryColor only by the banner view.
     */
    public final ShowAdView createShowView(Context context, ViewGroup adTemplateContainer, @ColorInt int adPrimaryColor, @LayoutRes int adLayoutResId, String sceneXXX) {
        ShowAdView adView = null;
        if (isLoadAdSuccess()) {
            if (getShowAdView() instanceof ShowAdViewBanner) {
                ShowAdViewBanner banner = (ShowAdViewBanner) getShowAdView();
                adView = banner;
                adView.positionId = sceneXXX;
                banner.renderShowAdView(context, adTemplateContainer, adPrimaryColor);
            } else if (getShowAdView() instanceof CustomShowAdView) {
                CustomShowAdView customView = (CustomShowAdView) getShowAdView();
                customView.positionId = sceneXXX;
                customView.renderAd(adTemplateContainer, adLayoutResId);
                adView = customView;
            }
        } else {
            DecodeUtils.a("");
            AnalyticsManager.reportNotLoaded();
        }
        // Runs on every path, including the not-loaded one, so a failed or unrendered show is
        // reported with false.
        AdReporter.reportAdAction(loadStartTime, placementId, positionId, 7, requestId, getAdDataInfo(), sceneXXX, adView != null);
        return adView;
    }
}
