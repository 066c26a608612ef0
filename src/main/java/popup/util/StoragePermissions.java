/*
 * Groups the external storage read and write permission names into one constant array.
 */
package popup.util;

import android.annotation.SuppressLint;

@SuppressLint("InlinedApi")
public final class StoragePermissions {
    public static final String[] storagePermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };
}
