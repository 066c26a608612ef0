/*
 * Mutable holder for a string key, a string value and an integer count.
 */
package app.ad.cachedata;

public final class CacheRecord {
    public String key;
    public int count;
    public String value;
}
