/*
 * Click handler that opens the save-script dialog with the panel manager's notFullScreen flag.
 * When the view has no panelController, the click does nothing.
 */
package app.control;

import android.view.View;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;

import app.overlay.SaveScriptDialog;

// Handles dialog click on panel
public final class DialogClickListener implements android.view.View.OnClickListener {
    public final ServiceRunningView view;

    @Override
    public void onClick(View v) {
        RunningPointManager controller = view.panelController;
        if (controller != null) {
            boolean startAnimation = controller.notFullScreen;
            SaveScriptDialog dialog = new SaveScriptDialog(AutoClickerApplication.getInstance().getContext(), startAnimation);
            dialog.show();
        }
    }

    public DialogClickListener(ServiceRunningView runningServiceView) {
        this.view = runningServiceView;
    }
}
