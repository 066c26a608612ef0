/*
 * Holds a zero constant; loading the class also reads the external storage directory and discards
 * the result.
 */
package app.prefs;

import android.os.Environment;

import java.util.Objects;

public final class StorageInfo {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Objects.toString(Environment.getExternalStorageDirectory());
    }

}
