package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.clicking;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.control.RunningPointManager;
import app.overlay.ControlPanelItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * RECORDING captures a touch, adds it as an action and plays it once so it reaches the app
 * below; CURVE records a drawn path as a curve action. (A curve is not played here: Robolectric's
 * legacy Path.offset, which the playback uses, mangles the coordinates.)
 */
@RunWith(RobolectricTestRunner.class)
public class RecordReplayTest {

    private static void touch(View view, float[][] points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, points[i][0], points[i][1], 0));
        }
    }

    @Test
    public void recordedTapIsAddedAndReplayedOnceAndACurveIsKept() {
        ClickEngineTest.Rig rig = new ClickEngineTest.Rig(2, 1);
        RunningPointManager points = rig.overlay.panelController;
        rig.click(ControlPanelItem.RECORDING);
        assertTrue(points.isCurveShowing());

        touch(points.recordView.clipView.recorderView, new float[][]{{300, 400}, {300, 400}});
        rig.run(500);
        assertEquals(1, points.pointParams.size());
        assertEquals(4, points.pointParams.get(0).getType());
        assertEquals(1, points.pointParams.get(0).cycleTime);
        assertEquals(1, rig.gestures().size());
        assertEquals(1, rig.gestures().get(0).description().getStrokeCount());
        // only the new action was played; the recorder is back for the next touch
        assertFalse(rig.clicker.completionPending);
        assertEquals(View.VISIBLE, points.recordView.getVisibility());

        rig.click(ControlPanelItem.CURVE);
        touch(points.recordView.clipView.recorderView, new float[][]{{100, 100}, {200, 300}, {400, 700}, {500, 900}});
        rig.run(500);
        assertEquals(2, points.pointParams.size());
        assertEquals(7, points.pointParams.get(1).getType());
        assertEquals(1, rig.gestures().size());
        assertEquals(View.GONE, points.recordView.getVisibility());
    }
}
