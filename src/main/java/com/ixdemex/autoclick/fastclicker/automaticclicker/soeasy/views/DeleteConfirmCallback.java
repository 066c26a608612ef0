/*
 * Handles the answer to the delete confirmation for one config row. On yes it asks the presenter
 * to delete that row's record file and clears the adapter's single selection. On either answer it
 * closes the scriptListener dialog if it is still showing.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;

public final class DeleteConfirmCallback implements OverlayDialog.BooleanCallback {

    public final SaveScriptBaseLayout layout;
    public final int position;

    public DeleteConfirmCallback(SaveScriptBaseLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }


    /**
     * resultFlag is unboxed, so it must not be null, and position must index an existing adapter
     * item.
     */
    public final void onResult(Boolean resultFlag) {
        if (resultFlag) {
            if (layout.adapter != null) {
                if (layout.adapter.getItemCount() != 0) {
                    // delete config file then clear the selection
                    layout.presenter.deleteRecordFile((PathRecordParamAction) layout.adapter.getItem(position));
                    if(layout.adapter.selectedIndex != -1) {
                        layout.adapter.checkedItems.set(layout.adapter.selectedIndex, false);
                        layout.adapter.selectedIndex = -1;
                    }
                }
            }
        }
        if (layout.getContext() != null) {
            if (layout.scriptListener.isShowing()) {
                layout.scriptListener.dismiss();
            }
        }
    }
}
