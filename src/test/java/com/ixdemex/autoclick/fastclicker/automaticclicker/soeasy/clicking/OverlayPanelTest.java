package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.clicking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.RectF;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belreza.core2.base.utils.SPHelper;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;

import app.control.RunningPointManager;
import app.overlay.ControlPanelItem;
import app.overlay.WindowHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Building the action list, per-point settings and the loop dialog, on the overlay. */
@RunWith(RobolectricTestRunner.class)
public class OverlayPanelTest {

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void controlBarAddsRemovesHidesAndClosesPoints() {
        ClickEngineTest.Rig rig = new ClickEngineTest.Rig(2, 1);
        RunningPointManager points = rig.overlay.panelController;
        rig.click(ControlPanelItem.ADD);
        rig.click(ControlPanelItem.ADD);
        rig.click(ControlPanelItem.PINCH);
        assertEquals(3, points.pointParams.size());
        assertEquals(4, points.pointParams.get(0).getType());
        assertEquals(5, points.pointParams.get(2).getType());

        rig.click(ControlPanelItem.REMOVE);
        assertEquals(2, points.pointParams.size());
        assertTrue(points.pointParams.get(1).getHolderViewLayout().isAttachedToWindow());

        rig.click(ControlPanelItem.VISIBLE);
        assertEquals(View.GONE, points.pointParams.get(0).getHolderViewLayout().getVisibility());
        rig.click(ControlPanelItem.VISIBLE);
        assertEquals(View.VISIBLE, points.pointParams.get(0).getHolderViewLayout().getVisibility());

        // with points, CLOSE first offers to save; its Close button ends the overlay
        rig.click(ControlPanelItem.CLOSE);
        Dialog close = ShadowDialog.getLatestDialog();
        assertTrue(close.isShowing());
        View closeButton = ClickEngineTest.Rig.withText(close.getWindow().getDecorView(), rig.app.getString(R.string.str_action_close));
        closeButton.performClick();
        assertTrue(shadowOf(rig.overlay).isStoppedBySelf());
        assertNull(rig.overlay.panelController);
    }

    @Test
    public void aDraggedPointStaysWhereItIsDroppedAndIsTappedThere() {
        ClickEngineTest.Rig rig = new ClickEngineTest.Rig(0, 1);
        PreferenceManager.getDefaultSharedPreferences(rig.app).edit()
                .putBoolean("new_shared_prefs_show_delay_start_dialog", false).apply();
        rig.click(ControlPanelItem.ADD);
        PointSettingParam point = rig.overlay.panelController.pointParams.get(0);
        point.isAntiDetection = false;
        WindowHolder window = point.getHolderViewLayout();
        int fromX = window.layoutParams.x + 5;
        int fromY = window.layoutParams.y + 5;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 255, 165, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 255, 165, 0));
        rig.run(1_000);
        assertEquals(250, window.layoutParams.x);
        assertEquals(160, window.layoutParams.y);

        rig.click(ControlPanelItem.START);
        rig.run(2_000);
        RectF tap = new RectF();
        rig.gestures().get(0).description().getStroke(0).getPath().computeBounds(tap, true);
        assertEquals(window.getTouchPoint().x, (int) tap.left);
        assertEquals(window.getTouchPoint().y, (int) tap.top);
    }

    @Test
    public void pointSettingsDialogSavesAndDeletes() {
        ClickEngineTest.Rig rig = new ClickEngineTest.Rig(2, 1);
        rig.click(ControlPanelItem.ADD);
        rig.click(ControlPanelItem.ADD);
        PointSettingParam first = rig.overlay.panelController.pointParams.get(0);
        tap(first.getHolderViewLayout());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(rig.app.getString(R.string.str_settings_tap_title) + " #1",
                ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_delay)).setText("250");
        ((EditText) dialog.findViewById(R.id.edit_cycle_time)).setText("0");
        ((EditText) dialog.findViewById(R.id.edit_duration)).setText("3");
        dialog.findViewById(R.id.anti_detection_text).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(250, first.delayTime);
        assertEquals(1, first.cycleTime);                       // a cycle count of 0 is saved as 1
        assertEquals(10, first.holdTouchTime);                  // the tap minimum
        assertFalse(first.isAntiDetection);

        PointSettingParam second = rig.overlay.panelController.pointParams.get(1);
        tap(second.getHolderViewLayout());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertEquals(1, rig.overlay.panelController.pointParams.size());
        assertFalse(second.getHolderViewLayout().isAttachedToWindow());
    }

    @Test
    public void loopDialogStoresTheStopRuleThatTheNextRunFollows() {
        ClickEngineTest.Rig rig = new ClickEngineTest.Rig(2, 10);
        rig.click(ControlPanelItem.ADD);
        rig.click(ControlPanelItem.SETTING);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("10", ((EditText) dialog.findViewById(R.id.etCycle)).getText().toString());
        ((EditText) dialog.findViewById(R.id.etCycle)).setText("2");
        View cycles = dialog.findViewById(R.id.layoutCheckNumberOfCycle);
        long t = SystemClock.uptimeMillis();
        cycles.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ((android.widget.Switch) dialog.findViewById(R.id.anti_detection_switch)).setChecked(false);
        dialog.findViewById(R.id.btnOk).performClick();
        rig.deliver();

        assertEquals(0, SPHelper.getInstance().getInt("type_stop_after_script", 2));
        assertFalse(SPHelper.getInstance().getBoolean(PointSettingParam.ANTIDETECTION, true));
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(rig.app).getInt("new_shared_prefs_loop_after", 0));
        assertEquals(100, PreferenceManager.getDefaultSharedPreferences(rig.app).getInt("new_prefs_delay_action", 0));

        PreferenceManager.getDefaultSharedPreferences(rig.app).edit()
                .putBoolean("new_shared_prefs_show_delay_start_dialog", false).apply();
        rig.click(ControlPanelItem.START);
        rig.run(5_000);
        assertEquals(2, rig.gestures().size());
    }
}
