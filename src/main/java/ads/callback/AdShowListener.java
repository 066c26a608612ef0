/*
 * Reacts to ad lifecycle callbacks from the dispatcher in three ways: it logs events through
 * UploadEventUti, resets shared ad state in AstAdUtil and posts command objects on the default
 * RxBus. Most callbacks pass the positionId and platform id of the ShowAdView and fall back to
 * null when it is absent, so any ad-source argument may be null. onAdReported and onAdClosed clear
 * the shared per-instance click count map. onAdReported and onAdCompleted reset the stored show
 * type and position id, while onAdClosed may set them again. Four callbacks have empty bodies.
 */
package ads.callback;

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

import app.ad.showevent.AdEventDispatcher;

import app.model2.AdConfig;

import strings.StringBuilderUtil;

import annotations.nullness.marks.MaybeNull;

public final class AdShowListener extends AdEventDispatcher {
    @Override
    public final void onAdLoaded(int scene, @MaybeNull AdDataInfo adDataInfo, @MaybeNull ShowAdView adSourceModel) {
        // Runs before the event is logged and receives the raw arguments, which may be null.
        AstAdUtil.clearAdWhenClickOnApplovinAdEqualThan2(adDataInfo, adSourceModel);
        // Logs a decoded label with the position and platform ids; each id is null when
        // adSourceModel is null, so the call still runs without an ad view.
        UploadEventUti.logAdEventToSv(DecodeUtils.a(""), adSourceModel != null ? adSourceModel.positionId : null, adSourceModel != null ? adSourceModel.getPlatformId() : null);
    }

    @Override
    public final void onAdReported(int scene, @MaybeNull AdDataInfo adDataInfo, @MaybeNull ShowAdView adSourceModel, int errorCode, int platformId, @MaybeNull String errorMsg) {
        // Lowers the shared success counter in AdCountHelper, then clears the show type and
        // position id so a later show starts from reset state.
        AdCountHelper.instance.decreaseLoadAdSuccessCount();
        AstAdUtil.resetShowTypeAndPositionId();

        // The getter may return null, so the map is cleared only when present; clearing drops
        // every per-instance click count recorded so far.
        HashMap<Long, Integer> instanceIdClickedCountMap = AstAdUtil.getInstanceIdClickedCountMap();
        if (instanceIdClickedCountMap != null) {
            instanceIdClickedCountMap.clear();
        }

        // Posts ADShowFailCommand with the scene for subscribers on the default bus.
        RxBus.getDefault().post(new ADShowFailCommand(scene));
    }

    @Override
    public final void onAdShown(int scene, @MaybeNull String workName, @MaybeNull AdDataInfo adDataInfo, @MaybeNull ShowAdView adSourceModel) {
        // Posts ADLoadSuccessCommand with the scene and work name at once, while the platform log
        // below is deferred.
        RxBus.getDefault().post(new ADLoadSuccessCommand(scene, workName));
        // Schedules a PlatformEventTask with a 500 ms delay; the first argument comes from
        // isAdFirstAvailable() and is interpreted by invokeFunctionDelay.
        UploadEventUti.invokeFunctionDelay(UploadEventUti.isAdFirstAvailable(), 500L, new PlatformEventTask(adSourceModel));
    }

    /**
     * Clicks need no handling in this listener.
     */
    @Override
    public final void onAdClicked(@MaybeNull AdDataInfo adDataInfo, @MaybeNull ShowAdView adSourceModel) {
    }

    @Override
    public final void onAdClosed(int scene, @MaybeNull AdDataInfo adDataInfo, @MaybeNull ShowAdView adSourceModel) {
        // Describes the shown ad; the text is built but not used further
        StringBuilder sb = OutlineUtil.appendString(DecodeUtils.a(""), scene, DecodeUtils.a(""));
        sb.append(adSourceModel == null);
        sb.append(DecodeUtils.a(""));
        StringBuilderUtil.appendPair(sb, adSourceModel != null ? adSourceModel.positionId : null, "");
        StringBuilderUtil.appendPair(sb, adSourceModel != null ? adSourceModel.getPlacementId() : null, "");
        StringBuilderUtil.appendPair(sb, adSourceModel != null ? adSourceModel.getAdId() : null, "");
        sb.append(adSourceModel != null ? adSourceModel.getPlatformId() : null);

        // Applies the same null-guarded reset of click counts as onAdReported.
        HashMap<Long, Integer> instanceIdClickedCountMap = AstAdUtil.getInstanceIdClickedCountMap();
        if (instanceIdClickedCountMap != null) {
            instanceIdClickedCountMap.clear();
        }

        // Logs the rewarded show with the position and platform ids, null-safe like the other
        // callbacks.
        UploadEventUti.logAdRewardedShowToSv(adSourceModel != null ? adSourceModel.positionId : null, adSourceModel != null ? adSourceModel.getPlatformId() : null);
        // Hands show type 1 and the position id to the helper, which decides from the id whether
        // they are stored.
        AstAdUtil.setAdShowTypeAndPositionIdIfPosIdInsideWhiteList(adSourceModel != null ? adSourceModel.positionId : null, 1);

        // Posted last, after the click map is cleared and the show state is updated.
        RxBus.getDefault().post(new ADShowCommand(scene));
    }

    @Override
    public final void onAdFailed(int scene, @MaybeNull String errorMsg) {
    }

    @Override
    public final void onAdRewarded(int scene, @MaybeNull AdDataInfo adDataInfo, @MaybeNull ShowAdView adSourceModel, int rewardType) {
        // Forwards the scene and rewardType unchanged in AdRewardedSuccessCommand.
        RxBus.getDefault().post(new AdRewardedSuccessCommand(scene, rewardType));
    }

    @Override
    public final void onAdSkipped(int scene, @MaybeNull AdDataInfo adDataInfo, @MaybeNull ShowAdView adSourceModel) {
    }

    @Override
    public final void onAdCached(@MaybeNull AdConfig adConfig, @MaybeNull AdDataInfo adDataInfo, @MaybeNull ShowAdView adSourceModel) {
    }

    @Override
    public final void onAdCompleted(int scene, @MaybeNull AdDataInfo adDataInfo, @MaybeNull ShowAdView adSourceModel) {
        // Resets the stored show type and position id before it posts ADCloseCommand with the
        // scene and the position id, or null when no ad view is given.
        AstAdUtil.resetShowTypeAndPositionId();
        RxBus.getDefault().post(new ADCloseCommand(scene, adSourceModel != null ? adSourceModel.positionId : null));
    }
}
