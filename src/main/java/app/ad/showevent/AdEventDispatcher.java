/*
 * Base class for receivers of ad events. mainListener is the AdShowCallback that the cache
 * managers hand to presenters, and each of its callbacks moves to the UI thread through
 * ThreadUtils.runOnUiThread before calling one of the abstract methods that subclasses implement.
 * Several callbacks forward to an abstract method with a different name; each mapping is noted on
 * the callback below.
 */
package app.ad.showevent;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;

import ad.show.callback.AdShowCallback;

import app.model2.AdConfig;

import com.blankj.utilcode.util.ThreadUtils;

public abstract class AdEventDispatcher {
    /**
     * One instance per dispatcher; the cache managers store it on the presenter they create or
     * reuse, so events keep arriving after loadAd returns.
     */
    public final MainThreadListener mainListener = new MainThreadListener();

    /**
     * Parameters are final so each Runnable can capture them, and the abstract target always runs
     * on the UI thread, possibly after the SDK callback has returned.
     */
    public final class MainThreadListener implements AdShowCallback {
        /**
         * onAdDisplayed reaches onAdClosed.
         */
        @Override
        public final void onAdDisplayed(final int i, final AdDataInfo adDataInfo, final ShowAdView showAdView) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AdEventDispatcher.this.onAdClosed(i, adDataInfo, showAdView);
                }
            });
        }

        /**
         * onAdRevenue reaches onAdCached with the same three values.
         */
        @Override
        public final void onAdRevenue(final AdConfig adConfig, final AdDataInfo adDataInfo, final ShowAdView showAdView) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AdEventDispatcher.this.onAdCached(adConfig, adDataInfo, showAdView);
                }
            });
        }

        /**
         * This six-argument onAdFailed reaches onAdReported, not the two-argument onAdFailed.
         */
        @Override
        public final void onAdFailed(final int i, final AdDataInfo adDataInfo, final ShowAdView showAdView, final int i2, final int i3, final String str) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AdEventDispatcher.this.onAdReported(i, adDataInfo, showAdView, i2, i3, str);
                }
            });
        }

        /**
         * onAdClicked reaches onAdLoaded.
         */
        @Override
        public final void onAdClicked(final int i, final AdDataInfo adDataInfo, final ShowAdView showAdView) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AdEventDispatcher.this.onAdLoaded(i, adDataInfo, showAdView);
                }
            });
        }

        /**
         * onAdHidden reaches onAdCompleted.
         */
        @Override
        public final void onAdHidden(final int i, final AdDataInfo adDataInfo, final ShowAdView showAdView) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AdEventDispatcher.this.onAdCompleted(i, adDataInfo, showAdView);
                }
            });
        }

        /**
         * onAdLoaded reaches onAdSkipped.
         */
        @Override
        public final void onAdLoaded(final int i, final AdDataInfo adDataInfo, final ShowAdView showAdView) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AdEventDispatcher.this.onAdSkipped(i, adDataInfo, showAdView);
                }
            });
        }

        /**
         * onAdCached reaches onAdClicked.
         */
        @Override
        public final void onAdCached(final AdDataInfo adDataInfo, final ShowAdView showAdView) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AdEventDispatcher.this.onAdClicked(adDataInfo, showAdView);
                }
            });
        }

        /**
         * onAdStatusChanged reaches onAdShown, which InterstitialAdManager.loadAd also calls
         * directly for a reused ad, so onAdShown may also run on the caller's thread.
         */
        @Override
        public final void onAdStatusChanged(final int i, final String str, final AdDataInfo adDataInfo, final ShowAdView showAdView) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AdEventDispatcher.this.onAdShown(i, str, adDataInfo, showAdView);
                }
            });
        }

        /**
         * onAdNotified reaches the two-argument onAdFailed, which loadAd also calls directly on
         * errors.
         */
        @Override
        public final void onAdNotified(final int i, final String str) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AdEventDispatcher.this.onAdFailed(i, str);
                }
            });
        }

        /**
         * onAdRewarded keeps its name and passes all four values unchanged.
         */
        @Override
        public final void onAdRewarded(final int i, final AdDataInfo adDataInfo, final ShowAdView showAdView, final int i2) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AdEventDispatcher.this.onAdRewarded(i, adDataInfo, showAdView, i2);
                }
            });
        }
    }

    public abstract void onAdClicked(AdDataInfo adDataInfo, ShowAdView showAdView);

    public abstract void onAdCached(AdConfig adConfig, AdDataInfo adDataInfo, ShowAdView showAdView);

    public abstract void onAdClosed(int i, AdDataInfo adDataInfo, ShowAdView showAdView);

    public abstract void onAdCompleted(int i, AdDataInfo adDataInfo, ShowAdView showAdView);

    public abstract void onAdFailed(int i, String str);

    public abstract void onAdLoaded(int i, AdDataInfo adDataInfo, ShowAdView showAdView);

    public abstract void onAdReported(int i, AdDataInfo adDataInfo, ShowAdView showAdView, int i2, int i3, String str);

    public abstract void onAdRewarded(int i, AdDataInfo adDataInfo, ShowAdView showAdView, int i2);

    public abstract void onAdShown(int i, String str, AdDataInfo adDataInfo, ShowAdView showAdView);

    public abstract void onAdSkipped(int i, AdDataInfo adDataInfo, ShowAdView showAdView);
}
