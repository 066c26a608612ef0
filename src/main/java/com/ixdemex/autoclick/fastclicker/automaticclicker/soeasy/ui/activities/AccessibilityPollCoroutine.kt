/*
 * Polls about five times a second, while the given scope is active, for the accessibility service
 * to become enabled. Once it is enabled, it relaunches AppPermissionActivity as a fresh task and
 * finishes the current instance.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class AccessibilityPollCoroutine(private val activity: AppPermissionActivity) {

    suspend fun run(scope: CoroutineScope) {
        try {
            while (scope.isActive) {
                if (activity.isAccessibilityServiceEnabled()) {
                    // When ActivityClickListener starts this poller, primaryJob is this same
                    // coroutine, so the next delay throws CancellationException into the catch and
                    // the loop ends.
                    activity.primaryJob?.cancel(null)
                    val intent = Intent(activity, AppPermissionActivity::class.java)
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
