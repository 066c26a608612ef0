/*
 * Reacts to ad lifecycle events from the ad SDK by posting command objects on the RxBus event bus,
 * logging ad events through UploadEventUti and updating shared ad state held by AstAdUtil and
 * AdCountHelper. Each handler reads the position id and platform id from the optional ShowAdView
 * and passes null when the view is absent. The reported, closed and completed handlers share the
 * show type, position id and click-count state in AstAdUtil: some reset it, one sets it and two
 * clear the per-instance click counts. Cached, clicked, skipped and failed events are ignored.
 */
package app.adcallback;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.core.ast.callback.AdCountHelper;
import com.adsdk.core.ast.callback.AstAdUtil;
import com.adsdk.core.ast.callback.UploadEventUti;
import com.adsdk.core.ast.callback.command.ADCloseCommand;
import com.adsdk.core.ast.callback.command.ADLoadSuccessCommand;
import com.adsdk.core.ast.callback.command.ADShowCommand;
import com.adsdk.core.ast.callback.command.ADShowFailCommand;
import com.adsdk.core.ast.callback.command.AdRewardedSuccessCommand;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.RxBus;
import com.belreza.core2.base.utils.OutlineUtil;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.model2.AdConfig;
import app.ad.showevent.AdEventDispatcher;
import app.overlay.ArgChecks;

import common.lang.annotation.Nullable2;

public final class AdShowCallback extends AdEventDispatcher {

    @Override
    public final void onAdLoaded(int type, @Nullable2 AdDataInfo dataInfo, @Nullable2 ShowAdView view) {
        AstAdUtil.clearAdWhenClickOnApplovinAdEqualThan2(dataInfo, view);
        String posId = view != null ? view.positionId : null;
        Integer id1 = view != null ? Integer.valueOf(view.getPlatformId()) : null;
        // Sends the load event with the view's position id and platform id, both null when no view
        // is given.
        UploadEventUti.logAdEventToSv(DecodeUtils.a(""), posId, id1);
    }

    @Override
    public final void onAdReported(int type, @Nullable2 AdDataInfo dataInfo, @Nullable2 ShowAdView view, int code, int subCode, @Nullable2 String msg) {
        // A reported failure takes back one counted load success and drops the show type, position
        // id and click counts.
        AdCountHelper.instance.decreaseLoadAdSuccessCount();
        AstAdUtil.resetShowTypeAndPositionId();
        HashMap<Long, Integer> map = AstAdUtil.getInstanceIdClickedCountMap();
        // The map getter can return null, so the map is cleared only when it is present.
        if (map != null) {
            map.clear();
        }
        // Subscribers get the failure keyed only by ad type; the code, subCode and msg arguments
        // are not forwarded.
        RxBus.getDefault().post(new ADShowFailCommand(type));
    }

    @Override
    public final void onAdCached(@Nullable2 AdConfig featureAdConfig, @Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView showAdView) {
    }

    @Override
    public final void onAdShown(int type, @Nullable2 String positionId, @Nullable2 AdDataInfo dataInfo, @Nullable2 ShowAdView view) {
        // The success command is posted at once, while the platform log below runs through
        // invokeFunctionDelay with the isAdFirstAvailable flag and a 500 ms delay.
        RxBus.getDefault().post(new ADLoadSuccessCommand(type, positionId));
        UploadEventUti.invokeFunctionDelay(UploadEventUti.isAdFirstAvailable(), 500L, new Function0<Unit>() {
            @Override
            public final Unit invoke() {
                String eventName = DecodeUtils.a("");
                // The lambda captures the view parameter, so a null view logs a null platform id.
                Integer valueOf = view != null ? Integer.valueOf(view.getPlatformId()) : null;
                UploadEventUti.logAdEventByPlatformIdV2(eventName, valueOf);
                // A Kotlin Function0 must return Unit.INSTANCE.
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public final void onAdClicked(@Nullable2 AdDataInfo adDataInfo, @Nullable2 ShowAdView adView) {
    }

    @Override
    public final void onAdClosed(int type, @Nullable2 AdDataInfo dataInfo, @Nullable2 ShowAdView view) {
        // Builds a description of the ad view; the text is not used further.
        StringBuilder sb = OutlineUtil.appendString(DecodeUtils.a(""), type, DecodeUtils.a(""));
        sb.append(view == null);
        sb.append(DecodeUtils.a(""));
        String s = null;
        ArgChecks.appendDecoded(sb, view != null ? view.positionId : null, "");
        ArgChecks.appendDecoded(sb, view != null ? view.getPlacementId() : null, "");
        ArgChecks.appendDecoded(sb, view != null ? view.getAdId() : null, "");
        sb.append(view != null ? Integer.valueOf(view.getPlatformId()) : null);
        // Click counts are cleared here as in onAdReported, so every later count starts from an
        // empty map.
        HashMap<Long, Integer> map = AstAdUtil.getInstanceIdClickedCountMap();
        if (map != null) {
            map.clear();
        }
        // Logs the rewarded show with the same position id and platform id pair used by the load
        // log.
        UploadEventUti.logAdRewardedShowToSv(view != null ? view.positionId : null, view != null ? Integer.valueOf(view.getPlatformId()) : null);
        String posId = view != null ? view.positionId : s;
        // Records show type 1 with this position id through AstAdUtil's whitelist-named helper;
        // onAdReported and onAdCompleted reset the same state.
        AstAdUtil.setAdShowTypeAndPositionIdIfPosIdInsideWhiteList(posId, 1);
        RxBus.getDefault().post(new ADShowCommand(type));
    }

    @Override
    public final void onAdSkipped(int type, @Nullable2 AdDataInfo dataInfo, @Nullable2 ShowAdView view) {
    }

    @Override
    public final void onAdCompleted(int type, @Nullable2 AdDataInfo dataInfo, @Nullable2 ShowAdView view) {
        // Drops the show type and position id set in onAdClosed before subscribers learn of the
        // event.
        AstAdUtil.resetShowTypeAndPositionId();
        RxBus.getDefault().post(new ADCloseCommand(type, view != null ? view.positionId : null));
    }

    @Override
    public final void onAdFailed(int type, @Nullable2 String error) {
    }

    @Override
    public final void onAdRewarded(int type, @Nullable2 AdDataInfo dataInfo, @Nullable2 ShowAdView view, int times) {
        // Subscribers get the reward count from the times argument, together with the ad type.
        RxBus.getDefault().post(new AdRewardedSuccessCommand(type, times));
    }
}
