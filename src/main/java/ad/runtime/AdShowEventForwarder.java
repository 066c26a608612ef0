/*
 * Turns AdEventDispatcher callbacks into RxBus command posts and upload-event logs. The mapping is
 * fixed: completed posts ADCloseCommand, reported posts ADShowFailCommand, shown posts
 * ADLoadSuccessCommand, and closed posts ADShowCommand, while loaded only updates the warm-boot
 * cooldown and logs. The cached, clicked, failed, rewarded and skipped callbacks do nothing. Every
 * read of the ShowAdView is null-guarded, so a missing view sends nulls instead of throwing.
 */
package ad.runtime;

import app.ad.showevent.AdEventDispatcher;
import app.model2.AdConfig;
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

import common.lang.annotation.Nullable2;

/**
 * 广告事件转发器。
 * 继承自 {@link AdEventDispatcher}，接收广告加载、展示、关闭等事件，
 * 并通过 RxBus 统一向外派发、上报广告事件。
 */
public final class AdShowEventForwarder extends AdEventDispatcher {

    /**
     * Cached events produce no post and no log.
     */
    @Override // app.ad.showevent.AdEventDispatcher
    public final void onAdCached(@Nullable2 AdConfig adConfig, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView) {

    }

    @Override // app.ad.showevent.AdEventDispatcher
    public final void onAdClicked(@Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView) {

    }

    @Override // app.ad.showevent.AdEventDispatcher
    public final void onAdCompleted(int i, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView) {
        // The command carries the event code and the view's position id, or null when no view is
        // given.
        RxBus.getDefault().post(new ADCloseCommand(i, showAdView != null ? showAdView.positionId : null));
    }

    @Override // app.ad.showevent.AdEventDispatcher
    public final void onAdFailed(int i, @Nullable2 String str) {

    }

    @Override // app.ad.showevent.AdEventDispatcher
    public final void onAdReported(int i, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView, int i2, int i3, @Nullable2 String str) {
        // Only the first int reaches the command; the ad data, view, the two extra ints and the
        // string are dropped.
        RxBus.getDefault().post(new ADShowFailCommand(i));
    }

    @Override // app.ad.showevent.AdEventDispatcher
    public final void onAdRewarded(int i, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView, int i2) {

    }

    @Override // app.ad.showevent.AdEventDispatcher
    public final void onAdSkipped(int i, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView) {

    }

    @Override // app.ad.showevent.AdEventDispatcher
    public final void onAdShown(int i, @Nullable2 String str, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView) {
        // The code and string go into the load-success command. Then the platform id is boxed for
        // the log, or left null with no view.
        RxBus.getDefault().post(new ADLoadSuccessCommand(i, str));
        UploadEventUti.logAdEventByPlatformId(DecodeUtils.a(""), showAdView != null ? Integer.valueOf(showAdView.getPlatformId()) : null);
    }

    @Override // app.ad.showevent.AdEventDispatcher
    public final void onAdLoaded(int i, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView) {
        // The cooldown is updated first, before any logging, so it happens even if a later call
        // throws.
        SplashActivityUtils.updateWarmBootCooldownTime();
        UploadEventUti.logAdMixEvent(DecodeUtils.a(""), showAdView != null ? showAdView.positionId : null, showAdView != null ? Integer.valueOf(showAdView.getPlatformId()) : null);
        // The position id is passed with show type 1; whether anything is set depends on the
        // whitelist check inside AstAdUtil.
        AstAdUtil.setAdShowTypeAndPositionIdIfPosIdInsideWhiteList(showAdView != null ? showAdView.positionId : null, 1);
    }

    @Override // app.ad.showevent.AdEventDispatcher
    public final void onAdClosed(int i, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView) {
        UploadEventUti.logAdMixShow(showAdView != null ? showAdView.positionId : null, showAdView != null ? Integer.valueOf(showAdView.getPlatformId()) : null);
        // The command carries the view's mAdView, or null with no view, together with the event
        // code.
        RxBus.getDefault().post(new ADShowCommand(showAdView != null ? showAdView.mAdView : null, i));
    }
}
