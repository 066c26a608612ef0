/*
 * Refreshes a small banner each time it is called with a Long, whose value is ignored. Each call
 * adds one to the manager's shared bannerLoadCount. When the ad SDK reports a loaded banner, it
 * clears the previous banner view and shows a new one in adLayout, stores it as the manager's
 * bannerAdView and attaches a BannerStopCallback. Once the count reaches maxBannerLoadCount, the
 * shimmer placeholder is hidden, and the ad frame as well unless that callback has marked the
 * event visible.
 */
package com.obdezo.ui.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.core.ast.callback.AstAdUtil;
import com.facebook.shimmer.ShimmerFrameLayout;

import io.reactivex.functions.Consumer;

class BannerLoadConsumer implements Consumer<Long> {
    final AdsManager adsManager;
    final FrameLayout adFrame;
    final boolean shouldAutoRefresh;
    final Context context;
    final String eventName;
    final RelativeLayout adLayout;
    final ShimmerFrameLayout shimmerLayout;
    final long maxBannerLoadCount;

    public BannerLoadConsumer(AdsManager manager, Context context, boolean shouldAutoRefresh, String eventName, RelativeLayout adLayout, ShimmerFrameLayout shimmerLayout, long maxBannerLoadCount, FrameLayout adFrame) {
        this.adsManager = manager;
        this.context = context;
        this.shouldAutoRefresh = shouldAutoRefresh;
        this.eventName = eventName;
        this.adLayout = adLayout;
        this.shimmerLayout = shimmerLayout;
        this.maxBannerLoadCount = maxBannerLoadCount;
        this.adFrame = adFrame;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        // The counter lives on the AdsManager, so every consumer built with the same manager adds
        // to it.
        adsManager.bannerLoadCount++;

        if (AstAdUtil.hasAtLeastBannerLoadSuccess(1001)) {// 说明 banner 加载成功
            // The previous banner is cleared before the only reference to it is overwritten.
            ShowAdView showAdView = adsManager.bannerAdView;
            if (showAdView != null) {
                showAdView.clearAd();
            }
            adsManager.bannerAdView = AstAdUtil.showSmallBannerAd(false, context, true, adLayout, null, eventName, false,
                    new BannerStopCallback(adsManager, shouldAutoRefresh, eventName, shimmerLayout));
        }
        // Example: with maxBannerLoadCount 3 and the counter starting at 0, the first two calls
        // leave the placeholders alone, the third hides them and later calls hide them again.
        if (adsManager.bannerLoadCount >= maxBannerLoadCount) {
            if (adFrame != null) {
                Boolean visibility = adsManager.eventVisibility.get(eventName);
                // A missing entry counts as not visible, so the frame is hidden unless
                // BannerStopCallback has already run for this event.
                if (visibility == null || !visibility) {
                    adFrame.setVisibility(View.GONE);
                }
            }
            if (shimmerLayout != null) {
                shimmerLayout.setVisibility(View.GONE);
            }
        }
    }
}
