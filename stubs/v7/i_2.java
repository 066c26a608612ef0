// Stand-in for Firebase Remote Config's parameter lookup (R8-renamed): activated values first, then the defaults.
package v7;

import android.util.Log;

import java.util.regex.Pattern;

/** Looks config values up in the activated set, then in the defaults. */
public final class i_2 {

    /** Texts that read as true / false. */
    public static final Pattern e = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern f = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    /** Activated values (nothing is ever fetched, so this stays empty). */
    public final ConfigCache c = new ConfigCache();

    /** Default values set in code. */
    public final ConfigCache d = new ConfigCache();

    public static String c(ConfigCache cache, String key) {
        return cache.get(key);
    }

    public static void e(String key, String type) {
        Log.w("RemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }

    /** Told which activated values a key was read from; the stand-in keeps no read listeners. */
    public void a(Object configs, String key) {
    }

    public ConfigValue d(String key) {
        String value = c(c, key);
        if (value == null) {
            value = c(d, key);
        }
        return new ConfigValue(value == null ? "" : value);
    }
}
