/*
 * Builds process records for this app, either one for each running process under the app's uid or
 * one for the current process. Both paths fill fields a to d on the object from t_2.a_2() with a
 * name, pid, importance and a flag, then return its a() result. getCurrentProcessInfo searches the
 * uid list for its own pid. If the pid is not found, it builds the record itself.
 */
package app.crashlytics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import l6.f0_2
import l6.t_2

object ProcessInfoProvider {

    /**
     * pid and importance default to 0, and d is always false here.
     */
    fun createProcessInfo(
        name: String,
        pid: Int = 0,
        importance: Int = 0
    ): t_2 {
        return t_2.a_2().run {
            a = name
            b = pid
            c = importance
            d = false
            a()
        }
    }
    fun getRunningProcessesForUid(context: Context): List<t_2> {
        val currentUid = context.applicationInfo.uid
        val currentProcessName = context.applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A failed cast or a null process list both become an empty list, so the result is then
        // empty.
        val runningProcesses = activityManager?.runningAppProcesses.orEmpty()

        return runningProcesses
            .filterNotNull()
            .filter { it.uid == currentUid }
            .map { processInfo ->
                t_2.a_2()
                    .run {
                        // A null name throws, which ends the whole call instead of skipping that
                        // entry.
                        a = processInfo.processName ?: throw NullPointerException("Null processName")
                        b = processInfo.pid
                        c = processInfo.importance
                        // d is true only when the name equals the app's default processName.
                        d = processInfo.processName == currentProcessName
                        a()
                    }
            }
    }
    fun getCurrentProcessInfo(context: Context): f0_2.e_2.d_2.a_2.c {
        val currentPid = android.os.Process.myPid()

        return getRunningProcessesForUid(context)
            .firstOrNull { it.b() == currentPid }
            ?: run {
                // On API 33 and up the name comes from myProcessName. On API 28 to 32 it comes
                // from Application.getProcessName, with null turned into "". Older versions also
                // get "".
                val processName = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        android.os.Process.myProcessName()
                    }

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                        Application.getProcessName() ?: ""
                    }

                    else -> ""
                }

                // This fallback always has importance 0 and d false, even when it is the app's
                // default process.
                createProcessInfo(
                    name = processName,
                    pid = currentPid,
                    importance = 0
                )
            }
    }
}
