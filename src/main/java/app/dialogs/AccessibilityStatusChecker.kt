package app.dialogs

import android.app.Activity
import android.content.Intent

/**
 * Vendor battery-saver screens the permission guide can open. [packageNames] lists the vendor
 * apps that provide one and [intents] the screens tried in order; none are known to this build,
 * so the guide falls back to the app's own settings.
 */
class AccessibilityStatusChecker {
    val packageNames: List<String> = emptyList()
    val intents: List<Intent> = emptyList()

    /**
     * Whether one of the vendor screens can be opened; with [open] the first one found is started,
     * as a new task when [newTask] is set.
     */
    fun checkAccessibility(activity: Activity, open: Boolean, newTask: Boolean): Boolean {
        for (intent in intents) {
            if (intent.resolveActivity(activity.packageManager) != null) {
                if (open) {
                    val start = Intent(intent)
                    if (newTask) {
                        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    activity.startActivity(start)
                }
                return true
            }
        }
        return false
    }

    companion object {
        @JvmField
        var instance: AccessibilityStatusChecker? = null
    }
}
