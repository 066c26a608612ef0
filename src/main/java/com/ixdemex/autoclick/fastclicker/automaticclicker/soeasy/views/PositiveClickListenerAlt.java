/*
 * Reports a "yes" answer to an ExportConfirmCallback when clicked. The cast is needed because
 * BooleanCallbackAlt declares no onResult method.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.view.View;

public final class PositiveClickListenerAlt implements View.OnClickListener {

    public final OverlayDialogAlt.BooleanCallbackAlt callback;

    public PositiveClickListenerAlt(ExportConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        ((ExportConfirmCallback) callback).onResult(true);
    }
}
