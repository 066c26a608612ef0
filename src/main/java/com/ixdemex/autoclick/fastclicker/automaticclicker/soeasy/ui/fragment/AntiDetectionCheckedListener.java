/*
 * Saves the anti-detection switch: each checked-state change is written through SPHelper under
 * PointSettingParam.ANTIDETECTION, the same key NewModeFragment reads (default true) to set the
 * switch.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.widget.CompoundButton;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;
import com.belreza.core2.base.utils.SPHelper;

public final class AntiDetectionCheckedListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean nowChecked) {
        SPHelper.getInstance().setBoolean(PointSettingParam.ANTIDETECTION, nowChecked);
    }
}
