package stats;

/**
 * Counts of a placement's cache: loaded one-time ads, loaded ads of the placement, loaded ads of other placements and
 * ads still loading (named as the reporter reads them).
 */
public final class CacheStats {
    public final int loadingCount;
    public final int failedCount;
    public final int readyCount;
    public final int totalCount;

    public CacheStats(int oneTimeLoaded, int currentLoaded, int otherLoaded, int pendingCount) {
        this.loadingCount = oneTimeLoaded;
        this.failedCount = currentLoaded;
        this.readyCount = otherLoaded;
        this.totalCount = pendingCount;
    }
}
