package counter;

import com.obdezo.studio.encode_lib.DecodeUtils;

/**
 * Storage keys of an ad instance's daily load counters.
 */
public final class AdCountKeys {
    private AdCountKeys() {
    }

    public static String timeKey(int platformId, int adType, long instanceId) {
        return DecodeUtils.decode("") + platformId + DecodeUtils.decode("") + adType + DecodeUtils.decode("") + instanceId;
    }

    public static String loadCountKey(int platformId, int adType, long instanceId) {
        return DecodeUtils.decode("") + platformId + DecodeUtils.decode("") + adType + DecodeUtils.decode("") + instanceId;
    }

    public static String extraCountKey(int platformId, int adType, long instanceId) {
        return DecodeUtils.decode("") + platformId + DecodeUtils.decode("") + adType + DecodeUtils.decode("") + instanceId;
    }
}
