/*
 * Reacts to ad lifecycle callbacks from AdEventDispatcher in three ways: it logs events through
 * UploadEventUti, resets the shared click counts held by AstAdUtil, and posts command objects on
 * the RxBus for other components. A failure report also lowers the global load-success count in
 * AdCountHelper. Callbacks that read the position or platform of the ad view send null for both
 * when the view is missing. Several callbacks do nothing.
 */
package app.ads;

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

import java.util.HashMap;

import app.ad.showevent.AdEventDispatcher;
import app.model2.AdConfig;

// 统一管理AD事件
public final class AdShowListener extends AdEventDispatcher {
    @Override
    public void onAdLoaded(int placementId, AdDataInfo adData, ShowAdView adView) {
        // AstAdUtil gets the raw data and view, either of which may be null. The null checks below
        // only cover the logging call.
        AstAdUtil.clearAdWhenClickOnApplovinAdEqualThan2(adData, adView);
        String positionId = adView != null ? adView.positionId : null;
        // The platform id is boxed to Integer so that a missing view can be reported as null
        // rather than as a platform number.
        Integer platformId = adView != null ? Integer.valueOf(adView.getPlatformId()) : null;
        UploadEventUti.logAdEventToSv(DecodeUtils.a(""), positionId, platformId);
    }

    @Override
    public void onAdFailed(int placementId, String message) {

    }

    @Override
    public void onAdReported(int placementId, AdDataInfo adData, ShowAdView adView, int errCode, int errSubCode, String msg) {

        // Each failure report lowers the shared load-success count by one before subscribers hear
        // of the failure.
        AdCountHelper.instance.decreaseLoadAdSuccessCount();

        AstAdUtil.getInstanceIdClickedCountMap().clear();
        RxBus.getDefault().post(new ADShowFailCommand(placementId));
    }

    @Override
    public void onAdClosed(int placementId, AdDataInfo adData, ShowAdView adView) {

        // The shared click-count map is emptied when the ad closes, so counts from this ad do not
        // carry over to the next one.
        HashMap<Long, Integer> instanceIdClickedCountMap = AstAdUtil.getInstanceIdClickedCountMap();
        if (instanceIdClickedCountMap != null) {
            instanceIdClickedCountMap.clear();
        }
        UploadEventUti.logAdIntersShowToSv(adView != null ? adView.positionId : null, adView != null ? Integer.valueOf(adView.getPlatformId()) : null);

        // Subscribers receive an ADShowCommand here, on close, and not in onAdShown.
        RxBus.getDefault().post(new ADShowCommand(placementId));

    }

    @Override
    public void onAdClicked(AdDataInfo adData, ShowAdView adView) {

    }

    @Override
    public void onAdCached(AdConfig placements, AdDataInfo adData, ShowAdView adView) {

    }

    @Override
    public void onAdShown(int placementId, String placementName, AdDataInfo adData, ShowAdView adView) {

        // onAdShown posts ADLoadSuccessCommand with both the placement id and the placement name.
        // It then logs by platform only.
        RxBus.getDefault().post(new ADLoadSuccessCommand(placementId, placementName));
        UploadEventUti.isAdFirstAvailable();


        UploadEventUti.logAdEventByPlatformIdV2(DecodeUtils.a(""), adView != null ? Integer.valueOf(adView.getPlatformId()) : null);

    }

    @Override
    public void onAdRewarded(int placementId, AdDataInfo adData, ShowAdView adView, int rewardAmount) {

    }

    @Override
    public void onAdSkipped(int placementId, AdDataInfo adData, ShowAdView adView) {

    }

    @Override
    public void onAdCompleted(int placementId, AdDataInfo adData, ShowAdView adView) {
        // ADCloseCommand is posted on completion, not in onAdClosed. It carries the position id,
        // or null when the view is absent.
        RxBus.getDefault().post(
                new ADCloseCommand(placementId, adView != null ? adView.positionId : null));
    }

    public AdShowListener() {

    }
}
