package ads.banner.config;

import android.content.Context;
import android.view.ViewGroup;

import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;
import com.applovin.mediation.ads.MaxAdView;

import java.util.Map;

import ads3.AdViewListener;
import bannerbase.BaseBannerAdView;
import price.PriceListener;

/**
 * AppLovin MAX banner adapter: loads a MaxAdView and reports its events to the banner view's callback.
 */
public final class AdBannerConfig extends BaseBannerAdView<MaxAdView> {
    public MaxAdView adView;
    public boolean autoRefresh = true;
    public final PriceListener priceListener = new PriceListener() {
        @Override
        public void onPrice(double price) {
            if (callback != null) {
                callback.onPriceUpdate(price);
            }
        }
    };

    public AdBannerConfig(ShowAdViewBanner.BannerAdListener listener) {
        super(listener);
    }

    public void notifyLoaded(Context context) {
        forwardPause(context);
    }

    public void notifyError(Context context, int errorCode, int subCode, String message) {
        forwardFailure(context, errorCode, subCode, message);
    }

    public void notifyClicked(Context context) {
        forwardInit(context);
    }

    @Override
    public String getMediationName() {
        return null;
    }

    @Override
    public boolean showAd(Context context, ViewGroup viewGroup) {
        if (adView == null) {
            forwardReject(context, -2002, 0, "adView = null");
            return false;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        viewGroup.removeAllViews();
        viewGroup.addView(adView);
        if (callback != null) {
            callback.onBannerReplace(viewGroup, context, null);
        }
        return true;
    }

    @Override
    public void loadAd(boolean isLarge, ViewGroup viewGroup, Context context, Boolean isTop, String adUnitId,
                       int bannerSize, Map<String, Object> extras) {
        adView = new MaxAdView(adUnitId, context);
        adView.setListener(new AdViewListener(context, this, adUnitId));
        adView.loadAd();
    }

    @Override
    public void destroyAd() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void pauseAd() {
        autoRefresh = false;
        if (adView != null) {
            adView.stopAutoRefresh();
        }
    }

    @Override
    public void resumeAd() {
        autoRefresh = true;
        if (adView != null) {
            adView.startAutoRefresh();
        }
    }

    @Override
    public void onAdDetached() {
    }
}
