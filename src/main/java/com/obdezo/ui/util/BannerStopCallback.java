/*
 * Kotlin no-argument callback handed to the ad SDK with each small banner that BannerLoadConsumer
 * shows. When invoked, it stops auto refresh on the manager's current banner if auto refresh was
 * not requested and that view supports it. It then marks the event visible in the manager's
 * eventVisibility map, so BannerLoadConsumer keeps the ad frame shown, and finally stops and hides
 * the shimmer placeholder.
 */
package com.obdezo.ui.util;

import android.view.View;

import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;
import com.facebook.shimmer.ShimmerFrameLayout;

import io.reactivex.disposables.Disposable;

import app.user.level.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BannerStopCallback implements Function0 {

    public BannerStopCallback(AdsManager manager, boolean autoRefresh, String eventName, ShimmerFrameLayout shimmerLayout) {
        this.adsManager = manager;
        this.autoRefresh = autoRefresh;
        this.eventName = eventName;
        this.shimmerLayout = shimmerLayout;
        this.disposable = null;
    }

    public final AdsManager adsManager;
    public final boolean autoRefresh;
    public final String eventName;
    public final ShimmerFrameLayout shimmerLayout;
    public final Disposable disposable;

    @Override
    public final Object invoke() {
        try {
            if (!autoRefresh) {
                ShowAdView showAdView = adsManager.bannerAdView;
                if (showAdView != null) {
                    if (showAdView instanceof ShowAdViewBanner) {
                        ((ShowAdViewBanner) showAdView).stopAutoRefresh();
                    }
                }
            }
            adsManager.eventVisibility.put(eventName, true);
        } catch (Exception e) {
            // If stopping the refresh or recording visibility throws, the callback returns early
            // and leaves the shimmer as it is.
            CommonUtils.disposeQuietly(disposable);
            return Unit.INSTANCE;
        }
        if (shimmerLayout != null) {
            try {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }

        CommonUtils.disposeQuietly(disposable);
        return Unit.INSTANCE;
    }
}
