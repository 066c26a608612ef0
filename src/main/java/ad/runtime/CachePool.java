package ad.runtime;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * The latest rewarded-ad show requests, newest first (at most 20 are kept by the callers).
 */
public final class CachePool {
    public static volatile CachePool instance;
    public final LinkedBlockingDeque<Entry> entries = new LinkedBlockingDeque<>();

    public static final class Entry {
    }
}
