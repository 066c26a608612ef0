package snackbar

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

object SnackbarUtils {
    /** When the last snackbar was shown, in epoch milliseconds; callers use it to space them out. */
    @JvmField
    var lastShownAt: Long = 0L

    /** Shows [text] briefly at the bottom of the activity's content. */
    @JvmStatic
    fun show(activity: Activity, text: String) {
        val content: View = activity.findViewById(android.R.id.content)
        Snackbar.make(content, text, Snackbar.LENGTH_SHORT).show()
    }
}
