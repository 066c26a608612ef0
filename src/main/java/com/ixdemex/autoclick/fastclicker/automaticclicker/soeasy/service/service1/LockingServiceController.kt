/*
 * Starts or stops LockingService. Stopping just calls stopService. Starting first scans the
 * running services and does nothing if LockingService is already listed. Below API 26 it calls
 * startService and reports the result at once. From API 26 it tries a direct foreground start when
 * the starter allows one, and otherwise falls back to an exact alarm. If neither is possible it
 * reports failure. After a direct or alarm attempt it posts a 10-second StartTimeoutTask and
 * stores a ForegroundStartTask in starter.pendingCallbacks. Both are keyed by the random token
 * that the intent carries as the "fgs:start_token" extra.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.service1

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import com.belreza.core2.base.utils.LogUtils
import intents.PendingIntents
import java.util.UUID

object LockingServiceController {

    /**
     * Start or stop locking service.
     *
     * @param off  true if stop service
     */
    @SuppressLint("QueryPermissionsNeeded")
    @JvmStatic
    fun toggleLockingService(context: Context, off: Boolean) {
        if (off) {
            context.stopService(Intent(context, LockingService::class.java))
        } else {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            var isServiceRunning = false
            // Int.MAX_VALUE asks for every entry. Services are matched by fully qualified class
            // name, and the loop stops at the first match.
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (LockingService::class.java.name == service.service.className) {
                    isServiceRunning = true
                    break
                }
            }
            // When the service is already running, nothing else happens and no callback is
            // invoked.
            if (!isServiceRunning) {
                val starter = ServiceStarter.getInstance(context)
                val intent = Intent(context, LockingService::class.java)
                val callback = LogStartCallback()
                LogUtils.d("==> startService, isForeground: true")
                val resultCallback = ForwardingCallback(callback)
                val appContext = starter.context
                // On this path startService throws IllegalStateException when the start is not
                // allowed. That exception becomes a false result, and the result is reported
                // synchronously.
                if (Build.VERSION.SDK_INT < 26) {
                    var started = true
                    try {
                        appContext.startService(intent)
                    } catch (e: IllegalStateException) {
                        LogUtils.e(null, e)
                        started = false
                    }
                    resultCallback.onResult(started)
                } else {
                    // Each start attempt gets a fresh token, so concurrent requests get separate
                    // pendingCallbacks entries.
                    val token = UUID.randomUUID().toString()
                    var started = false
                    if (starter.canStartForeground()) {
                        LogUtils.d("==> doStartForegroundService, start foreground service directly")
                        intent.putExtra("fgs:start_token", token)
                        started = try {
                            ContextCompat.startForegroundService(appContext, intent)
                            true
                        } catch (e: Exception) {
                            LogUtils.e("Fail to start foreground service", e as Throwable)
                            false
                        }
                    }
                    // started is still false either when canStartForeground() said no or when the
                    // direct start threw.
                    if (!started) {
                        // Fall back to an exact alarm when the service can't be started directly
                        val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                        // The exact-alarm fallback needs API 31 or later, a granted
                        // SCHEDULE_EXACT_ALARM permission (0 is PERMISSION_GRANTED) and
                        // canScheduleExactAlarms().
                        if (Build.VERSION.SDK_INT >= 31
                            && appContext.checkSelfPermission("android.permission.SCHEDULE_EXACT_ALARM") == 0
                            && alarmManager.canScheduleExactAlarms()
                        ) {
                            LogUtils.d("==> doStartForegroundService, using exact alarm")
                            intent.putExtra("fgs:start_token", token)
                            // RTC_WAKEUP set 100 ms from now wakes the device and delivers the
                            // same intent, token included, through a service PendingIntent.
                            alarmManager.setExactAndAllowWhileIdle(
                                AlarmManager.RTC_WAKEUP,
                                System.currentTimeMillis() + 100L,
                                PendingIntents.forService(appContext, intent)
                            )
                        } else {
                            // This returns before the timeout task is posted, so on this path the
                            // failure is reported once and nothing is stored under the token.
                            LogUtils.d("no permission, start may crash, so return failed")
                            resultCallback.onResult(false)
                            return
                        }
                    }
                    // The timeout is posted for both the direct and the alarm paths, and it runs
                    // on starter.handler after 10000 ms.
                    starter.handler.postDelayed(
                        StartTimeoutTask(starter, token, intent, resultCallback),
                        10000L
                    )
                    starter.pendingCallbacks[token] = ForegroundStartTask(intent, resultCallback, starter)
                }
            }
        }
    }
}
