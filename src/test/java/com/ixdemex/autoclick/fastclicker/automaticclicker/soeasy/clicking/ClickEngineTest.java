package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.clicking;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belreza.core2.base.utils.SPHelper;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingClickDataListenerImpl;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.accessibility.ClickAutomationService;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.RunningControlPanel;

import java.util.Arrays;
import java.util.List;

import app.autoclick.panel.OverlayController;
import app.overlay.ControlPanelItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAccessibilityService.GestureDispatch;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The clicking engine and running the action list, from the overlay's own control bar. */
@RunWith(RobolectricTestRunner.class)
public class ClickEngineTest {

    /** The two services of a clicker session, with the system's delivery of startService intents. */
    public static final class Rig {
        public final Application app = RuntimeEnvironment.getApplication();
        public final ClickAutomationService clicker;
        public final OverlayController controller;
        public ServiceRunningView overlay;

        /** Stop rule (0 loops, 1 timer, 2 never) and loop count, as the settings store them; all modes off. */
        public Rig(int stopRule, int loops) {
            this(stopRule, loops, false);
        }

        /** keepModes: the Mode tab's flags stay as they are (the store they live in outlasts a test). */
        public Rig(int stopRule, int loops, boolean keepModes) {
            if (!keepModes) {
                for (String mode : new String[]{"minimise_1", "minimise_2", "mode_hide_running_panel", "mode_game_mode"}) {
                    SPHelper.getInstance().setBoolean(mode, false);
                }
            }
            SPHelper.getInstance().setInt("type_stop_after_script", stopRule);
            PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("new_shared_prefs_loop_after", loops).apply();
            // the home screen's controller mirrors the settings into the engine's static fields
            controller = new OverlayController(app, new PointSettingClickDataListenerImpl(app));
            controller.clickDataListener.registerOnSharedPreferenceChangeListener(controller);
            AutoClickerApplication.pointCount = 0;
            clicker = Robolectric.setupService(ClickAutomationService.class);
            clicker.onServiceConnected();
            app.startService(new Intent(app, ServiceRunningView.class).putExtra("action", "show"));
            deliver();
        }

        /** Hands every started-service intent to its service, as the system would. */
        public void deliver() {
            idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                Service target = clicker;
                if (next.getComponent().getClassName().equals(ServiceRunningView.class.getName())) {
                    if (overlay == null) {
                        overlay = Robolectric.buildService(ServiceRunningView.class).create().get();
                    }
                    target = overlay;
                }
                target.onStartCommand(next, 0, 1);
                idle();
            }
        }

        /** Lets time pass for the handlers and the services. */
        public void run(long ms) {
            for (long t = 0; t < ms; t += 50) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                deliver();
            }
        }

        public void click(ControlPanelItem item) {
            overlay.panelController.collapsedPanel.findViewWithTag(item).performClick();
            deliver();
        }

        public RunningControlPanel panel() {
            return overlay.panelController.controlPanel;
        }

        /** The first clickable text view under root that shows the text. */
        public static View withText(View root, String text) {
            if (root instanceof TextView && root.hasOnClickListeners() && text.contentEquals(((TextView) root).getText())) {
                return root;
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    View found = withText(((ViewGroup) root).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        public List<GestureDispatch> gestures() {
            return shadowOf(clicker).getGesturesDispatched();
        }
    }

    @Test
    public void startPlaysEveryKindOfActionAsGesturesAndGlobalActions() {
        Rig rig = new Rig(0, 1);
        PreferenceManager.getDefaultSharedPreferences(rig.app).edit()
                .putBoolean("new_shared_prefs_show_delay_start_dialog", false).apply();
        for (ControlPanelItem item : new ControlPanelItem[]{ControlPanelItem.ADD, ControlPanelItem.PINCH,
                ControlPanelItem.PINCH_OUT, ControlPanelItem.HOME, ControlPanelItem.BACK, ControlPanelItem.NOTIFY}) {
            rig.click(item);
        }
        assertEquals(6, rig.overlay.panelController.pointParams.size());

        rig.click(ControlPanelItem.START);
        rig.run(5_000);

        List<GestureDispatch> gestures = rig.gestures();
        assertEquals(3, gestures.size());
        assertEquals(1, gestures.get(0).description().getStrokeCount());   // tap
        assertEquals(2, gestures.get(1).description().getStrokeCount());   // pinch in, two fingers
        assertEquals(2, gestures.get(2).description().getStrokeCount());   // pinch out
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_BACK,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS), shadowOf(rig.clicker).getGlobalActionsPerformed());
        // one loop was asked for: the run ended and the panel shows it stopped
        assertFalse(rig.panel().started);
        assertFalse(rig.clicker.completionPending);
    }

    @Test
    public void startDialogRunsTheLoopsWithPauseAndResume() {
        Rig rig = new Rig(0, 3);
        rig.click(ControlPanelItem.ADD);
        rig.click(ControlPanelItem.START);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvStartRun).performClick();
        rig.deliver();
        assertTrue(rig.panel().started);
        assertEquals(1, rig.gestures().size());

        rig.panel().pauseButton.performClick();
        rig.run(1_000);
        int paused = rig.gestures().size();
        assertTrue(rig.clicker.paused);
        rig.run(3_000);
        assertEquals(paused, rig.gestures().size());

        rig.panel().pauseButton.performClick();
        rig.run(5_000);
        // three loops of one tap, then the run stops by itself
        assertEquals(3, rig.gestures().size());
        assertFalse(rig.panel().started);
        assertEquals("Loop: 3", rig.panel().loopText.getText().toString());
    }

    @Test
    public void startRulesNoActionToastCountdownAndTimer() {
        Rig rig = new Rig(1, 0);
        rig.click(ControlPanelItem.START);
        assertEquals(rig.app.getString(R.string.str_toast_service_no_action), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // a 3 s start delay taken from the dialog, then the timer rule (2 s) ends the run
        AutoClickerApplication.loopTime = 2;
        rig.click(ControlPanelItem.ADD);
        rig.click(ControlPanelItem.START);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.seconds)).setText("3");
        dialog.findViewById(R.id.tvStartRun).performClick();
        rig.run(2_500);
        assertEquals(0, rig.gestures().size());
        rig.run(1_000);
        assertTrue(rig.gestures().size() > 0);
        rig.run(3_000);
        assertFalse(rig.clicker.completionPending);
        int done = rig.gestures().size();
        rig.run(2_000);
        assertEquals(done, rig.gestures().size());
        // the next START opens the start dialog again
        rig.click(ControlPanelItem.START);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvStartRun).performClick();
        rig.run(4_000);
        assertTrue(rig.gestures().size() > done);
    }
}
