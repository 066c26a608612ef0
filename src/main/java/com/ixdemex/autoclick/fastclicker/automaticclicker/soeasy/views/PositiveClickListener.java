/*
 * Reports a "yes" answer to a DeleteConfirmCallback when its button is clicked. The cast is needed
 * because BooleanCallback declares no onResult.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {

    public final OverlayDialog.BooleanCallback callback;

    public PositiveClickListener(DeleteConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        ((DeleteConfirmCallback) callback).onResult(true);
    }
}
