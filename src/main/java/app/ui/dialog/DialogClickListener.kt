/*
 * Handles secondary clicks, picking the action by kind and casting target to match. Kind 0 cancels
 * the auto-start dialog, kind 1 opens subscription management, kind 2 sends feedback from
 * MainActivity, and any other kind dismisses a ScaledAlertDialog. A mismatched target throws
 * ClassCastException.
 */
package app.ui.dialog

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.dialogs.FeedbackEmailHelper
import app.dialogs.PrefsManager
import app.overlay.ScaledAlertDialog
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.AppSettingsActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity

class DialogClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (target as AutoStartDialogFragment).run { dismiss() }
            }

            // Builds the same subscription page URL as ClickListener kind 2: the general page when
            // current_sku is empty, otherwise with sku and package parameters.
            1 -> {
                (target as AppSettingsActivity).run {
                    var c: String? =
                        PrefsManager.getInstance2().preferences.getString("current_sku", "")
                    var formattedUrl: String? = if (TextUtils.isEmpty(c)) {
                        "https://play.google.com/store/account/subscriptions"
                    } else {
                        String.format(
                            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                            c,
                            packageName
                        )
                    }

                    var intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(formattedUrl)
                    startActivity(intent)
                }
            }

            2->{
                (target as MainActivity).apply {
                    // Feedback is sent through FeedbackEmailHelper with MainActivity as the
                    // context.
                    FeedbackEmailHelper.sendFeedback(this@apply)
                }
            }

            else -> {
                (target as ScaledAlertDialog).run { dismiss() }
            }
        }
    }
}
