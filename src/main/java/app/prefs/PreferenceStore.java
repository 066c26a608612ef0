/*
 * Wraps the default SharedPreferences fetched once in the constructor and exposes it as a field
 * and through a getter; resetBoolean writes false synchronously through commit.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceStore {

    public final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public final void resetBoolean(String key) {
        prefs.edit().putBoolean(key, false).commit();
    }

}
