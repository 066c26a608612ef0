/*
 * Forwards a debounced click on the dialog's close icon to PermissionUserCheckDialog.onCloseClick;
 * the view binding creates one per dialog.
 */
package com.zenberix;

import util2.DebouncedClickListener;

public final class CloseClickListener extends DebouncedClickListener {
    public final PermissionUserCheckDialog dialog;

    public CloseClickListener(PermissionUserCheckDialog permissionUserCheckDialog) {
        this.dialog = permissionUserCheckDialog;
    }

    @Override // util2.DebouncedClickListener
    public final void onDebouncedClick() {
        this.dialog.onCloseClick();
    }
}
