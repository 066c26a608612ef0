/*
 * Gathers loaded ads from presenters (addManager) and standalone ads (addAd) into one list of
 * RankedAd entries, each holding a weighted eCPM, a load-success time and either a manager or an
 * ad. Both pick methods sort that list in place with EcpmComparator and then choose by network
 * availability, so the list order changes with every pick.
 */
package app.ad.candidate;

import androidx.annotation.Nullable;

import com.belreza.core2.base.utils.ManufacturerUtils;

import ad.cache.base.BaseAdCache;

import candidate.AdCandidate;

import ranking.RankedAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class AdCandidatePool<AdManager extends BaseAdCache, T extends AdCandidate<?>> {

    /**
     * Unsynchronized list filled by the add methods and reordered by each pick; 4 is only the
     * initial capacity.
     */
    public final ArrayList<RankedAd<AdManager, T>> candidates = new ArrayList<>(4);

    // Highest weighted eCPM first; on equal eCPM the earlier load comes first.
    public final class EcpmComparator implements Comparator<RankedAd<AdManager, T>> {
        @Override
        public final int compare(RankedAd<AdManager, T> first, RankedAd<AdManager, T> second) {
            // Example: first 2.0, second 1.5 gives d = -0.5, so -1 is returned and the 2.0 ad
            // sorts ahead.
            double d = second.weightEcpm - first.weightEcpm;
            if (d > 0.0d) {
                return 1;
            }
            // Equal eCPM falls back to the load-time difference: loads at 100 and 250 give -150,
            // keeping the 100 load first.
            return d >= 0.0d ? (int) (first.loadSuccessTime - second.loadSuccessTime) : -1;
        }
    }

    public final void addManager(AdManager admanager) {
        // Skipped unless loaded with both ad data and a show view, because the ranking fields are
        // read from those two.
        if (admanager == null || !admanager.isLoadAdSuccess() || admanager.getAdDataInfo() == null || admanager.getShowAdView() == null) {
            return;
        }
        RankedAd<AdManager, T> rankedAd = new RankedAd<>();
        rankedAd.weightEcpm = admanager.getAdDataInfo().getWeightEcpm();
        rankedAd.loadSuccessTime = admanager.getShowAdView().getLoadSuccessTime();
        rankedAd.manager = admanager;
        this.candidates.add(rankedAd);
    }

    public final void addAd(T t) {
        if (t != null) {
            RankedAd<AdManager, T> rankedAd = new RankedAd<>();
            rankedAd.weightEcpm = t.getWeightEcpm();
            rankedAd.loadSuccessTime = t.getLoadTime();
            rankedAd.ad = t;
            this.candidates.add(rankedAd);
        }
    }

    @Nullable
    public final RankedAd<AdManager, T> pickFallback() {
        if (this.candidates.isEmpty()) {
            return null;
        }
        Collections.sort(this.candidates, new EcpmComparator());
        // Online the top-ranked entry wins; offline the last one, the lowest ranked, is returned.
        if (ManufacturerUtils.isNetworkAvailable()) {
            return this.candidates.get(0);
        }
        return this.candidates.get(this.candidates.size() - 1);
    }

    public final RankedAd<AdManager, T> pickBest() {
        if (this.candidates.isEmpty()) {
            return null;
        }
        Collections.sort(this.candidates, new EcpmComparator());
        if (ManufacturerUtils.isNetworkAvailable()) {
            for (int i = 0; i < this.candidates.size(); i++) {
                RankedAd<AdManager, T> rankedAd = this.candidates.get(i);
                // Online, the highest-ranked entry with platform id 4 beats plain eCPM order; ad
                // data comes from the standalone ad, or else from the manager.
                if ((rankedAd.ad != null ? rankedAd.ad.adData : rankedAd.manager.getAdDataInfo()).getPlatformId() == 4) {
                    return rankedAd;
                }
            }
            return this.candidates.get(0);
        }
        return this.candidates.get(this.candidates.size() - 1);
    }
}
