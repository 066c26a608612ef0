package candidate;

import android.content.Context;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;

import app.ad.listener2.AdShowListener;

import java.util.UUID;

/**
 * One ad of a placement's waterfall: the ad data, the view that loads and shows it, and the listener its events go to.
 */
public abstract class AdCandidate<T extends ShowAdView> {
    public final long strategyId;
    public final String country;
    public final String placementId;
    public final AdDataInfo adData;
    public final UUID requestId;
    public T adView;
    public AdShowListener listener;
    public int orderIndex;
    public double weightEcpm;

    public AdCandidate(long strategyId, String country, String placementId, AdDataInfo adData, UUID requestId,
                       AdShowListener listener) {
        this.strategyId = strategyId;
        this.country = country;
        this.placementId = placementId;
        this.adData = adData;
        this.requestId = requestId;
        this.listener = listener;
        this.orderIndex = adData.getIndex();
        this.weightEcpm = adData.getWeightEcpm();
        this.adView = createView(adData);
        if (this.adView != null) {
            this.adView.setData(strategyId, country, placementId, adData);
            if (requestId != null) {
                this.adView.randomUUID = requestId;
            }
        }
    }

    public AdCandidate(long strategyId, String country, AdDataInfo adData, T adView) {
        this.strategyId = strategyId;
        this.country = country;
        this.placementId = adView.placementId;
        this.adData = adData;
        this.requestId = adView.randomUUID;
        this.orderIndex = adData.getIndex();
        this.weightEcpm = adData.getWeightEcpm();
        this.adView = adView;
    }

    public abstract T createView(AdDataInfo adData);

    public AdDataInfo getInfo() {
        return adData;
    }

    public AdDataInfo getAdDataInfo() {
        return adData;
    }

    public T getView() {
        return adView;
    }

    public T getAd() {
        return adView;
    }

    public long getLoadTime() {
        return adView == null ? 0L : adView.loadSuccessTime;
    }

    public double getEcpm() {
        return adData.getRealEcpm();
    }

    public double getWeightEcpm() {
        return weightEcpm;
    }

    public void setWeightEcpm(double weightEcpm) {
        this.weightEcpm = weightEcpm;
    }

    public double score() {
        return getWeightEcpm();
    }

    public void load(Context context) {
        adView.startLoadAd(context);
    }

    public void preload(Context context) {
        load(context);
    }
}
