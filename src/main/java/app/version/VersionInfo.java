/*
 * Caches the app's version code and version name in static fields and fills them lazily from
 * PackageManager. Both getters run the same lookup, which fills whichever field is still unset, so
 * one call can fill both. A zero code or an empty name means the value is not loaded yet, and any
 * lookup failure is swallowed so the current cached value is returned.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obdezo.studio.encode_lib.DecodeUtils;

public final class VersionInfo {
    public static int versionCode = 0;
    public static String versionName = DecodeUtils.a("");

    public static int getVersionCode(Context context) {
        String packageName;
        // The lookup runs only while the code is 0. A package reporting versionCode 0 therefore
        // repeats the lookup on every call.
        if (versionCode == 0 && context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                String packageName2 = context.getPackageName();
                PackageInfo info = pm.getPackageInfo(packageName2, 0);
                if (versionCode == 0) {
                    int i = info.versionCode;
                    if (i != 0) {
                        versionCode = i;
                    }
                }
                // The name is copied only if the cached name is still empty and the package's name
                // is non-null and non-empty.
                if (TextUtils.isEmpty(versionName) && (packageName = info.versionName) != null && (!TextUtils.isEmpty(packageName))) {
                    versionName = packageName;
                }
            } catch (Throwable th) {
            }
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName2;
        // The lookup runs only while the cached name is empty, so after a successful call later
        // calls return at once.
        if (TextUtils.isEmpty(versionName) && context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                String packageName = context.getPackageName();
                PackageInfo info = pm.getPackageInfo(packageName, 0);
                if (versionCode == 0) {
                    int i = info.versionCode;
                    if (i != 0) {
                        versionCode = i;
                    }
                }
                if (TextUtils.isEmpty(versionName) && (versionName2 = info.versionName) != null && (!TextUtils.isEmpty(versionName2))) {
                    versionName = versionName2;
                }
            } catch (Throwable th) {
            }
        }
        return versionName;
    }
}
