/*
 * Handler callback that, for message code 1, shows the curve confirm beside the panel or, at the
 * action limit, dismisses it. These are the same steps as the first curve item in
 * ActionDispatcher.
 */
package app.control;

import android.os.Handler;
import android.os.Message;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;

import app.overlay.WindowHolder;

public final class ControlMessageCallback implements Handler.Callback {
    public final ServiceRunningView view;

    public ControlMessageCallback(ServiceRunningView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            ServiceRunningView runningView = view;
            if (!runningView.isActionLimitReached()) {
                RunningPointManager panel = runningView.panelController;
                panel.prepareCurveConfirm();
                RunningPointManager controller = runningView.panelController;
                WindowHolder mainLayout = controller.mainLayout;
                int position = mainLayout.layoutParams.x;
                int screenCenter = (mainLayout.displayMetrics.widthPixels - mainLayout.getWidth()) / 2;
                // True when the panel's x lies left of (screen width - panel width) / 2.
                boolean x = position < screenCenter;
                controller.showCurveConfirm(true, x);
            } else {
                RunningPointManager controller = runningView.panelController;
                controller.dismissCurveConfirm();
            }
            // Returning false, here and for every other code, lets the owning Handler's own
            // handleMessage run afterwards as well.
            return false;
        }
        return false;
    }
}
