package app.dialogs;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

import app.overlay.ScaledAlertDialog;
import events.ToggleServiceRequestEvent;

/**
 * "Start" of the service-not-running notice: closes the notice and asks the home screen to start
 * the clicker.
 */
public final class AddConfigStartListener implements View.OnClickListener {
    public final ScaledAlertDialog dialog;
    public final FragmentActivity activity;

    public AddConfigStartListener(ScaledAlertDialog dialog, FragmentActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        EventBus.getDefault().post(new ToggleServiceRequestEvent());
    }
}
