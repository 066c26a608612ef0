/*
 * Carries the title, message and two button texts and listeners for a confirmation dialog. The
 * caller sets the public fields after construction and builds the dialog from them, as the cancel
 * button of ProgressDialogFragment does.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obdezo.ui.util.AttrResourceUtil;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public final class ConfirmDialogConfig {
    public String title;
    public String message;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    /**
     * A null listener still lets the button close the dialog, because AlertDialog dismisses on any
     * button click.
     */
    public DialogInterface.OnClickListener negativeListener;
    public final Context context;

    public ConfirmDialogConfig(FragmentActivity dialogContext) {
        this.context = dialogContext;
        ContextCompat.getColor(dialogContext, AttrResourceUtil.resolveThemeResourceId(R.color.t2_3, R.color.th_primary, dialogContext));
        this.title = null;
        this.message = null;
        this.positiveText = null;
        this.negativeText = null;
    }

    /**
     * Inner, non-static class, so it is created through a config instance with config.new.
     */
    public final class ConfirmDialogShowListener implements DialogInterface.OnShowListener {

        public ConfirmDialogShowListener(AlertDialog alertDialog) {
        }

        public final void onShow(DialogInterface dialog) {
        }
    }
}
