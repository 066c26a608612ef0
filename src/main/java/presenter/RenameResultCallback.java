package presenter;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import app.autoclick.panel.ConfigManager;

/**
 * Result of a RenameConfigTask: reloads the script list, or reports the failure.
 */
public final class RenameResultCallback {
    public final ConfigManager manager;

    public RenameResultCallback(ConfigManager manager) {
        this.manager = manager;
    }

    public void onRenamed(boolean renamed) {
        if (renamed) {
            this.manager.reloadConfigList(false);
        } else {
            this.manager.callback.showMessage(R.string.str_snackbar_some_error_occurred);
        }
    }
}
