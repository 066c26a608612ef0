/*
 * Base dialog fragment that, when created inside an activity, picks a dialog theme from the
 * activity's theme and applies it with a frameless style before the dialog is built.
 */
package dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.fragment.app.DialogFragment;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public abstract class ThemedDialogFragment extends DialogFragment {

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context dialogContext = this.getActivity();
        if (dialogContext != null) {
            int dialogTheme = 0;
            TypedValue dialogThemeValue = new TypedValue();
            Resources.Theme themeObj = dialogContext.getTheme();
            themeObj.resolveAttribute(R.style.ThDialogFragment, dialogThemeValue, true);
            dialogTheme = dialogThemeValue.resourceId;
            // Falls back to the ThDialogFragment style when the lookup gives no resource id. With
            // no activity, setStyle is skipped and the default style applies.
            if (dialogTheme == 0) {
                dialogTheme = R.style.ThDialogFragment;
            }

            // Style 2 is DialogFragment.STYLE_NO_FRAME. setStyle runs here in onCreate because it
            // only takes effect before onCreateDialog.
            this.setStyle(2, dialogTheme);
        }

    }

}
