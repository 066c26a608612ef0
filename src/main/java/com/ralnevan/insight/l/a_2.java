package com.ralnevan.insight.l;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Process helpers.
 */
public final class a_2 {
    /** The name of the current process, or the app's package when it can't be found. */
    public static String c(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info != null && info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
