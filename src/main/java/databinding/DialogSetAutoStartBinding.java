package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

/**
 * View binding for layout dialog_set_auto_start.
 */
public final class DialogSetAutoStartBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final RadioButton rbDoNothing;

    @NonNull
    public final RadioButton rbLoadConfig;

    @NonNull
    public final RadioButton rbSingle;

    @NonNull
    public final RadioGroup rgProgramme;

    @NonNull
    public final Spinner spinnerConfig;

    @NonNull
    public final TextView tvNoConfig;

    public DialogSetAutoStartBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull RadioButton rbDoNothing, @NonNull RadioButton rbLoadConfig, @NonNull RadioButton rbSingle, @NonNull RadioGroup rgProgramme, @NonNull Spinner spinnerConfig, @NonNull TextView tvNoConfig) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.rbDoNothing = rbDoNothing;
        this.rbLoadConfig = rbLoadConfig;
        this.rbSingle = rbSingle;
        this.rgProgramme = rgProgramme;
        this.spinnerConfig = spinnerConfig;
        this.tvNoConfig = tvNoConfig;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSetAutoStartBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnConfirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }
            id = R.id.rbDoNothing;
            RadioButton rbDoNothing = ViewBindings.findChildViewById(rootView, id);
            if (rbDoNothing == null) {
                break missingId;
            }
            id = R.id.rbLoadConfig;
            RadioButton rbLoadConfig = ViewBindings.findChildViewById(rootView, id);
            if (rbLoadConfig == null) {
                break missingId;
            }
            id = R.id.rbSingle;
            RadioButton rbSingle = ViewBindings.findChildViewById(rootView, id);
            if (rbSingle == null) {
                break missingId;
            }
            id = R.id.rgProgramme;
            RadioGroup rgProgramme = ViewBindings.findChildViewById(rootView, id);
            if (rgProgramme == null) {
                break missingId;
            }
            id = R.id.spinnerConfig;
            Spinner spinnerConfig = ViewBindings.findChildViewById(rootView, id);
            if (spinnerConfig == null) {
                break missingId;
            }
            id = R.id.tvNoConfig;
            TextView tvNoConfig = ViewBindings.findChildViewById(rootView, id);
            if (tvNoConfig == null) {
                break missingId;
            }
            return new DialogSetAutoStartBinding((LinearLayout) rootView, btnCancel, btnConfirm, rbDoNothing, rbLoadConfig, rbSingle, rgProgramme, spinnerConfig, tvNoConfig);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
