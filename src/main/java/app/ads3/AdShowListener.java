/*
 * Relays ad SDK lifecycle callbacks to analytics uploads through UploadEventUti and to command
 * objects posted on RxBus. Three callbacks share state kept in AstAdUtil: onAdClosed records a
 * show type and position id, while onAdReported and onAdCompleted reset them. onAdReported and
 * onAdClosed also clear the per-instance click count map. The failed, cached, clicked, skipped and
 * rewarded callbacks do nothing. Each value read from the view falls back to null when showAdView
 * is null, so every callback accepts a null view.
 */
package app.ads3;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.core.ast.callback.AdCountHelper;
import com.adsdk.core.ast.callback.AstAdUtil;
import com.adsdk.core.ast.callback.UploadEventUti;
import com.adsdk.core.ast.callback.command.ADCloseCommand;
import com.adsdk.core.ast.callback.command.ADLoadSuccessCommand;
import com.adsdk.core.ast.callback.command.ADShowCommand;
import com.adsdk.core.ast.callback.command.ADShowFailCommand;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.RxBus;
import com.belreza.core2.base.utils.OutlineUtil;

import java.util.HashMap;

import app.ad.showevent.AdEventDispatcher;
import app.model2.AdConfig;
import app.overlay.ArgChecks;

import common.annotation.nullness.NullableParam;

public final class AdShowListener extends AdEventDispatcher {
    @Override
    public void onAdLoaded(int adShowType, @NullableParam AdDataInfo adBean, @NullableParam ShowAdView showAdView) {
        // Hands both possibly-null arguments to AstAdUtil before the load event is logged.
        AstAdUtil.clearAdWhenClickOnApplovinAdEqualThan2(adBean, showAdView);
        String posId = showAdView == null ? null : showAdView.positionId;
        // Boxed to Integer so that a missing view is logged as null rather than as a default int.
        Integer platId = showAdView == null ? null : Integer.valueOf(showAdView.getPlatformId());
        UploadEventUti.logAdEventToSv(DecodeUtils.a(""), posId, platId);
    }

    @Override
    public void onAdReported(int adShowType, @NullableParam AdDataInfo adBean, @NullableParam ShowAdView showAdView, int errorCode, int adDataType, @NullableParam String errorMsg) {
        // Decrements AdCountHelper's shared load-success counter, then resets the show type and
        // position id that onAdClosed may have recorded.
        AdCountHelper.instance.decreaseLoadAdSuccessCount();
        AstAdUtil.resetShowTypeAndPositionId();
        HashMap<Long, Integer> countMap = AstAdUtil.getInstanceIdClickedCountMap();
        // The getter can yield null, so the map is checked before it is cleared.
        if (countMap != null) {
            countMap.clear();
        }
        // Posted only after the counter and shared state have been reset, and it carries nothing
        // but adShowType.
        RxBus.getDefault().post(new ADShowFailCommand(adShowType));
    }

    @Override
    public void onAdFailed(int adShowType, @NullableParam String errorMsg) {
    }

    @Override
    public void onAdCached(@NullableParam AdConfig config, @NullableParam AdDataInfo adBean, @NullableParam ShowAdView showAdView) {
    }

    @Override
    public void onAdClosed(int adShowType, @NullableParam AdDataInfo adBean, @NullableParam ShowAdView showAdView) {
        // describes the shown ad; the text itself is not used further
        StringBuilder eventPosId = OutlineUtil.appendString(DecodeUtils.a(""), adShowType, DecodeUtils.a(""));
        eventPosId.append(showAdView == null);
        eventPosId.append(DecodeUtils.a(""));
        ArgChecks.appendDecoded(eventPosId, showAdView == null ? null : showAdView.positionId, "");
        ArgChecks.appendDecoded(eventPosId, showAdView == null ? null : showAdView.getPlacementId(), "");
        ArgChecks.appendDecoded(eventPosId, showAdView == null ? null : showAdView.getAdId(), "");
        eventPosId.append(showAdView == null ? null : Integer.valueOf(showAdView.getPlatformId()));
        HashMap<Long, Integer> countMap = AstAdUtil.getInstanceIdClickedCountMap();
        if (countMap != null) {
            countMap.clear();
        }
        // Logs the position id and the boxed platform id, both null when no view is present.
        UploadEventUti.logAdIntersShowToSv(showAdView == null ? null : showAdView.positionId
                , showAdView == null ? null : Integer.valueOf(showAdView.getPlatformId()));
        // Stores show type 1 with this position id in AstAdUtil; onAdCompleted and onAdReported
        // clear it again.
        AstAdUtil.setAdShowTypeAndPositionIdIfPosIdInsideWhiteList(showAdView == null ? null : showAdView.positionId, 1);
        // Broadcasts the show type once logging and state updates are done.
        RxBus.getDefault().post(new ADShowCommand(adShowType));
    }

    @Override
    public void onAdShown(int adShowType, @NullableParam String errorMsg, @NullableParam AdDataInfo adBean, @NullableParam ShowAdView showAdView) {
        // Broadcasts the show type together with errorMsg, which may be null.
        RxBus.getDefault().post(new ADLoadSuccessCommand(adShowType, errorMsg));
        // Defers the platform log to PlatformLogAction, passing isAdFirstAvailable() and 500L to
        // the scheduler. The view is captured now, so the deferred action logs the platform of the
        // view shown here.
        UploadEventUti.invokeFunctionDelay(UploadEventUti.isAdFirstAvailable(), 500L, new PlatformLogAction(showAdView));
    }

    @Override
    public void onAdCompleted(int adShowType, @NullableParam AdDataInfo adBean, @NullableParam ShowAdView showAdView) {
        // Clears the state recorded by onAdClosed before announcing the close with the position
        // id, or with null when there is no view.
        AstAdUtil.resetShowTypeAndPositionId();
        RxBus.getDefault().post(new ADCloseCommand(adShowType, showAdView == null ? null : showAdView.positionId));
    }

    @Override
    public void onAdClicked(@NullableParam AdDataInfo adBean, @NullableParam ShowAdView showAdView) {
    }

    @Override
    public void onAdSkipped(int adShowType, @NullableParam AdDataInfo adBean, @NullableParam ShowAdView showAdView) {
    }

    @Override
    public void onAdRewarded(int adShowType, @NullableParam AdDataInfo adBean, @NullableParam ShowAdView showAdView, int isRewarded) {
    }


}
