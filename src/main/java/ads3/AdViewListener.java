/*
 * Forwards AppLovin MAX banner callbacks to an AdBannerConfig holder. A successful load reports a
 * price to the holder's optional PriceListener, stops auto-refresh when the holder disables it,
 * and then calls notifyLoaded. A load failure with a non-null error calls notifyError, and a click
 * calls notifyClicked; the display, hide, expand, collapse and display-failure callbacks do
 * nothing.
 */
package ads3;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import ads.banner.config.AdBannerConfig;
import price.PriceListener;

public final class AdViewListener implements MaxAdViewAdListener {

    /**
     * Passed unchanged to every notify call on the holder.
     */
    public final Context mContext;
    public final AdBannerConfig mAdHolder;
    public final String mPlacement;

    public AdViewListener(Context context, AdBannerConfig holder, String placement) {
        mContext = context;
        mAdHolder = holder;
        mPlacement = placement;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (null != ad) {
            // Per-impression revenue times 1000 gives a per-thousand price, e.g. revenue 0.0025
            // reports 2.5; a null ad skips the price but still notifies loaded.
            double price = ad.getRevenue() * 1000;
            PriceListener priceListener = mAdHolder.priceListener;
            if (priceListener != null) {
                priceListener.onPrice(price);
            }
        }
        // Runs after every load, so a holder with autoRefresh false keeps its banner on the loaded
        // ad.
        if (!mAdHolder.autoRefresh) mAdHolder.adView.stopAutoRefresh();
        mAdHolder.notifyLoaded(mContext);
    }

    @Override
    public void onAdLoadFailed(String placementId, MaxError e) {
        // Reports the fixed code -1001, the MAX error code and a decoded text with this placement
        // appended; a null error reports nothing.
        if (null != e) mAdHolder.notifyError(mContext, -1001, e.getCode(), OutlineUtil.getString(DecodeUtils.decode("")).append(mPlacement).toString());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        mAdHolder.notifyClicked(mContext);
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

}
