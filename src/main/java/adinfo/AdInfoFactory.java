package adinfo;

import com.adsdk.core.ast.callback.AdFirebaseParam;
import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;

/**
 * Builds the Firebase ad-revenue parameters of a paid event.
 */
public final class AdInfoFactory {
    private AdInfoFactory() {
    }

    /** An AdMob paid event: revenue in the currency unit, the ad source that served it, the format and the unit id. */
    public static AdFirebaseParam create(AdapterResponseInfo responseInfo, String adUnitId, AdValue adValue, String adFormat) {
        String sourceName = responseInfo != null ? responseInfo.getAdSourceName() : null;
        return new AdFirebaseParam("admob", adValue.getValueMicros() / 1000000.0d, sourceName, adFormat, adUnitId);
    }

    public static AdFirebaseParam build(AdapterResponseInfo responseInfo, String adUnitId, AdValue adValue, String adFormat) {
        return create(responseInfo, adUnitId, adValue, adFormat);
    }

    /** An AppLovin MAX paid event. */
    public static AdFirebaseParam create(MaxAd ad) {
        return new AdFirebaseParam("applovin", ad.getRevenue(), ad.getNetworkName(),
                ad.getFormat() != null ? String.valueOf(ad.getFormat()) : null, ad.getAdUnitId());
    }

    public static AdFirebaseParam fromMaxAd(MaxAd ad) {
        return create(ad);
    }

    public static AdFirebaseParam fromAd(MaxAd ad) {
        return create(ad);
    }
}
