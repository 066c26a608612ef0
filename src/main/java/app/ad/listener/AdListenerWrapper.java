package app.ad.listener;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;

import ad.show.callback.AdShowCallback;
import app.ad.showevent.AdEventDispatcher;
import app.model2.AdConfig;

/**
 * One load request of a preload step: passes the load's events on to the format's listener and runs the next step
 * once the load has finished, loaded or not.
 */
public final class AdListenerWrapper extends AdEventDispatcher {
    public final AdShowCallback listener;
    public final Runnable next;
    private boolean finished;

    public AdListenerWrapper(AdShowCallback listener, Runnable next) {
        this.listener = listener;
        this.next = next;
    }

    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        if (next != null) {
            next.run();
        }
    }

    @Override
    public void onAdClicked(AdDataInfo adDataInfo, ShowAdView showAdView) {
        if (listener != null) {
            listener.onAdCached(adDataInfo, showAdView);
        }
    }

    @Override
    public void onAdCached(AdConfig adConfig, AdDataInfo adDataInfo, ShowAdView showAdView) {
        if (listener != null) {
            listener.onAdRevenue(adConfig, adDataInfo, showAdView);
        }
    }

    @Override
    public void onAdClosed(int i, AdDataInfo adDataInfo, ShowAdView showAdView) {
        if (listener != null) {
            listener.onAdDisplayed(i, adDataInfo, showAdView);
        }
    }

    @Override
    public void onAdCompleted(int i, AdDataInfo adDataInfo, ShowAdView showAdView) {
        if (listener != null) {
            listener.onAdHidden(i, adDataInfo, showAdView);
        }
    }

    @Override
    public void onAdFailed(int i, String str) {
        if (listener != null) {
            listener.onAdNotified(i, str);
        }
        finish();
    }

    @Override
    public void onAdLoaded(int i, AdDataInfo adDataInfo, ShowAdView showAdView) {
        if (listener != null) {
            listener.onAdClicked(i, adDataInfo, showAdView);
        }
    }

    @Override
    public void onAdReported(int i, AdDataInfo adDataInfo, ShowAdView showAdView, int i2, int i3, String str) {
        if (listener != null) {
            listener.onAdFailed(i, adDataInfo, showAdView, i2, i3, str);
        }
    }

    @Override
    public void onAdRewarded(int i, AdDataInfo adDataInfo, ShowAdView showAdView, int i2) {
        if (listener != null) {
            listener.onAdRewarded(i, adDataInfo, showAdView, i2);
        }
    }

    @Override
    public void onAdShown(int i, String str, AdDataInfo adDataInfo, ShowAdView showAdView) {
        if (listener != null) {
            listener.onAdStatusChanged(i, str, adDataInfo, showAdView);
        }
        finish();
    }

    @Override
    public void onAdSkipped(int i, AdDataInfo adDataInfo, ShowAdView showAdView) {
        if (listener != null) {
            listener.onAdLoaded(i, adDataInfo, showAdView);
        }
    }
}
