/*
 * Immutable pair of an integer index and a boolean enabled flag.
 */
package app.overlay;

public final class IndexedFlag {
    public final int index;
    public final boolean enabled;

    public IndexedFlag(int index, boolean enabled) {
       
        this.enabled = enabled;
        this.index = index;
    }
}
