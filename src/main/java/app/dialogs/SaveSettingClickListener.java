/*
 * Click listener that closes the point-setting dialog and copies its fields into the given
 * PointSettingParam. Delay, cycle and hold time are parsed from the three text fields and clamped
 * to lower bounds. The hold-time bound depends on the param's type, and the anti-detection switch
 * is copied last.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;

import app.overlay.ScaledAlertDialog;
import app.util2.AppUtils;

public final class SaveSettingClickListener implements View.OnClickListener
{
    public final ScaledAlertDialog dialog;
    public final EditText delayInput, cycleInput, holdInput;
    public final PointSettingParam settingParam;
    public final Context context;
    public final Switch antiDetectionSwitch;

    public SaveSettingClickListener(ScaledAlertDialog dialog, EditText delayInput, EditText cycleInput, EditText holdInput, PointSettingParam settingParam, Context context, Switch antiDetectionSwitch)
    {
        this.dialog = dialog;
        this.delayInput = delayInput;
        this.cycleInput = cycleInput;
        this.holdInput = holdInput;
        this.settingParam = settingParam;
        this.context = context;
        this.antiDetectionSwitch = antiDetectionSwitch;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();

        int delay = 0;
        int cycle = 0;
        int holdTime = 0;

        // A missing field or empty text leaves the value at 0. Non-numeric or out-of-int-range
        // text makes Integer.parseInt throw NumberFormatException after the dialog is already
        // dismissed.
        if (delayInput != null && delayInput.getText().length() != 0)
            delay = Integer.parseInt(delayInput.getText().toString());

        if (cycleInput != null && cycleInput.getText().length() != 0)
            cycle = Integer.parseInt(cycleInput.getText().toString());

        if (holdInput != null && holdInput.getText().length() != 0)
        {
            holdTime = Integer.parseInt(holdInput.getText().toString());
        }

        // Delay never goes below 0 and cycle never below 1, so an empty cycle field saves 1.
        settingParam.delayTime = Math.max(delay, 0);
        settingParam.cycleTime = Math.max(cycle, 1);

        // Type 4 uses the minimum tap duration resource, type 7 uses the param's own minValue, and
        // every other type uses the minimum swipe duration. Each bound is applied after
        // AppUtils.clampGestureDuration.
        if (settingParam.getType() == 4)
            settingParam.holdTouchTime = Math.max(AppUtils.clampGestureDuration(holdTime), context.getResources().getInteger(R.integer.num_min_tap_duration));
        else if(settingParam.getType() == 7)
            settingParam.holdTouchTime = Math.max(settingParam.minValue, AppUtils.clampGestureDuration(holdTime));
        else
            settingParam.holdTouchTime = Math.max(AppUtils.clampGestureDuration(holdTime), context.getResources().getInteger(R.integer.num_min_swipe_duration));

        settingParam.isAntiDetection = antiDetectionSwitch.isChecked();
    }
}
