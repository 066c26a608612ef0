/*
 * Saves the loop settings edited in a preference's dialog. It stores a loop count under the
 * preference's own key, a total timeout in seconds built from three time fields, and a stop mode.
 * It then refreshes the preference summary to match that mode and closes the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.preference.Preference;

import app.overlay.ScaledAlertDialog;
import app.util2.AppUtils;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.belreza.core2.base.utils.SPHelper;

// 偏好项里的循环参数对话框的统一点击处理，负责联动保存、提示与面板关闭。
public final class LoopPreferenceClickListener implements View.OnClickListener {
    public final Preference preference;
    public final View dialogView;
    public final EditText minutesInput;
    public final EditText hoursInput;
    public final EditText secondsInput;
    /**
     * One-element array read at click time, so whatever value is stored in it after construction
     * decides the mode.
     */
    public final int[] stopMode;
    public final Context context;
    public final ScaledAlertDialog dialog;

    public LoopPreferenceClickListener(Preference preference, View view, EditText editText, EditText editText2, EditText editText3, int[] iArr, Context context, ScaledAlertDialog scaledAlertDialog) {
        this.preference = preference;
        this.dialogView = view;
        this.minutesInput = editText;
        this.hoursInput = editText2;
        this.secondsInput = editText3;
        this.stopMode = iArr;
        this.context = context;
        this.dialog = scaledAlertDialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = this.preference.getSharedPreferences().edit();
        int seconds = 0;
        // Empty fields count as 0; any non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        int loopCount = ((EditText) this.dialogView.findViewById(R.id.edit_text)).getText().toString().length() == 0 ? 0 : Integer.parseInt(((EditText) this.dialogView.findViewById(R.id.edit_text)).getText().toString());
        int minutes = this.minutesInput.length() == 0 ? 0 : Integer.parseInt(this.minutesInput.getText().toString());
        int hours = this.hoursInput.length() == 0 ? 0 : Integer.parseInt(this.hoursInput.getText().toString());
        if (this.secondsInput.length() != 0) {
            seconds = Integer.parseInt(this.secondsInput.getText().toString());
        }
        // Example: hours 1, minutes 2 and seconds 3 give 3600 + 120 + 3 = 3723.
        int timeout = (hours * 3600) + (minutes * 60) + seconds;
        // A zero loop count and a zero timeout are both raised to 1, so neither stored value is 0;
        // negative entries pass through unchanged.
        if (loopCount == 0) {
            loopCount = 1;
        }
        if (timeout == 0) {
            timeout = 1;
        }
        // Both puts go through the same editor, and each apply saves the pending values without
        // waiting for the disk write.
        editor.putInt(this.preference.getKey(), loopCount).apply();
        editor.putInt("new_shared_prefs_loop_timeout", timeout).apply();
        // Mode 0 shows the count followed by the times label, for example 5 times. Mode 1 shows
        // the timeout formatted by AppUtils.getTimerText, and any other value shows a fixed
        // summary. The matching 0, 1 or 2 is stored under type_stop_after_script.
        if (this.stopMode[0] == 0) {
            this.preference.setSummary(loopCount + " " + this.context.getString(R.string.str_times));
            SPHelper.getInstance().setInt("type_stop_after_script", 0);
        } else if (this.stopMode[0] == 1) {
            this.preference.setSummary(AppUtils.getTimerText(timeout, this.preference.getContext()));
            SPHelper.getInstance().setInt("type_stop_after_script", 1);
        } else {
            this.preference.setSummary(R.string.str_preference_summary_loop_info);
            SPHelper.getInstance().setInt("type_stop_after_script", 2);
        }
        this.dialog.dismiss();
    }
}
