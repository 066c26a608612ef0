/*
 * Turns ad lifecycle events into app-side effects: event logging, clearing the per-instance click
 * count map, resetting the stored show type and position, and posting commands on RxBus.
 * onAdLoaded logs an event with position and platform. onAdReported undoes one load-success count
 * and posts a show-fail command. onAdShown posts a load-success command and logs a platform event
 * 500 ms later. onAdClosed logs an interstitial show, records show type 1 for the position and
 * posts a show command. onAdCompleted resets the stored state and posts a close command. The
 * remaining callbacks are empty.
 */
package app.ad.callback;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import annotations.nullness.marks.MaybeNull;

public final class AdShowCallback extends AdEventDispatcher {

    @Override
    public final void onAdLoaded(int adType, @MaybeNull AdDataInfo info, @MaybeNull ShowAdView view) {
        AstAdUtil.clearAdWhenClickOnApplovinAdEqualThan2(info, view);
        {
            // Every value read from view falls back to null when view is null, so each handler
            // tolerates a missing view.
            String posid = view != null ? view.positionId : null;
            Integer platformId = view != null ? Integer.valueOf(view.getPlatformId()) : null;
            UploadEventUti.logAdEventToSv(DecodeUtils.a(""), posid, platformId);
        }
    }

    @Override
    public final void onAdReported(int adType, @MaybeNull AdDataInfo info, @MaybeNull ShowAdView view,
                                   int code, int subCode, @MaybeNull String message) {
        // Decrements the load-success count once per report; the stored show type and position are
        // reset before the fail command goes out.
        AdCountHelper.instance.decreaseLoadAdSuccessCount();
        AstAdUtil.resetShowTypeAndPositionId();
        HashMap<Long, Integer> instanceIdClickedCountMap = AstAdUtil.getInstanceIdClickedCountMap();
        // The click count map may be absent; it is cleared only when present, so click counts
        // never carry over to the next ad.
        if (instanceIdClickedCountMap != null) {
            instanceIdClickedCountMap.clear();
        }
        RxBus.getDefault().post(new ADShowFailCommand(adType));
    }

    @Override
    public final void onAdShown(int adType, @MaybeNull String extra,
                                @MaybeNull AdDataInfo info, @MaybeNull ShowAdView view) {
        RxBus.getDefault().post(new ADLoadSuccessCommand(adType, extra));
        // 延迟500ms上报
        UploadEventUti.invokeFunctionDelay(UploadEventUti.isAdFirstAvailable(), 500L, new Function0() {
            @Override
            public Object invoke() {
                String eventName = DecodeUtils.a("");
                UploadEventUti.logAdEventByPlatformIdV2(eventName, view != null ? Integer.valueOf(view.getPlatformId()) : null);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public final void onAdClosed(int adType, @MaybeNull AdDataInfo info, @MaybeNull ShowAdView view) {
        StringBuilder builder = OutlineUtil.appendString(DecodeUtils.a(""), adType, DecodeUtils.a(""));
        builder.append(view == null);
        builder.append(DecodeUtils.a(""));
        ArgChecks.appendDecoded(builder, view != null ? view.positionId : null, "");
        ArgChecks.appendDecoded(builder, view != null ? view.getPlacementId() : null, "");
        ArgChecks.appendDecoded(builder, view != null ? view.getAdId() : null, "");
        builder.append(view != null ? Integer.valueOf(view.getPlatformId()) : null);
        HashMap<Long, Integer> instanceIdClickedCountMap = AstAdUtil.getInstanceIdClickedCountMap();
        // Clears per-instance click counts after a close, as in onAdReported.
        if (instanceIdClickedCountMap != null) {
            instanceIdClickedCountMap.clear();
        }
        UploadEventUti.logAdIntersShowToSv(
                view != null ? view.positionId : null,
                view != null ? Integer.valueOf(view.getPlatformId()) : null
        );
        // Show type 1 is recorded against the position id; with no view a null position is passed.
        AstAdUtil.setAdShowTypeAndPositionIdIfPosIdInsideWhiteList(view != null ? view.positionId : null, 1);
        RxBus.getDefault().post(new ADShowCommand(adType));
    }

    @Override
    public final void onAdCompleted(int adType, @MaybeNull AdDataInfo info, @MaybeNull ShowAdView view) {
        AstAdUtil.resetShowTypeAndPositionId();
        // The close command carries the position id, or null when no view was given.
        RxBus.getDefault().post(new ADCloseCommand(adType, view != null ? view.positionId : null));
    }

    /**
     * Rewarded, failed, clicked, cached and skipped events need no handling here.
     */
    @Override
    public final void onAdRewarded(int adType, @MaybeNull AdDataInfo info, @MaybeNull ShowAdView view, int count) {
    }

    @Override
    public final void onAdFailed(int adType, @MaybeNull String error) {
    }

    @Override
    public final void onAdClicked(@MaybeNull AdDataInfo info, @MaybeNull ShowAdView view) {
    }

    @Override
    public final void onAdCached(@MaybeNull AdConfig config, @MaybeNull AdDataInfo info, @MaybeNull ShowAdView view) {
    }

    @Override
    public final void onAdSkipped(int adType, @MaybeNull AdDataInfo info, @MaybeNull ShowAdView view) {
    }
}
