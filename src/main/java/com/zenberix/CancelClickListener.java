/*
 * Forwards a debounced click on the dialog's "no" view to PermissionUserCheckDialog.onCancelClick;
 * the view binding creates one per dialog.
 */
package com.zenberix;

import util2.DebouncedClickListener;

public final class CancelClickListener extends DebouncedClickListener {
    public final PermissionUserCheckDialog dialog;

    public CancelClickListener(PermissionUserCheckDialog permissionUserCheckDialog) {
        this.dialog = permissionUserCheckDialog;
    }

    @Override // util2.DebouncedClickListener
    public final void onDebouncedClick() {
        this.dialog.onCancelClick();
    }
}
