/*
 * View callbacks that the overlay controller casts its dialog view to.
 */
package app.autoclick.panel;

import app.dialog.DialogView;

public interface ServiceConnectionListener extends DialogView {
    void onSaveFlagChanged();

    void onServiceConnectionChanged();
}
