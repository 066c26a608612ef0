package ranking;

/**
 * One entry of an {@link app.ad.candidate.AdCandidatePool}: either a loaded placement cache (manager) or a pooled
 * ad candidate (ad), with the weighted eCPM and load time it is ranked by.
 */
public final class RankedAd<AdManager, T> {
    public double weightEcpm;
    public long loadSuccessTime;
    public AdManager manager;
    public T ad;
}
