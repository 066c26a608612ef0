/*
 * Holds tracked-view entries and finds one by the identity of its referenced view.
 */
package adsession;

import android.view.View;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class ViewRegistry {

    public static final int NONE = 0;

    public final ArrayList<TrackedView> entries = new ArrayList<>();

    static {
        Pattern.compile("^[a-zA-Z0-9 ]+$");
    }

    /**
     * Linear scan comparing with ==, returning the first match or null; a null key matches the
     * first entry whose reference yields null.
     */
    public final TrackedView findEntry(View key) {
        TrackedView entry = null;
        for (TrackedView it : entries) {
            if (it.viewRef.get() == key) {
                entry = it;
                break;
            }
        }
        return entry;
    }
}
