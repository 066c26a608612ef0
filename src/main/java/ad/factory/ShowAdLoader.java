/*
 * Builds ad candidates whose view is a ShowAdView. createView turns an AdDataInfo's platform ID
 * and ad ID into an AdConfig and attaches an AdShowListener bound to this loader, so view events
 * route back to this candidate. The full request constructor hands its arguments to AdCandidate
 * and then calls AnalyticsManager.trackRequest, while the shorter constructor only forwards its
 * arguments.
 */
package ad.factory;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.runtime.AdConfig;
import ads.cache.AdCache.CallbackForwarder;
import candidate.AdCandidate;
import app.ad.listen.AdShowListener;
import app.dialogs.AnalyticsManager;

import java.util.UUID;

public final class ShowAdLoader extends AdCandidate<ShowAdView> {
    /**
     * 构造器.
     *
     * @param requestId       本次广告请求的ID.
     * @param slot            广告位置.
     * @param scene           广告场景.
     * @param adInfo           广告参数.
     * @param requestUuid     广告会话ID.
     * @param listenerForwarder 广告事件回调.
     */
    public ShowAdLoader(final long requestId, final String slot, final String scene, AdDataInfo adInfo,
                           final UUID requestUuid, final CallbackForwarder listenerForwarder) {
        super(requestId, slot, scene, adInfo, requestUuid,
                listenerForwarder);
        DecodeUtils.a("");
        // Runs only after super returns; the four-argument constructor below never makes this
        // call.
        AnalyticsManager.trackRequest();
    }

    public ShowAdLoader(long timeMillis, String placement, AdDataInfo adInfo,
                           AdConfig showView) {
        super(timeMillis, placement, adInfo, showView);
    }

    @Override
    public final ShowAdView createView(AdDataInfo adInfo) {
        // A fresh AdShowListener is created for each view, and each one holds this loader.
        return new AdConfig(adInfo.getPlatformId(), adInfo.getAdId(), new AdShowListener(this));
    }
}
