package stats;

/**
 * Counts of a placement's cache: loaded one-time ads, loaded ads of the placement, loaded ads of other placements and
 * ads still loading.
 */
public final class CacheStats {
    public final int oneTimeLoadedCount;
    public final int currentLoadedCount;
    public final int otherLoadedCount;
    public final int pendingCount;

    public CacheStats(int oneTimeLoaded, int currentLoaded, int otherLoaded, int pendingCount) {
        this.oneTimeLoadedCount = oneTimeLoaded;
        this.currentLoadedCount = currentLoaded;
        this.otherLoadedCount = otherLoaded;
        this.pendingCount = pendingCount;
    }
}
