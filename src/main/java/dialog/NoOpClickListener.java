/*
 * Dialog button listener whose onClick does nothing, leaving only the dialog's own button
 * handling.
 */
package dialog;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
    }

}
