package revenue;

import com.google.android.gms.ads.AdValue;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

import app.model2.AdConfig;

/**
 * Builds the revenue record of a paid event and the AdMob test device id.
 */
public final class AdRevenueFactory {
    public static String testDeviceId;

    private AdRevenueFactory() {
    }

    /** eCPM from the micros paid for one impression, the currency and the precision of an AdMob paid event. */
    public static AdConfig create(int adType, AdValue adValue) {
        return new AdConfig(adValue.getValueMicros() / 1000.0d, adValue.getCurrencyCode(),
                adValue.getPrecisionType(), "", adType);
    }

    /** The MD5 hex of the device id, the form AdMob expects for test devices. */
    public static String encodeDeviceId(String deviceId) {
        if (deviceId == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(deviceId.getBytes());
            return String.format(Locale.US, "%032x", new BigInteger(1, bytes));
        } catch (Exception e) {
            return "";
        }
    }
}
