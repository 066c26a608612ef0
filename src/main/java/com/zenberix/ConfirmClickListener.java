/*
 * Forwards a debounced click on the dialog's "yes" view to
 * PermissionUserCheckDialog.onConfirmClick; the view binding creates one per dialog.
 */
package com.zenberix;

import util2.DebouncedClickListener;

public final class ConfirmClickListener extends DebouncedClickListener {
    public final PermissionUserCheckDialog dialog;

    public ConfirmClickListener(PermissionUserCheckDialog permissionUserCheckDialog) {
        this.dialog = permissionUserCheckDialog;
    }

    @Override // util2.DebouncedClickListener
    public final void onDebouncedClick() {
        this.dialog.onConfirmClick();
    }
}
