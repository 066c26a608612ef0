/*
 * Handles a tap on a row in edit mode by making that row the chosen script, once per row.
 * Positions outside the list, and the row already in expandedIndex, are ignored. Otherwise the
 * index is recorded and the script from that row is passed to the layout.
 */
package app.ui.list;

import android.view.View;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.SaveScriptBaseLayout;

public final class SelectItemClickListener implements View.OnClickListener {
    public final SaveItemListAdapter adapter;
    public final int position;

    public SelectItemClickListener(SaveItemListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SaveItemListAdapter saveItemListAdapter = this.adapter;
        int position = this.position;
        // A negative position changes nothing.
        if (position < 0) {
            saveItemListAdapter.getClass();
        } else if (position >= saveItemListAdapter.getItemCount() || saveItemListAdapter.expandedIndex == position) {
        } else {
            // The index is recorded before the layout is called, so tapping the same row again
            // does nothing until expandedIndex changes.
            saveItemListAdapter.expandedIndex = position;
            ItemListener callback = saveItemListAdapter.listener;
            if (callback != null) {
                SaveScriptBaseLayout saveConfigView = (SaveScriptBaseLayout) callback;
                saveConfigView.setActionPathRecordMgr((PathRecordParamAction) saveItemListAdapter.getItem(position));
            }
        }
    }
}
