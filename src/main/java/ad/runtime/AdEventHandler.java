/*
 * Forwards ad lifecycle callbacks from the dispatcher to event uploads and RxBus commands. The
 * rewarded, clicked, cached, failed and skipped callbacks do nothing. Each handler reads the
 * position and platform ids from the ShowAdView and passes null for both when the view is null, so
 * callers may omit it.
 */
package ad.runtime;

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
import common.lang.annotation.Nullable2;
import app.model2.AdConfig;

public final class AdEventHandler extends AdEventDispatcher {

    @Override
    public final void onAdLoaded(int mixType, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView) {

        // Runs on every load whatever the view is, so the cooldown update does not depend on
        // showAdView.
        SplashActivityUtils.updateWarmBootCooldownTime();
        UploadEventUti.logAdMixEvent(DecodeUtils.a(""), showAdView == null ? null : showAdView.positionId, showAdView == null ? null : showAdView.getPlatformId());
        AstAdUtil.setAdShowTypeAndPositionIdIfPosIdInsideWhiteList(showAdView == null ? null : showAdView.positionId, 1);
    }

    @Override

    public final void onAdShown(int mixType, @Nullable2 String positionId, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView) {

        // A shown ad posts ADLoadSuccessCommand with the mix type and the positionId argument, not
        // the view's position id.
        RxBus.getDefault().post(new ADLoadSuccessCommand(mixType, positionId));
        UploadEventUti.logAdEventByPlatformId(DecodeUtils.a(""), showAdView == null ? null : showAdView.getPlatformId());
    }

    @Override
    public final void onAdRewarded(int mixType, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView, int ratio) {}

    @Override

    public final void onAdClicked(@Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView) {}

    @Override

    public final void onAdCached(@Nullable2 AdConfig adConfig, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView) {}

    @Override
    public final void onAdClosed(int mixType, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView) {
        // Closing logs the mix show first and only then posts ADShowCommand, so subscribers
        // receive it after the upload call has been made.
        UploadEventUti.logAdMixShow(showAdView == null ? null : showAdView.positionId, showAdView == null ? null : showAdView.getPlatformId());
        RxBus.getDefault().post(new ADShowCommand(mixType));
    }

    @Override
    public final void onAdReported(int mixType, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView, int reportType, int reportReason, @Nullable2 String reportMessage) {
        // Every report, whatever its type, reason or message, becomes an ADShowFailCommand keyed
        // by mix type alone.
        RxBus.getDefault().post(new ADShowFailCommand(mixType));
    }

    @Override
    public final void onAdFailed(int mixType, @Nullable2 String errorMessage) {}

    @Override
    public final void onAdSkipped(int mixType, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView) {}

    @Override
    public final void onAdCompleted(int mixType, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView) {
        // Completion posts ADCloseCommand with the view's position id, which is null when no view
        // was supplied.
        RxBus.getDefault().post(new ADCloseCommand(mixType, showAdView == null ? null : showAdView.positionId));

    }
}
