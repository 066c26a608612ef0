/*
 * Polls about five times a second, while the scope is active, for Settings.canDrawOverlays to
 * report the draw-over-apps permission. Once granted, it cancels whatever job overlayJob holds,
 * relaunches AppPermissionActivity and finishes this instance.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities

import android.content.Intent
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class OverlayPollCoroutine(private val activity: AppPermissionActivity) {

    suspend fun run(scope: CoroutineScope) {
        try {
            while (scope.isActive) {
                if (Settings.canDrawOverlays(activity)) {
                    activity.overlayJob?.cancel(null)
                    val intent = Intent(activity, AppPermissionActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so the
                    // relaunched activity becomes the only one in it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                    activity.finish()
                }
                delay(200L)
            }
        } catch (e: Throwable) {
            // Polling stops quietly on any failure or cancellation.
        }
    }
}
