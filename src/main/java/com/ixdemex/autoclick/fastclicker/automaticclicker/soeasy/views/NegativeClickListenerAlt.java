/*
 * Reports a "no" answer to an ExportConfirmCallback when its button is clicked. The cast is needed
 * because BooleanCallbackAlt declares no onResult method.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.view.View;

public final class NegativeClickListenerAlt implements View.OnClickListener {

    public final OverlayDialogAlt.BooleanCallbackAlt callback;

    public NegativeClickListenerAlt(ExportConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        ((ExportConfirmCallback) callback).onResult(false);
    }
}
