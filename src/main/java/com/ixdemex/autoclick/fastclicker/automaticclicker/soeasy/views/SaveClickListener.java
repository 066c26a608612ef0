/*
 * Saves the current actions as a named config when tapped. It stops when the presenter's config
 * limit is reached or there are no actions. It takes the name from the text field, the remembered
 * title or a generated default, then either shows a file-exists dialog or saves and closes the
 * control panel.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import app.dialogs.DialogFactory;
import app.dialogs.LimitDialogClickListener;
import app.overlay.EmptyDismissListener;
import app.overlay.IndexedFlag;
import app.autoclick.panel.ConfigManager;
import app.util2.FileUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public final class SaveClickListener implements View.OnClickListener {

    // Default name used when the name field is left empty
    public String scriptName;

    public final SaveScriptBaseLayout layout;

    public SaveClickListener(SaveScriptBaseLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {

        SaveScriptBaseLayout mLayout = this.layout;


        if (mLayout.presenter.isConfigLimitReached()) {
            Toast.makeText(AutoClickerApplication.getInstance().getApplicationContext(), R.string.str_toast_service_action_count_limited, Toast.LENGTH_LONG).show();
            return;
        }

        if (mLayout.presenter.isParamListEmpty()) {
            // The empty-list case is reported as an IndexedFlag event on the default EventBus
            // rather than as a toast.
            EventBus.getDefault().post(new IndexedFlag(R.string.str_snackbar_no_actions, true));
            return;
        }

        // getRemConfigTitle must not return null. A non-empty title is used as it is, without the
        // existence check below.
        scriptName = mLayout.presenter.configStore.getRemConfigTitle();
        if (scriptName.equals("")) {
            scriptName = layout.getContext().getString(R.string.str_script) + 1;
            String folder = FileUtils.getScriptDirectory(layout.getContext()) + "/" + scriptName;
            File config = new File(folder);
            int i = 1;
            // Suffixes build on each other. With base name N1, if N1 and N1-1 both exist, the loop
            // tries N1-1 and then N1-1-2, stopping at the first path that does not exist.
            while (config.exists()) {
                scriptName = scriptName + "-" + i;
                folder = folder + "-" + i;
                config = new File(folder);
                i++;
            }
        }


        String newConfigName = null;

        // Text typed in the name field wins over the remembered or generated name.
        if (!(layout.mConfigName.getText() == null
                || layout.mConfigName.getText().length() == 0)) {
            newConfigName = layout.mConfigName.getText().toString();
        } else {
            newConfigName = scriptName;
        }

        // An existing config is not saved over here. The dialog's LimitDialogClickListener
        // receives this listener and the chosen name.
        if (ConfigManager.configExists(layout.getContext(), newConfigName)) {
            final Dialog alertDialog =
                    DialogFactory.createFileExistsDialog(
                            layout.getContext(),
                            newConfigName,
                            new LimitDialogClickListener(1, this, newConfigName),
                            new EmptyDismissListener());
            alertDialog.getWindow().setType(AutoClickerApplication.layoutParamType);
            alertDialog.show();


        } else {
            if (layout.presenter.isConfigLimitReached()) {
                layout.presenter.saveConfig(newConfigName);
                if (layout.controlPanelHolder != null)
                    layout.controlPanelHolder.source.dismiss();
                return;
            }
            // The save runs before the panel is dismissed. If controlPanelHolder is null, only the
            // save happens.
            layout.presenter.saveConfig(newConfigName);
            if (layout.controlPanelHolder != null)
                layout.controlPanelHolder.source.dismiss();
        }
    }


}
