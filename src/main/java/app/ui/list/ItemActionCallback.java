/*
 * Pairs a script adapter with a row position so that DialogCallbackHolder.canProceed can be given
 * both when a script row is tapped.
 */
package app.ui.list;

import app.dialogs.DialogCallbackHolder;

public final class ItemActionCallback implements DialogCallbackHolder.DialogCallback {
    public final SaveScriptAdapter adapter;
    public final int position;

    public ItemActionCallback(SaveScriptAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
