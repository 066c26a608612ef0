/*
 * Finds a cache file for each process under the app's files directory, named after the part of the
 * running process name after its last colon, and keeps that name in a static field after the first
 * lookup. It also reads one string from the application's manifest meta-data and returns a fixed
 * fallback string when that fails.
 */
package app.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.adsdk.core.extras.networking.constant.TestConstants;
import com.obdezo.studio.encode_lib.DecodeUtils;

import java.io.File;

public final class ProcessUtils {

    /**
     * Set only after a non-empty process name has been found, so a lookup that finds no name is
     * tried again on the next call.
     */
    public static String processName;
    public static String metaDataValue;

    public static File getProcessCacheFile(Context context) {
        File file = new File(context.getFilesDir(), DecodeUtils.a(""));
        if (processName == null) {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            String currentName = null;
            // Picks the running process whose pid matches this one and skips null entries.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                if (appProcess != null && appProcess.pid == pid) {
                    currentName = appProcess.processName;
                    break;
                }
            }
            // With no name found, a fixed file is returned and nothing is stored in processName.
            if (TextUtils.isEmpty(currentName)) {
                return new File(file, DecodeUtils.a(""));
            }
            //以 : 截取获取文件名
            String fileName;
            // 58 is the character code of ':'. So "pkg:remote" gives "remote", and a name with no
            // colon, such as the main process, gets the fixed default name.
            int pos = currentName.lastIndexOf(58);
            if (pos != -1) {
                fileName = currentName.substring(pos + 1);
            } else {
                fileName = DecodeUtils.a("");
            }
            processName = fileName;
        }
        return new File(file, processName);
    }

    /**
     * 从AndroidManifest.xml的meta-data里读取配置值
     *
     * @param context Context
     * @return 配置值
     */
    public static String getMetaDataValue(Context context) {
        // A null context gets the same fallback string as every other failure.
        if (context == null) {
            return DecodeUtils.a("");
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                final Bundle bundle = applicationInfo.metaData;
                // If the manifest has no meta-data, metaData is null and the exception that
                // follows is caught below, which also leads to the fallback.
                String value = bundle.getString(DecodeUtils.a(""));
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
                if (TestConstants.isEnableTestDevice) {
                    DecodeUtils.a("");
                    DecodeUtils.a("");
                }
            }
        } catch (Throwable e) {
            // Catching Throwable turns any failure, including an unknown package, into the
            // fallback; the stack trace is printed only when the test-device flag is on.
            if (TestConstants.isEnableTestDevice) {
                DecodeUtils.a("");
                DecodeUtils.a("");
                e.printStackTrace();
            }
        }
        // Reached when the value is empty or any step failed.
        return DecodeUtils.a("");
    }
}
