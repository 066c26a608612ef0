/*
 * Turns ad lifecycle callbacks into analytics uploads and event-bus commands. A load refreshes the
 * warm-boot cooldown, logs a mix event and hands the position with the value 2 to the whitelist
 * helper. A shown ad posts the load-success command and logs by platform; a closed ad logs a mix
 * show and posts the show command; a reported ad posts the show-fail command; a completed ad posts
 * the close command with its position. The rewarded, failed, clicked, cached and skipped callbacks
 * do nothing, and each callback that reads the view passes null ids when the view is null.
 */
package app.adshow;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.core.ast.callback.AstAdUtil;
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

public final class AdShowEventReporter extends AdEventDispatcher {

    @Override
    public final void onAdLoaded(int type, @Nullable2 AdDataInfo adData, @Nullable2 ShowAdView showView) {
        // The cooldown update runs before the logging calls, so it still happens if a later call
        // throws.
        SplashActivityUtils.updateWarmBootCooldownTime();
        UploadEventUti.logAdMixEvent(DecodeUtils.decode(""), showView != null ? showView.positionId : null,
                showView != null ? showView.getPlatformId() : null);
        // The position may be null when there is no view, and it is passed on as it is.
        AstAdUtil.setAdShowTypeAndPositionIdIfPosIdInsideWhiteList(
                showView != null ? showView.positionId : null, 2);
    }

    @Override
    public final void onAdShown(int type, @Nullable2 String placementId, @Nullable2 AdDataInfo adData, @Nullable2 ShowAdView showView) {
        // The command carries the type and placement id from the callback, not anything taken from
        // the view.
        RxBus.getDefault().post(new ADLoadSuccessCommand(type, placementId));
        UploadEventUti.logAdEventByPlatformId(DecodeUtils.decode(""),
                showView != null ? showView.getPlatformId() : null);
    }

    @Override
    public final void onAdClosed(int type, @Nullable2 AdDataInfo adData, @Nullable2 ShowAdView showView) {
        UploadEventUti.logAdMixShow(showView != null ? showView.positionId : null,
                showView != null ? showView.getPlatformId() : null);
        // Only the type travels with this command; the position and platform ids go to the log
        // call above.
        RxBus.getDefault().post(new ADShowCommand(type));
    }

    @Override
    public final void onAdRewarded(int type, @Nullable2 AdDataInfo adData, @Nullable2 ShowAdView showView, int reward) {}

    @Override
    public final void onAdReported(int type, @Nullable2 AdDataInfo adData, @Nullable2 ShowAdView showView, int errorCode, int subCode, @Nullable2 String message) {
        // The error code, sub code and message are dropped, so subscribers see only the ad type.
        RxBus.getDefault().post(new ADShowFailCommand(type));
    }

    @Override
    public final void onAdFailed(int type, @Nullable2 String message) {}

    @Override
    public final void onAdCompleted(int type, @Nullable2 AdDataInfo adData, @Nullable2 ShowAdView showView) {
        // The position id in the command is null when no view was passed.
        RxBus.getDefault().post(new ADCloseCommand(type,
                showView != null ? showView.positionId : null));
    }

    @Override
    public final void onAdClicked(@Nullable2 AdDataInfo adData, @Nullable2 ShowAdView showView) {}

    @Override
    public final void onAdCached(@Nullable2 AdConfig adConfig, @Nullable2 AdDataInfo adData, @Nullable2 ShowAdView showView) {}

    @Override
    public final void onAdSkipped(int type, @Nullable2 AdDataInfo adData, @Nullable2 ShowAdView showView) {}
}
