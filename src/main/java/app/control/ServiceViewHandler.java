/*
 * Receives panel updates as message codes and applies them to the view's RunningPointManager on
 * this handler's thread. Each case skips its work while panelController is null, and codes without
 * a case go to Handler.handleMessage.
 */
package app.control;

import android.os.Handler;
import android.os.Message;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.RunningControlPanel;

import app.overlay.ControlPanelItem;

/**
 * Applies panel updates posted as messages to the running view
 */
public final class ServiceViewHandler extends Handler {
    public final ServiceRunningView view;

    public ServiceViewHandler(ServiceRunningView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        ServiceRunningView view = this.view;
        if (view != null) {
            switch (msg.what) {
                // Code 1 resets the appearance: it rebuilds the collapsed items, sets control
                // panel alpha, point size and point alpha to 100, and shows the timer.
                case 1: {
                    RunningPointManager panel = view.panelController;
                    if (panel != null) {
                        panel.collapsedPanel.rebuildItems();
                        panel.controlPanel.setAlphaView(100);
                        panel.controlPanel.setTimerVisible(true);
                        panel.setPointSize(100);
                        panel.setPointAlpha(100);
                    }
                    return;
                }
                // Codes 8, 9 and 10 carry a ControlPanelItem in obj. For 9 and 10, arg1 is passed
                // as the first argument to insertItem and moveItem.
                case 8: {
                    ControlPanelItem panelItem = (ControlPanelItem) msg.obj;
                    RunningPointManager panel = view.panelController;
                    if (panel != null) {
                        panel.collapsedPanel.removeItem(panelItem);
                    }
                    return;
                }
                case 9: {
                    ControlPanelItem panelItem = (ControlPanelItem) msg.obj;
                    int state = msg.arg1;
                    RunningPointManager panel = view.panelController;
                    if (panel != null) {
                        panel.collapsedPanel.insertItem(state, panelItem);
                    }
                    return;
                }
                case 10: {
                    ControlPanelItem panelItem = (ControlPanelItem) msg.obj;
                    int state = msg.arg1;
                    RunningPointManager panel = view.panelController;
                    if (panel != null) {
                        panel.collapsedPanel.moveItem(state, panelItem);
                    }
                    return;
                }
                // obj must be a Boolean here and for code 6. The cast unboxes it, so a null obj
                // throws NullPointerException and any other type throws ClassCastException.
                case 7: {
                    boolean status = (boolean) msg.obj;
                    RunningPointManager panel = view.panelController;
                    if (panel != null) {
                        RunningControlPanel controlPanel = panel.controlPanel;
                        controlPanel.setTimerVisible(status);
                    }
                    return;
                }
                // Codes 5, 2, 3 and 4 expect an Integer in obj under the same unboxing rule.
                case 5: {
                    int alpha = (int) msg.obj;
                    RunningPointManager panel = view.panelController;
                    if (panel != null) {
                        panel.setPointAlpha(alpha);
                    }
                    return;
                }
                case 6: {
                    boolean status = (boolean) msg.obj;
                    RunningPointManager panel = view.panelController;
                    if (panel != null) {
                        // true maps to rotation 0, false to 1.
                        panel.collapsedPanel.setcontrol_bar_rotation(status ? 0 : 1);
                    }
                    return;
                }
                case 2: {
                    int alpha = (int) msg.obj;
                    RunningPointManager panel = view.panelController;
                    if (panel != null) {
                        panel.collapsedPanel.setSizeForChildItem(alpha);
                    }
                    return;
                }
                // The same alpha goes to both the collapsed bar and the control panel view.
                case 3: {
                    int alpha = (int) msg.obj;
                    RunningPointManager panel = view.panelController;
                    if (panel != null) {
                        panel.collapsedPanel.setcontrol_bar_alpha(alpha);
                        RunningControlPanel controlPanel = panel.controlPanel;
                        controlPanel.setAlphaView(alpha);
                    }
                    return;
                }
                case 4: {
                    int size = (int) msg.obj;
                    RunningPointManager panel = view.panelController;
                    if (panel != null) {
                        panel.setPointSize(size);
                    }
                    // break has the same effect as return in the other cases, since nothing
                    // follows the switch.
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
