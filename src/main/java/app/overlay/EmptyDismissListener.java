/*
 * Supplies a dialog dismiss listener whose callback does nothing, for callers that need one.
 */
package app.overlay;

import android.content.DialogInterface;

public final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    public EmptyDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
