/*
 * Loads fonts by file name from the assets' fonts folder and keeps each successfully created
 * Typeface in a static map, so later calls for the same name reuse it.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public final class TypefaceCache {
    public static final SimpleArrayMap<String, Typeface> cache = new SimpleArrayMap<>();

    public static Typeface loadTypeface(Context context, String name) {
        // Locks on the map so concurrent callers cannot create the same font twice; SimpleArrayMap
        // itself is not synchronized.
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                try {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", name));
                    cache.put(name, typeface);
                    return typeface;
                } catch (RuntimeException e) {
                    return null;
                }
            } else {
                return cache.get(name);
            }
        }
    }
}
