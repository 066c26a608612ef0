/*
 * Turns ad lifecycle callbacks into analytics uploads and RxBus commands, so other components can
 * react to loads, shows, closes and failures. Every view argument may be null, so position and
 * platform ids are read only when a view exists and are otherwise passed on as null. The rewarded,
 * skipped, clicked, failed and cached callbacks do nothing.
 */
package ads.events;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.core.ast.callback.UploadEventUti;
import com.adsdk.core.ast.callback.command.ADCloseCommand;
import com.adsdk.core.ast.callback.command.ADLoadSuccessCommand;
import com.adsdk.core.ast.callback.command.ADShowCommand;
import com.adsdk.core.ast.callback.command.ADShowFailCommand;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.RxBus;
import com.belreza.core2.base.utils.SplashActivityUtils;

import app.ad.showevent.AdEventDispatcher;
import app.model2.AdConfig;
import common.lang.annotation.Nullable2;

public final class AdEventReporter extends AdEventDispatcher {
    @Override
    public final void onAdLoaded(int adType, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView adView) {
        // The warm-boot cooldown is refreshed on every load, before any view data is read.
        SplashActivityUtils.updateWarmBootCooldownTime();
        Integer platformId = null;
        String positionId = adView != null ? adView.positionId : null;
        if (adView != null) {
            // The platform id is boxed so that a missing view can be logged as a null platform
            // rather than as a default number.
            platformId = Integer.valueOf(adView.getPlatformId());
        }
        UploadEventUti.logAdMixEvent(DecodeUtils.a(""), positionId, platformId);
    }

    @Override
    public final void onAdShown(int adType, @Nullable2 String adPlacement, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView adView) {
        // Subscribers to ADLoadSuccessCommand receive the ad type and placement at show time. The
        // upload call then tags the event with the view's platform id, or with null when there is
        // no view.
        RxBus.getDefault().post(new ADLoadSuccessCommand(adType, adPlacement));
        UploadEventUti.logAdEventByPlatformId(DecodeUtils.a(""), adView != null ? Integer.valueOf(adView.getPlatformId()) : null);
    }

    @Override
    public final void onAdRewarded(int adType, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView adView, int rewardAmount) {
    }

    @Override
    public final void onAdClosed(int adType, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView adView) {
        // On close, the show is logged with its position and platform, and then an ADShowCommand
        // that carries only the ad type is posted.
        UploadEventUti.logAdMixShow(adView != null ? adView.positionId : null, adView != null ? Integer.valueOf(adView.getPlatformId()) : null);
        RxBus.getDefault().post(new ADShowCommand(adType));
    }

    @Override
    public final void onAdCompleted(int adType, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView adView) {
        // Completion posts a close command keyed by the ad type and the view's position id, which
        // is null when no view was passed.
        RxBus.getDefault().post(new ADCloseCommand(adType, adView != null ? adView.positionId : null));
    }

    @Override
    public final void onAdSkipped(int adType, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView adView) {
    }

    @Override
    public final void onAdReported(int adType, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView adView, int errorCode, int statusCodeUnused, @Nullable2 String errorMsg) {
        // The error code, status and message are all dropped, so subscribers learn only the ad
        // type.
        RxBus.getDefault().post(new ADShowFailCommand(adType));
    }

    @Override
    public final void onAdClicked(@Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView adView) {
    }

    @Override
    public final void onAdFailed(int adType, @Nullable2 String placementId) {
    }

    @Override
    public final void onAdCached(@Nullable2 AdConfig cachedAdInfo, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView adView) {
    }
}
