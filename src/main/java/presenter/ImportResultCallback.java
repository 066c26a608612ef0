package presenter;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import org.greenrobot.eventbus.EventBus;

import app.autoclick.panel.ConfigManager;
import app.overlay.IndexedFlag;

/**
 * Result of an ImportConfigTask: reloads the script list and reports success or failure.
 */
public final class ImportResultCallback {
    public final ConfigManager manager;

    public ImportResultCallback(ConfigManager manager) {
        this.manager = manager;
    }

    public void onImported(int saved) {
        if (saved > 0) {
            this.manager.reloadConfigList(false);
            EventBus.getDefault().post(new IndexedFlag(R.string.str_snackbar_file_saved, false));
        } else if (saved == -2) {
            this.manager.callback.showMessage(R.string.str_snackbar_config_count_limited);
        } else {
            this.manager.callback.showMessage(R.string.str_snackbar_some_error_occurred);
        }
    }
}
