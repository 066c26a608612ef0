package app.ad.listen;

import android.app.Activity;
import android.content.Context;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;

import ad.runtime.AdError2;
import app.model2.AdConfig;
import candidate.AdCandidate;

/**
 * Passes the events of a candidate's view on to the listener the candidate's cache or loader set.
 */
public final class AdShowListener implements listener.AdShowListener {
    public final AdCandidate<?> candidate;

    public AdShowListener(AdCandidate<?> candidate) {
        this.candidate = candidate;
    }

    private app.ad.listener2.AdShowListener target() {
        return candidate.listener;
    }

    private AdDataInfo info(ShowAdView view) {
        return view != null && view.getAdDataInfo() != null ? view.getAdDataInfo() : candidate.adData;
    }

    @Override
    public void loadAd(Activity activity, int adType, int adSource, String placementId, int count, AdError2 adError) {
        app.ad.listener2.AdShowListener target = target();
        if (target != null) {
            target.onAdPreloaded(adType, info(adError), adError, count);
        }
    }

    @Override
    public void showNativeFeed(Context context, int adType, int adSource, String placementId, int width, int height,
                               String extra, ShowAdView showAdView) {
        app.ad.listener2.AdShowListener target = target();
        if (target != null) {
            target.onAdTimeout(width);
        }
    }

    @Override
    public void showInterstitial(Context context, int adType, int adSource, String placementId, ShowAdView showAdView) {
        app.ad.listener2.AdShowListener target = target();
        if (target != null) {
            target.onAdClicked(adType, info(showAdView), showAdView);
        }
    }

    @Override
    public void showFullScreenVideo(Context context, int adType, int adSource, String placementId, ShowAdView showAdView) {
        app.ad.listener2.AdShowListener target = target();
        if (target != null) {
            target.onAdShown(adType, info(showAdView), showAdView);
        }
    }

    @Override
    public void showDrawFeed(Context context, AdConfig adConfig, ShowAdView showAdView) {
        app.ad.listener2.AdShowListener target = target();
        if (target != null) {
            target.onBidResult(adConfig, info(showAdView), showAdView);
        }
    }

    @Override
    public void showRewardVideo(Context context, int adType, int adSource, String placementId, int width, int height,
                                String extra, ShowAdView showAdView) {
        app.ad.listener2.AdShowListener target = target();
        if (target != null) {
            target.onAdError(adType, info(showAdView), showAdView, width, height, extra);
        }
    }

    @Override
    public void showBanner(Context context, int adType, int adSource, String placementId, ShowAdView showAdView) {
        app.ad.listener2.AdShowListener target = target();
        if (target != null) {
            target.onAdRewarded(adType, info(showAdView), showAdView);
        }
    }

    @Override
    public void showSplash(Context context, int adType, int adSource, String placementId, ShowAdView showAdView) {
        app.ad.listener2.AdShowListener target = target();
        if (target != null) {
            target.onAdClosed(adType, info(showAdView), showAdView);
        }
    }

    @Override
    public void showExpressFeed(Context context, int adType, int adSource, String placementId, ShowAdView showAdView) {
        app.ad.listener2.AdShowListener target = target();
        if (target != null) {
            AdDataInfo info = info(showAdView);
            target.onAdImpression(info, showAdView);
            target.onAdDestroyed(info);
        }
    }
}
