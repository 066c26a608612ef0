/*
 * Turns ad lifecycle callbacks from AdEventDispatcher into RxBus commands, resets of state shared
 * through AstAdUtil and AdCountHelper, and server event logs sent through UploadEventUti. Every
 * position and platform id is read from the optional ShowAdView and becomes null when the view is
 * null. The click-count map is cleared in both onAdReported and onAdClosed. The show type and
 * position pair is reset in onAdReported and onAdCompleted and set in onAdClosed, so these
 * callbacks depend on one another's order. Clicks, rewards, caching, skips and failures are
 * accepted and ignored.
 */
package ad.callback2;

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

import common.lang.annotation.Nullable2;

/**
 * 广告事件统一回调，用于把广告显示/点击/关闭等转成全局命令和自定义埋点。
 */
public final class AdShowCallback extends AdEventDispatcher {

    @Override
    public final void onAdLoaded(int type, @Nullable2 AdDataInfo info, @Nullable2 ShowAdView view) {
        // Hands info and view, either of which may be null, to AstAdUtil before the event is
        // logged.
        AstAdUtil.clearAdWhenClickOnApplovinAdEqualThan2(info, view);
        String pos = view != null ? view.positionId : null;
        Integer pid = view != null ? Integer.valueOf(view.getPlatformId()) : null;
        // Logs a decoded event name with the view's position id and boxed platform id; both stay
        // null when there is no view.
        UploadEventUti.logAdEventToSv(DecodeUtils.a(""), pos, pid);
    }

    @Override
    public final void onAdReported(int type, @Nullable2 AdDataInfo info, @Nullable2 ShowAdView view, int code, int extra, @Nullable2 String errMsg) {
        // Decrements the shared success count in AdCountHelper, then resets the show type and
        // position id that onAdClosed may have set.
        AdCountHelper.instance.decreaseLoadAdSuccessCount();
        AstAdUtil.resetShowTypeAndPositionId();
        HashMap<Long, Integer> map = AstAdUtil.getInstanceIdClickedCountMap();
        // The map may be null, so it is cleared only when present.
        if (map != null) {
            map.clear();
        }
        // Subscribers learn of this outcome through an ADShowFailCommand carrying the ad type.
        RxBus.getDefault().post(new ADShowFailCommand(type));
    }

    @Override
    public final void onAdShown(int type, @Nullable2 String extra, @Nullable2 AdDataInfo info, @Nullable2 ShowAdView view) {
        // Posts ADLoadSuccessCommand with the type and extra string, then hands ShowEventTask to
        // invokeFunctionDelay with a 500 ms delay and the isAdFirstAvailable flag.
        RxBus.getDefault().post(new ADLoadSuccessCommand(type, extra));
        boolean firstAvailable = UploadEventUti.isAdFirstAvailable();
        UploadEventUti.invokeFunctionDelay(firstAvailable, 500L, new ShowEventTask(view));
    }

    @Override
    public final void onAdClicked(@Nullable2 AdDataInfo info, @Nullable2 ShowAdView view) {
    }

    @Override
    public final void onAdRewarded(int type, @Nullable2 AdDataInfo info, @Nullable2 ShowAdView view, int reward) {
    }

    @Override
    public final void onAdCached(@Nullable2 AdConfig config, @Nullable2 AdDataInfo info, @Nullable2 ShowAdView view) {
    }

    @Override
    public final void onAdClosed(int type, @Nullable2 AdDataInfo info, @Nullable2 ShowAdView view) {
        // Builds a message from decoded fragments, the type, whether the view is null, and the
        // view's position id, placement id, ad id and platform id; each value is null when the
        // view is null.
        StringBuilder message = OutlineUtil.appendString(DecodeUtils.a(""), type, DecodeUtils.a(""));
        message.append(view == null);
        message.append(DecodeUtils.a(""));
        ArgChecks.appendDecoded(message, view != null ? view.positionId : null, "");
        ArgChecks.appendDecoded(message, view != null ? view.getPlacementId() : null, "");
        ArgChecks.appendDecoded(message, view != null ? view.getAdId() : null, "");
        message.append(view != null ? Integer.valueOf(view.getPlatformId()) : null);
        HashMap<Long, Integer> map = AstAdUtil.getInstanceIdClickedCountMap();
        if (map != null) {
            map.clear();
        }
        String positionId = view != null ? view.positionId : null;
        // Logs the show to the server with the position id and platform id, both null without a
        // view.
        UploadEventUti.logAdIntersShowToSv(positionId, view != null ? Integer.valueOf(view.getPlatformId()) : null);
        String currentPosition = view != null ? view.positionId : null;
        // Hands the position id and show type 1 to AstAdUtil, which decides whether the pair is
        // stored; the ADShowCommand follows.
        AstAdUtil.setAdShowTypeAndPositionIdIfPosIdInsideWhiteList(currentPosition, 1);
        RxBus.getDefault().post(new ADShowCommand(type));
    }

    @Override
    public final void onAdCompleted(int type, @Nullable2 AdDataInfo info, @Nullable2 ShowAdView view) {
        // Clears the show type and position pair set in onAdClosed, then posts ADCloseCommand with
        // the type and position id, which is null when there is no view.
        AstAdUtil.resetShowTypeAndPositionId();
        String positionId = view != null ? view.positionId : null;
        RxBus.getDefault().post(new ADCloseCommand(type, positionId));
    }

    @Override
    public final void onAdSkipped(int type, @Nullable2 AdDataInfo info, @Nullable2 ShowAdView view) {
    }

    @Override
    public final void onAdFailed(int i, @Nullable2 String str) {
    }
}
