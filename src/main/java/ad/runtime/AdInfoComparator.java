package ad.runtime;

import com.adsdk.base.main.ad.data.AdDataInfo;

import java.util.Comparator;

/**
 * Waterfall order: the highest weighted eCPM first.
 */
public final class AdInfoComparator implements Comparator<AdDataInfo> {
    @Override
    public int compare(AdDataInfo first, AdDataInfo second) {
        return Double.compare(second.getWeightEcpm(), first.getWeightEcpm());
    }
}
