/*
 * Toggles the control panel's ControlHandler between mode 3 and mode 1 and marks the manager as
 * moved. Without a control panel nothing happens.
 */
package app.control;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.accessibility.ClickAutomationService;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.RunningControlPanel;

import java.util.Objects;

import app.overlay.ControlHandler;
import overlay.ResumeToggleListener;

public final class ResumeController implements ResumeToggleListener {
    public final RunningPointManager controller;

    public ResumeController(RunningPointManager runningPointManager) {
        this.controller = runningPointManager;
    }

    @Override
    public void toggleResume() {
        RunningPointManager controller = this.controller;
        RunningControlPanel controlPanel = controller.controlPanel;
        if (controlPanel != null) {
            ControlHandler playerHandler = controlPanel.playerHandler;
            // Leaving mode 3 immediately posts message 1 with arg1 set to 0 and restarts
            // ClickAutomationService with ACTION_RESUME. Entering mode 3 happens only once the
            // panel has started, so a panel that never started keeps its mode.
            if (playerHandler.mode == 3) {
                // Resume
                playerHandler.setMode(1);
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = 0;
                playerHandler.sendMessageDelayed(message, 0L);
                RunningPointManager controlPanelHandlerMgr = controlPanel.controlPanelHandlerMgr;
                if (controlPanelHandlerMgr != null) {
                    Context view = (ServiceRunningView) controlPanelHandlerMgr.runningView;
                    // Throws NullPointerException before the intent is built if the manager's
                    // runningView is unset.
                    Objects.requireNonNull(view);
                    Intent serviceIntent = new Intent(view, ClickAutomationService.class);
                    serviceIntent.putExtra("ACTION_RESUME", true);
                    view.startService(serviceIntent);
                }
            } else if (controlPanel.started) {
                // Pause
                playerHandler.setMode(3);
            }
            // moved is set after either branch, and also when neither branch applied.
            controller.moved = true;
        }
    }
}
