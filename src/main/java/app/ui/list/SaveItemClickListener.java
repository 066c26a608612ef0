/*
 * Handles a tap on a script row, and what it does depends on the fragment's selection state. In
 * state 0 the tap may pass a script event through the fragment's config adapter after
 * DialogCallbackHolder.canProceed allows it. In any other state the tap flips the row's checkbox
 * and adds or removes the script in the shared selectedItems list. In both cases a
 * SelectionChangedEvent then reports whether every script is selected.
 */
package app.ui.list;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import app.dialogs.DialogCallbackHolder;
import events.SelectionChangedEvent;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.ScriptFragment;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class SaveItemClickListener implements View.OnClickListener {
    public final SaveScriptAdapter adapter;
    public final PathRecordParamAction item;
    public final BaseViewHolder holder;

    public SaveItemClickListener(SaveScriptAdapter adapter, PathRecordParamAction item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SaveScriptAdapter adapter = this.adapter;
        int selectionMode = adapter.fragment.getConfigDirectoryFetchState();
        PathRecordParamAction item = this.item;
        List<PathRecordParamAction> selectedItems = adapter.selectedItems;
        // A state of 0 means normal mode and any other value means multi-select mode, matching how
        // SaveScriptAdapter shows the action icon or the checkbox.
        if (selectionMode == 0) {
            SaveScriptAdapter.SaveScriptHost host = adapter.host;
            // The value from c(item) is used as the row position for the callback and the event.
            int position = adapter.c(item);
            // The host must be a ScriptFragment, and its configAdapter, not necessarily this
            // adapter, posts the event.
            SaveScriptAdapter scriptAdapter = ((ScriptFragment) host).configAdapter;
            Fragment fragment = scriptAdapter.fragment;
            // The event is posted only while the fragment is attached to an activity and
            // canProceed returns true.
            if (fragment != null && fragment.getActivity() != null
                    && DialogCallbackHolder.canProceed(fragment.getActivity(), new ItemActionCallback(scriptAdapter, position))) {
                scriptAdapter.postActionEvent(position);
            }
        } else {
            BaseViewHolder baseViewHolder = this.holder;
            // The checkbox's current state decides which way to flip, and the list is changed to
            // match it.
            if (((CheckBox) baseViewHolder.getView(R.id.cbSelect)).isChecked()) {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                }
                ((CheckBox) baseViewHolder.getView(R.id.cbSelect)).setChecked(false);
            } else {
                // The contains check keeps duplicates out, so the count compared below stays
                // accurate.
                if (!selectedItems.contains(item)) {
                    selectedItems.add(item);
                }
                ((CheckBox) baseViewHolder.getView(R.id.cbSelect)).setChecked(true);
            }
        }
        List<PathRecordParamAction> list = adapter.items;
        // Posts true only when the list is non-empty and every item is selected. For example, 3
        // items with 3 selected gives true, 3 items with 2 selected gives false, and 0 items
        // always gives false.
        if (list.isEmpty() || selectedItems.size() != list.size()) {
            EventBus.getDefault().post(new SelectionChangedEvent(false));
        } else {
            EventBus.getDefault().post(new SelectionChangedEvent(true));
        }
    }
}
