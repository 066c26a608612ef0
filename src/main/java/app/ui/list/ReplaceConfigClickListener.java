/*
 * Asks for confirmation before a saved script at a given row is overwritten with the current
 * actions. When there are no actions, a message is shown instead and no dialog opens. Otherwise an
 * ExportConfirmCallback holding the row position is given to a confirmation view. That view is
 * shown in an OverlayDialogAlt stored on the layout.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;

import app.base.BaseDialog;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.DialogConfirmReplaceScriptView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.ExportConfirmCallback;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.OverlayDialogAlt;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.SaveScriptBaseLayout;

public final class ReplaceConfigClickListener implements View.OnClickListener {
    public final SaveItemListAdapter adapter;
    public final int position;

    public ReplaceConfigClickListener(SaveItemListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SaveScriptBaseLayout saveConfigView = (SaveScriptBaseLayout) adapter.listener;
        // The empty check comes first, so the overwrite dialog never appears when there is nothing
        // to save.
        if (saveConfigView.presenter.isParamListEmpty()) {
            saveConfigView.showMessage(R.string.str_snackbar_no_actions, true);
            return;
        }
        Context context = saveConfigView.getContext();
        // The callback keeps the row position captured at bind time to pick the script to replace.
        ExportConfirmCallback callback = new ExportConfirmCallback(saveConfigView, position);
        int overlayType = OverlayDialogAlt.TYPE_NONE;

        DialogConfirmReplaceScriptView dialogConfirmReplaceScriptView = new DialogConfirmReplaceScriptView(context, callback);
        BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(context);
        builder.setView(dialogConfirmReplaceScriptView, false);
        // The new dialog is stored in loadListener, replacing any earlier reference, and shown.
        saveConfigView.loadListener = new OverlayDialogAlt(builder);
        saveConfigView.loadListener.show();
    }
}
