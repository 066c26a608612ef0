/*
 * Asks for confirmation before a saved script at a given row is deleted. The adapter's listener is
 * cast to SaveScriptBaseLayout, and the row position goes into a DeleteConfirmCallback given to a
 * confirmation view. That view is wrapped in an OverlayDialog, which is stored on the layout and
 * shown.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;

import app.base.BaseDialog;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.DeleteConfirmCallback;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.DialogConfirmDeleteScriptView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.OverlayDialog;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.SaveScriptBaseLayout;

public final class DeleteConfigClickListener implements View.OnClickListener {
    public final SaveItemListAdapter adapter;
    public final int position;

    public DeleteConfigClickListener(SaveItemListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Expects the adapter's listener to be a SaveScriptBaseLayout, and any other type makes
        // this cast fail.
        SaveScriptBaseLayout saveConfigView = (SaveScriptBaseLayout) adapter.listener;
        // The position is captured when the row is bound, so the callback acts on that index even
        // if the list has changed since.
        DeleteConfirmCallback deleteConfirmCallback = new DeleteConfirmCallback(saveConfigView, position);
        int overlayType = OverlayDialog.TYPE_NONE;

        Context context = saveConfigView.getContext();
        DialogConfirmDeleteScriptView dialogConfirmDeleteScriptView = new DialogConfirmDeleteScriptView(context, deleteConfirmCallback);
        BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder(context);
        dialogBuilder.setView(dialogConfirmDeleteScriptView, false);
        // Replaces any dialog held in scriptListener before showing the new one.
        saveConfigView.scriptListener = new OverlayDialog(dialogBuilder);
        saveConfigView.scriptListener.show();
    }
}
