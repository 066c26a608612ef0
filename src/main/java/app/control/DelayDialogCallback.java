/*
 * Receives the delay chosen in the start dialog, shows the timer toast for a positive delay,
 * starts clicking, and stores the delay under the key that ActionDispatcher reads on the next
 * start.
 */
package app.control;

import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;

import app.overlay.RunStateListener;
import app.util2.AppUtils;

public final class DelayDialogCallback implements RunStateListener {
    public final ServiceRunningView view;

    public DelayDialogCallback(ServiceRunningView view) {
        this.view = view;
    }

    @Override
    public void onStateChanged(int runTime, boolean setDelay) {
        ServiceRunningView runningView = this.view;
        if (runTime > 0) {
            Toast toast = runningView.lastToast;
            if (toast != null) toast.cancel();
            runningView.lastToast = Toast.makeText(runningView.getApplicationContext(), AppUtils.getTimerText(runTime, runningView.getApplicationContext()), 1);
            runningView.lastToast.show();
        }
        // startClicking runs for every delay, zero included, after any toast.
        runningView.startClicking(runTime);
        PreferenceManager.getDefaultSharedPreferences(runningView.getApplicationContext()).edit().putInt("new_prefs_start_time_delay", runTime).apply();
        // When setDelay is true, the show-dialog preference is switched off, so later starts skip
        // the dialog and use the stored delay directly.
        if (setDelay) {
            PreferenceManager.getDefaultSharedPreferences(runningView.getApplicationContext()).edit().putBoolean("new_shared_prefs_show_delay_start_dialog", false).apply();
        }
    }
}
