/*
 * Loads the tapped saved script into the current session. The script is read from the layout's own
 * adapter at the stored position. Its name is recorded and its action applied through the
 * presenter. When a control panel holder exists, a reload broadcast is sent and that dialog is
 * closed.
 */
package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.overlay.AdStateHolder;
import app.overlay.SaveScriptDialog;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.SaveScriptBaseLayout;

public final class LoadConfigClickListener implements View.OnClickListener {
    public final SaveItemListAdapter adapter;
    public final int position;

    public LoadConfigClickListener(SaveItemListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SaveItemListAdapter saveItemListAdapter = this.adapter;
        SaveScriptBaseLayout saveConfigView = (SaveScriptBaseLayout) saveItemListAdapter.listener;
        f4.b adapter = saveConfigView.adapter;
        // Returns without doing anything when the layout has no adapter or no rows, so getItem is
        // never called on an empty list.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Reads the script from the layout's adapter, not from this row adapter, using the
        // position captured at bind time.
        PathRecordParamAction pathRecordParamAction = (PathRecordParamAction) adapter.getItem(this.position);
        // The config name is stored before the action is applied, and the broadcast below is sent
        // after both.
        saveConfigView.presenter.clickDataListener.putRemConfigTitle(pathRecordParamAction.configName);
        saveConfigView.presenter.applyRecordedAction(pathRecordParamAction);
        AdStateHolder progressHolder = saveConfigView.controlPanelHolder;
        // Without a control panel holder the script is still loaded, but no broadcast is sent and
        // no dialog is closed.
        if (progressHolder == null) {
            return;
        }
        SaveScriptDialog dialog = progressHolder.source;
        Context context = dialog.getContext();
        Intent intent = new Intent();
        // The broadcast goes out through the dialog's context before the dialog is dismissed.
        intent.setAction("action_reload_summaries");
        context.sendBroadcast(intent);
        dialog.dismiss();
    }
}
