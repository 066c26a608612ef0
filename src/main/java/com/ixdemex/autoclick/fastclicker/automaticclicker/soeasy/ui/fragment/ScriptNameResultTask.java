/*
 * Implements two unrelated callbacks, and each one casts target and payload its own way. As a
 * ScriptNameCallback, onInput treats target as a ScriptFragment and payload as a default name: it
 * settles the name, then either shows a file-exists dialog or saves a new config. As a
 * TaskExecutor.Task, execute treats target as a PayloadProcessor and payload as a map of names to
 * codes, and reports each entry as an invalid-payload error.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.autoclick.panel.ConfigManager;
import app.dialogs.DialogFactory;
import errors.ErrorEvent;
import payload.PayloadProcessor;
import tasks.TaskExecutor;
import app.util2.AppUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ScriptNameResultTask implements ScriptFragment.ScriptNameCallback, TaskExecutor.Task {
    public final Object target;
    public final Object payload;

    @Override
    public final void onInput(String name) {
        ScriptFragment fragment = (ScriptFragment) target;
        String defaultName = (String) payload;

        // Fall back to the default name when none was entered
        String finalName;
        // A null or empty name falls back to the default, so null or "" with default "Script 1"
        // gives "Script 1". A name of spaces such as "  " is kept, because only length 0 counts as
        // empty.
        if (name != null) {
            int index = ScriptFragment.DEFAULT_INDEX;

            if (name.length() != 0) {
                finalName = name;
            } else {
                finalName = defaultName;
            }
        } else {
            finalName = defaultName;
        }

        ConfigManager presenter = fragment.configManager;
        FragmentActivity context = fragment.getActivity();

        boolean exists = ConfigManager.configExists(context, finalName);

        // For a name that already exists, pendingInit is cleared and the service view is turned
        // off before the dialog appears. The dialog's confirm listener, action 0, saves under
        // finalName when it is clicked.
        if (exists) {
            fragment.pendingInit = false;
            AppUtils.toggleServiceView(fragment.getActivity(), false);

            Context dialogContext = fragment.getContext();
            SaveOrDismissClickListener listener = new SaveOrDismissClickListener(0, fragment, finalName);

            DialogFactory.createFileExistsDialog(dialogContext, finalName, listener,
                    new com.applovin.impl.adview.q_2(fragment, 1)).show();
        } else {
            // For a new name, saving happens only while the config limit has not been reached;
            // otherwise this path does nothing.
            boolean limitReached = fragment.configManager.isConfigLimitReached();
            if (!limitReached) {
                fragment.configManager.saveConfig(finalName);
            }
        }
    }


    @Override
    public final Object execute() {
        PayloadProcessor handler = (PayloadProcessor) this.target;
        Map<String, Integer> values = (Map) this.payload;

        Set<Map.Entry<String, Integer>> entries = values.entrySet();
        Iterator<Map.Entry<String, Integer>> iterator = entries.iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            // Each Integer value is widened to a long error code. For example, the entry "x"
            // mapped to 3 reports code 3 with key "x". An empty map reports nothing.
            long code = (long) ((Integer) entry.getValue()).intValue();
            ErrorEvent.Type type = ErrorEvent.Type.INVALID_PAYLOD;
            String key = (String) entry.getKey();
            handler.errorReporter.reportError(code, type, key);
        }

        // Returns null, since the task has no result.
        return null;
    }

    /**
     * Takes a Serializable payload, which onInput casts to String and execute casts to Map.
     */
    public ScriptNameResultTask(Object target, Serializable payload) {
        this.target = target;
        this.payload = payload;
    }
}
