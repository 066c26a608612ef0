/*
 * Routes a click to one of four actions chosen by actionType, casting target to the class that
 * action needs: 0 reopens MainActivity, 1 sends feedback, 2 closes ModeConfigurationActivity, and
 * any other value commits the number typed in a NumberInputDialog. A target that does not match
 * its actionType throws at the cast when clicked. The number path parses the text, clamps it per
 * preference key, saves it, shows it as the summary, passes it to the change listener and
 * dismisses the dialog.
 */
package app.autoclick.panel

import android.content.Intent
import android.view.View
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.AppSettingsActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.ModeConfigurationActivity
import app.dialog.ClickDialogHelper
import app.dialogs.FeedbackEmailHelper
import app.overlay.NumberInputDialog
import app.util2.AppUtils

class ClickDispatcher(private val target: Any, private val actionType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val helper = target as ClickDialogHelper
                val context = helper.context
                val intent = Intent(context, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("hint", true)
                }
                AppUtils.startActivitySafely(context, intent)
            }
            1 -> {
                val appSettingsActivity = target as AppSettingsActivity
                FeedbackEmailHelper.sendFeedback(appSettingsActivity)
            }
            2 -> {
                val modeConfigurationActivity = target as ModeConfigurationActivity
                modeConfigurationActivity.finish()
            }
            else -> {
                val dialog = target as NumberInputDialog
                val preference = dialog.preference
                // Both the shared preferences and the key are forced non-null, so a preference
                // without a store or key throws here before anything is saved.
                val sharedPreferences = preference.getSharedPreferences()!!
                val editor = sharedPreferences.edit()
                val key = preference.getKey()!!
                val text = dialog.input.getText().toString()
                // Empty text counts as 0, and text that is not a valid Int, including values past
                // Int range such as 99999999999, becomes Int.MAX_VALUE; the key branch below then
                // raises too-small values to its floor.
                var parsedInt = if (text.isEmpty()) 0 else text.toIntOrNull() ?: Int.MAX_VALUE

                when (key) {
                    "new_shared_prefs_action_cycle_times" -> {
                        // Cycle count floors at 1, so an empty field saves 1 time.
                        parsedInt = parsedInt.coerceAtLeast(1)
                        editor.putInt(key, parsedInt).apply()
                        preference.setSummary("$parsedInt ${preference.getContext().getString(R.string.str_times)}")
                    }
                    "new_prefs_delay_action" -> {
                        parsedInt = parsedInt.coerceAtLeast(dialog.minDelayAction)
                        editor.putInt(key, parsedInt).apply()
                        preference.setSummary("$parsedInt ${preference.getContext().getString(R.string.str_ms)}")
                    }
                    "new_shared_prefs_tap_duration" -> {
                        // Gesture durations go through AppUtils.clampGestureDuration first and
                        // only then get the dialog's per-gesture minimum, so the minimum wins if
                        // the two disagree.
                        parsedInt = AppUtils.clampGestureDuration(parsedInt).coerceAtLeast(dialog.minTapDuration)
                        editor.putInt(key, parsedInt).apply()
                        preference.setSummary("$parsedInt ${preference.getContext().getString(R.string.str_ms)}")
                    }
                    "new_shared_prefs_swipe_duration" -> {
                        parsedInt = AppUtils.clampGestureDuration(parsedInt).coerceAtLeast(dialog.minSwipeDuration)
                        editor.putInt(key, parsedInt).apply()
                        preference.setSummary("$parsedInt ${preference.getContext().getString(R.string.str_ms)}")
                    }
                    "new_shared_prefs_pinch_duration" -> {
                        parsedInt = AppUtils.clampGestureDuration(parsedInt).coerceAtLeast(dialog.minPinchDuration)
                        editor.putInt(key, parsedInt).apply()
                        preference.setSummary("$parsedInt ${preference.getContext().getString(R.string.str_ms)}")
                    }
                    "new_shared_prefs_random_interval" -> {
                        parsedInt = AppUtils.clampGestureDuration(parsedInt).coerceAtLeast(0)
                        editor.putInt(key, parsedInt).apply()
                        preference.setSummary("$parsedInt ${preference.getContext().getString(R.string.str_ms)}")
                    }
                    "new_shared_prefs_random_duration" -> {
                        parsedInt = AppUtils.clampGestureDuration(parsedInt).coerceAtLeast(0)
                        editor.putInt(key, parsedInt).apply()
                        preference.setSummary("$parsedInt ${preference.getContext().getString(R.string.str_ms)}")
                    }
                    "new_shared_prefs_loop_delay" -> {
                        // Loop delay has only a floor of 0 and no upper clamp, so Int.MAX_VALUE
                        // from unparsable input is stored as is.
                        parsedInt = parsedInt.coerceAtLeast(0)
                        editor.putInt(key, parsedInt).apply()
                        preference.setSummary("$parsedInt ${preference.getContext().getString(R.string.str_ms)}")
                    }
                    else -> {
                        // Keys not listed here are neither saved nor summarised; the listener
                        // still gets the value, and the early return stops the shared tail below
                        // from running a second time.
                        preference.callChangeListener(parsedInt)
                        dialog.dismiss()
                        return
                    }
                }
                // The listener receives the clamped value after the write was queued with apply,
                // and its boolean result is ignored, so it cannot veto the save.
                preference.callChangeListener(parsedInt)
                dialog.dismiss()
            }
        }
    }
}
