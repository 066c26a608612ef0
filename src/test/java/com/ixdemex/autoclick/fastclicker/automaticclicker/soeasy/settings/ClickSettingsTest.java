package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.settings;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.belreza.core2.base.utils.SPHelper;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.ModeConfigurationActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.AutoClickSettingsFragment;

import app.overlay.NumberInputDialog;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The global click settings screen, the anti-detection switch on the Mode tab. */
@RunWith(RobolectricTestRunner.class)
public class ClickSettingsTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static AutoClickSettingsFragment openSettings() {
        installRxClock();
        ModeConfigurationActivity screen = Robolectric.buildActivity(ModeConfigurationActivity.class).setup().get();
        idle();
        return screen.getSettingsFragment();
    }

    /** Types the value into the number dialog that the row opened and presses OK. */
    static void enter(String value) {
        NumberInputDialog dialog = (NumberInputDialog) ShadowDialog.getLatestDialog();
        dialog.input.setText(value);
        findText(dialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(android.R.string.ok)).performClick();
        idle();
    }

    @Test
    public void aTapDurationEnteredOnTheSettingsScreenIsStoredAndUsed() {
        AutoClickSettingsFragment settings = openSettings();
        settings.tapDurationPref.performClick();
        idle();
        enter("120");
        assertEquals(120, prefs().getInt("new_shared_prefs_tap_duration", 0));
        assertEquals(120, AutoClickerApplication.getTapDuration());
        assertTrue(String.valueOf(settings.tapDurationPref.getSummary()).startsWith("120"));
    }

    @Test
    public void valuesBelowTheFloorAreRaisedAndRestoreBringsTheDefaultsBack() {
        AutoClickSettingsFragment settings = openSettings();
        settings.tapDurationPref.performClick();
        idle();
        enter("3");
        assertEquals(10, prefs().getInt("new_shared_prefs_tap_duration", 0));
        settings.cycleTimesPref.performClick();
        idle();
        enter("0");
        assertEquals(1, prefs().getInt("new_shared_prefs_action_cycle_times", 0));
        settings.cycleTimesPref.performClick();
        idle();
        enter("99999999999"); // more than an int holds: the largest count is kept
        assertEquals(Integer.MAX_VALUE, prefs().getInt("new_shared_prefs_action_cycle_times", 0));

        settings.restorePref.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        idle();
        assertFalse(prefs().contains("new_shared_prefs_tap_duration"));
        assertTrue(String.valueOf(settings.tapDurationPref.getSummary()).startsWith("50"));
    }

    @Test
    public void theAntiDetectionSwitchIsStoredAndNewPointsFollowIt() {
        installRxClock();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(1000);
        main.viewPager.setCurrentItem(1);
        advance(1000);
        SwitchCompat antiDetection = main.findViewById(R.id.swModeAntiDetection);
        assertTrue(antiDetection.isChecked());
        antiDetection.performClick();
        idle();
        assertFalse(SPHelper.getInstance().getBoolean(PointSettingParam.ANTIDETECTION, true));
        assertFalse(new PointSettingParam(4).isAntiDetection);
        antiDetection.performClick();
        assertTrue(new PointSettingParam(4).isAntiDetection);
    }
}
