/*
 * Watches the process lifecycle to keep an app-open ad ready when the app returns to the
 * foreground. onStart takes the top activity from AppLifecycleTracker's stack and either refreshes
 * configuration for a cached, unexpired ad or starts loading a new one. The inner
 * OpenAppAdListener keeps the shared openAdView and isAdShowing fields in step: a shown
 * AppOpenShowAd is cached, closing sets the flag, and completion clears both and triggers the next
 * load.
 */
package com.adsdk.base.main.admanager;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.dialogs.AnalyticsManager;
import app.ad.showevent.AdEventDispatcher;
import app.model2.AdConfig;
import ad.runtime.AdConfigLoadListener;
import ad.runtime.AppLifecycleTracker;
import ad.runtime.AppOpenShowAd;
import ad.runtime.OpenAppLoadListener;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import java.util.Stack;

public class OpenAppManager implements LifecycleObserver {
    /**
     * Cached by onAdShown and cleared by onAdCompleted; null means no ad is ready.
     */
    public AppOpenShowAd openAdView = null;
    /**
     * Set true by onAdClosed and false by onAdCompleted; while true, onStart does not take the
     * cached-ad path.
     */
    public boolean isAdShowing = false;

    /**
     * Registering with the process lifecycle makes onStart and onPause fire for the app as a
     * whole; LifecycleRegistry requires this call on the main thread.
     */
    public OpenAppManager() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        DecodeUtils.decode("");
        AnalyticsManager.appendDetail();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        DecodeUtils.decode("");
        AnalyticsManager.appendDetail();
        Stack<Activity> activityStack = AppLifecycleTracker.SingletonHolder.INSTANCE.activityStack;
        Activity top;
        // lastElement throws on an empty Stack; the empty check and catch leave top null then, and
        // a null top ends onStart with no load.
        try {
            if (!activityStack.empty()) {
                top = activityStack.lastElement();
            } else {
                top = null;
            }
        } catch (Throwable e) {
            top = null;
        }
        if (top == null) return;
        Activity activity = null;
        try {
            if (!activityStack.empty()) {
                activity = activityStack.lastElement();
            }
        } catch (Throwable ignored) {
        }
        String key = AdConfigManager.getInstance().getPositionId();

        // A still valid cached ad is shown unless an ad was just closed
        if (!isAdShowing && openAdView != null && !openAdView.isAdExpired()) {
            // Returns after the config request so no second load starts while a usable ad is
            // cached.
            AdConfigManager.getInstance().checkTimeAndLoadConfiguration(DecodeUtils.decode(""), new AdConfigLoadListener(activity, key));
            return;
        }

        DecodeUtils.decode("");
        AnalyticsManager.appendDetail();

        // A new load needs a position id and no usable cached ad; with isAdShowing true and a
        // valid cached ad, neither branch runs.
        if (AdConfigManager.getInstance().hasPositionId() && !(openAdView != null && !openAdView.isAdExpired())) {
            AdConfigManager.getInstance().checkTimeAndLoadConfiguration(DecodeUtils.decode(""), new OpenAppLoadListener(this));
        }
    }

    /**
     * Receives the app-open ad events; only shown, closed and completed change state, the other
     * callbacks do nothing.
     */
    public final class OpenAppAdListener extends AdEventDispatcher {

        @Override
        public final void onAdLoaded(int position, AdDataInfo info, ShowAdView showAdView) {
        }

        @Override
        public final void onAdShown(int position, String adId, AdDataInfo adDataInfo, ShowAdView showAdView) {
            DecodeUtils.decode("");
            AnalyticsManager.appendDetail();
            // Only AppOpenShowAd instances are cached; other view types leave openAdView
            // unchanged.
            if (showAdView instanceof AppOpenShowAd) {
                DecodeUtils.decode("");
                AnalyticsManager.appendDetail();
                openAdView = (AppOpenShowAd) showAdView;
            }
        }

        @Override
        public final void onAdSkipped(int position, AdDataInfo info, ShowAdView showAdView) {

        }

        @Override
        public final void onAdClosed(int position, AdDataInfo info, ShowAdView showAdView) {
            isAdShowing = true;
        }

        @Override
        public final void onAdRewarded(int position, AdDataInfo info, ShowAdView showAdView, int i2) {

        }

        @Override
        public final void onAdReported(int position, AdDataInfo info, ShowAdView showAdView, int key, int b, String errorMessage) {

        }

        @Override
        public final void onAdCompleted(int position, AdDataInfo info, ShowAdView showAdView) {
            DecodeUtils.decode("");
            AnalyticsManager.appendDetail();
            openAdView = null;
            isAdShowing = false;
            DecodeUtils.decode("");
            AnalyticsManager.appendDetail();
            // openAdView was just nulled, so this reduces to having a position id, and a new ad is
            // requested for the next foreground.
            if (AdConfigManager.getInstance().hasPositionId() && !(openAdView != null && !openAdView.isAdExpired())) {
                AdConfigManager.getInstance().checkTimeAndLoadConfiguration(DecodeUtils.decode(""), new OpenAppLoadListener(OpenAppManager.this));
            }
        }

        @Override
        public final void onAdClicked(AdDataInfo info, ShowAdView showAdView) {

        }

        @Override
        public final void onAdFailed(int position, String errorMessage) {

        }

        @Override
        public final void onAdCached(AdConfig adConfig, AdDataInfo adDataInfo, ShowAdView showAdView) {

        }
    }
}
