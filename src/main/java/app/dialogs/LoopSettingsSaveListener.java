/*
 * Saves the whole loop settings panel when its save button is clicked. It stores the action delay
 * scaled by the chosen unit, the loop count, the total timeout in seconds, the anti-detection
 * switch state and the stop mode, then dismisses the panel. Delay, count and timeout go to the
 * SharedPreferences passed in, while the switch and stop mode go through SPHelper.
 */
package app.dialogs;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import app.overlay.ScaledAlertDialog;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;
import com.belreza.core2.base.utils.SPHelper;

// 循环参数设置面板的保存按钮监听器，负责把用户输入写入偏好与安全策略并关闭面板。
public final class LoopSettingsSaveListener implements View.OnClickListener {
    public final View dialogView;
    public final EditText delayInput;
    /**
     * Like stopMode, this is a one-element array read at click time, so a selection made after
     * construction is honored.
     */
    public final int[] delayUnit;
    public final SharedPreferences preferences;
    public final EditText minutesInput;
    public final EditText hoursInput;
    public final EditText secondsInput;
    public final Switch antiDetectionSwitch;
    public final int[] stopMode;
    public final ScaledAlertDialog dialog;

    public LoopSettingsSaveListener(View view, EditText editText, int[] iArr, SharedPreferences sharedPreferences, EditText editText2, EditText editText3, EditText editText4, Switch switchView, int[] iArr2, ScaledAlertDialog scaledAlertDialog) {
        this.dialogView = view;
        this.delayInput = editText;
        this.delayUnit = iArr;
        this.preferences = sharedPreferences;
        this.minutesInput = editText2;
        this.hoursInput = editText3;
        this.secondsInput = editText4;
        this.antiDetectionSwitch = switchView;
        this.stopMode = iArr2;
        this.dialog = scaledAlertDialog;
    }

    @Override
    public void onClick(View v) {
        int progress;
        EditText editText = (EditText) this.dialogView.findViewById(R.id.etCycle);
        int delay = this.delayInput.getText().toString().length() == 0 ? 0 : Integer.parseInt(this.delayInput.getText().toString());
        // Unit 0 stores the value as typed but raises it to at least 10. Unit 1 multiplies it by
        // 1000 and any other unit by 60000, so 2 entered with unit 2 is stored as 120000, with no
        // minimum.
        if (this.delayUnit[0] == 0) {
            if (delay < 10) {
                delay = 10;
            }
            this.preferences.edit().putInt("new_prefs_delay_action", delay).apply();
        } else if (this.delayUnit[0] == 1) {
            this.preferences.edit().putInt("new_prefs_delay_action", delay * 1000).apply();
        } else {
            this.preferences.edit().putInt("new_prefs_delay_action", (delay * 1000) * 60).apply();
        }
        // Here an empty loop field defaults to 1 instead of 0, and a typed 0 is also turned into 1
        // below; Integer.parseInt throws on non-numeric text in any of the fields.
        int loopCount = editText.getText().toString().length() == 0 ? 1 : Integer.parseInt(editText.getText().toString());
        int minutes = this.minutesInput.length() == 0 ? 0 : Integer.parseInt(this.minutesInput.getText().toString());
        int hours = this.hoursInput.length() == 0 ? 0 : Integer.parseInt(this.hoursInput.getText().toString());
        int seconds = this.secondsInput.length() == 0 ? 0 : Integer.parseInt(this.secondsInput.getText().toString());
        // Example: 0 hours, 1 minute and 30 seconds give 90; an all-empty time gives 0, which is
        // then raised to 1.
        int timeout = (hours * 3600) + (minutes * 60) + seconds;
        if (loopCount == 0) {
            progress = 1;
        } else {
            progress = loopCount;
        }
        if (timeout == 0) {
            timeout = 1;
        }
        // Each write opens its own editor and applies it separately.
        this.preferences.edit().putInt("new_shared_prefs_loop_after", progress).apply();
        this.preferences.edit().putInt("new_shared_prefs_loop_timeout", timeout).apply();
        SPHelper.getInstance().setBoolean(PointSettingParam.ANTIDETECTION, this.antiDetectionSwitch.isChecked());
        // The stop mode is copied unchanged when it is 0 or 1, and any other value is stored as 2.
        if (this.stopMode[0] == 0) {
            SPHelper.getInstance().setInt("type_stop_after_script", 0);
        } else if (this.stopMode[0] == 1) {
            SPHelper.getInstance().setInt("type_stop_after_script", 1);
        } else {
            SPHelper.getInstance().setInt("type_stop_after_script", 2);
        }
        this.dialog.dismiss();
    }
}
