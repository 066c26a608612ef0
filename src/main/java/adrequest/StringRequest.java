/*
 * Cache class that only forwards its name and main-thread listener to BaseAdCache, passing a fixed
 * first argument of 3.
 */
package adrequest;

import androidx.annotation.NonNull;

import ad.cache.base.BaseAdCache;
import app.ad.showevent.AdEventDispatcher;

public final class StringRequest extends BaseAdCache {
    public StringRequest(@NonNull String name, @NonNull AdEventDispatcher.MainThreadListener listener) {
        super(3, name, listener);
    }
}
