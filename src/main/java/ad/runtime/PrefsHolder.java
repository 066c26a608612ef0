/*
 * Opens the SharedPreferences of the given name in mode 0 through ModelListener's context;
 * cacheMap is shared across instances.
 */
package ad.runtime;

import android.content.SharedPreferences;

import java.util.HashMap;

public final class PrefsHolder {
   public static final HashMap cacheMap = new HashMap();
   public final SharedPreferences prefs;

   public PrefsHolder(String name) {
      this.prefs = ModelListener.getContext().getSharedPreferences(name, 0);
   }
}
