package revenue;

import android.util.SparseArray;

/**
 * Sums the eCPM of the ads shown in this run, per ad type.
 */
public final class AdRevenueTracker {
    public static final SparseArray<Double> ecpmByAdType = new SparseArray<>();

    private AdRevenueTracker() {
    }

    public static void record(int adType, double ecpm) {
        synchronized (ecpmByAdType) {
            Double sum = ecpmByAdType.get(adType);
            ecpmByAdType.put(adType, (sum == null ? 0.0d : sum) + ecpm);
        }
    }
}
