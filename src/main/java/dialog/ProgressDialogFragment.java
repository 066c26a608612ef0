/*
 * Shows a progress dialog driven by a Parcelable DialogParams, and can switch to a finished result
 * view with a success, failure or warning icon. onCreateDialog takes the parameters from the
 * fragment arguments on first creation, or from the saved state after recreation. It inflates the
 * layout and applies the cancel, progress, link and result settings, and onSaveInstanceState
 * writes back the same keys it reads. The cancel button opens a yes/no confirmation that dismisses
 * the fragment on yes; that confirmation is kept in dialog so onDismiss can close it along with
 * the fragment.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obdezo.ui.base.dialog.CircularProgressBar;
import com.obdezo.ui.util.AttrResourceUtil;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import mapping.OutputStatusMapper;

public class ProgressDialogFragment extends DismissableDialogFragment {
    /**
     * Holds the cancel-confirmation dialog, not the dialog this fragment returns; onDismiss closes
     * it if it is still showing.
     */
    public AlertDialog dialog;
    /**
     * Defaults to success; it is restored from saved state after recreation and picks the result
     * icon.
     */
    public int dialogState = DIALOG_STATE_SUCCESS;
    private static final int DIALOG_STATE_SUCCESS = 1;
    private static final int DIALOG_STATE_FAILED = 2;
    private static final int DIALOG_STATE_WARNING = 3;
    public DialogParams params;
    /**
     * Restored from saved state; when it is non-null after recreation, the DialogHost's callback
     * is fetched.
     */
    public String listenerId;
    /**
     * When true, onCreateDialog shows the finished layout instead of the progress layout.
     */
    public boolean isResultView;
    public TextView messageView;
    public TextView subMessageView;
    public CircularProgressBar progressBar;
    public TextView percentageView;
    public TextView progressValueView;
    public TextView linkButtonView;
    public FrameLayout topExtendArea;
    public FrameLayout bottomExtendArea;
    public Button doneButton;
    public Button cancelButton;
    public Button secondButton;
    public ImageView resultIcon;

    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        SystemClock.elapsedRealtime();
        // First creation reads params from the fragment arguments under "parameter"; recreation
        // reads the same key from the saved state, together with the listener id, the result flag
        // and the state.
        if (savedInstanceState == null) {
            if (this.getArguments() != null) {
                this.params = this.getArguments().getParcelable("parameter");
            }
        } else {
            this.params = savedInstanceState.getParcelable("parameter");
            this.listenerId = savedInstanceState.getString("listener_id");
            this.isResultView = savedInstanceState.getBoolean("is_result_view");
            // The state is saved as the index from OutputStatusMapper.toIndex
            switch (savedInstanceState.getInt("dialog_state")) {
                case 0:
                    this.dialogState = DIALOG_STATE_SUCCESS;
                    break;
                case 1:
                    this.dialogState = DIALOG_STATE_FAILED;
                    break;
                case 2:
                    this.dialogState = DIALOG_STATE_WARNING;
                    break;
                // Any other index leaves state 0, which matches none of the three constants.
                default:
                    this.dialogState = 0;
            }
        }

        // With no arguments and no saved state the defaults apply: not cancelable, cancel mode 1
        // and indeterminate progress.
        if (this.params == null) {
            this.params = new DialogParams();
        }

        // With autoIndeterminate, a max of 1 or less forces indeterminate mode and any larger max
        // gives a determinate bar, e.g. max 1 gives a spinner and max 50 a filled percentage.
        if (this.params.autoIndeterminate) {
            this.params.indeterminate = this.params.max <= 1L;
        }

        View root = View.inflate(this.getContext(), R.layout.th_dialog_progress, null);
        this.messageView = root.findViewById(R.id.tv_message);
        this.progressBar = root.findViewById(R.id.cpb_line);
        this.percentageView = root.findViewById(R.id.tv_percentage);
        this.progressValueView = root.findViewById(R.id.tv_progress_value);
        this.subMessageView = root.findViewById(R.id.tv_sub_message);
        this.cancelButton = root.findViewById(R.id.btn_cancel);
        this.doneButton = root.findViewById(R.id.btn_done);
        this.secondButton = root.findViewById(R.id.btn_second_button);
        // -1, the DialogParams default, leaves the bar with its own colour from the layout.
        if (this.params.progressColor != -1) {
            this.progressBar.setProgressColor(this.params.progressColor);
        }

        this.topExtendArea = root.findViewById(R.id.v_extend_area_top);
        this.bottomExtendArea = root.findViewById(R.id.v_extend_area_bottom);
        this.resultIcon = root.findViewById(R.id.iv_result);
        this.linkButtonView = root.findViewById(R.id.tv_link_button);
        // The screen stays on only while this view is attached, and only when params.keepScreenOn
        // is set.
        root.setKeepScreenOn(this.params.keepScreenOn);
        // Not cancelable blocks back and outside taps and hides the button. Cancelable with mode 1
        // blocks back but shows the button, so cancelling goes through the confirmation. Mode 2
        // allows back and hides the button, and any other mode allows both.
        if (!this.params.cancelable) {
            this.setCancelable(false);
            this.cancelButton.setVisibility(View.GONE);
        } else if (this.params.cancelMode == 1) {
            this.setCancelable(false);
            this.cancelButton.setVisibility(View.VISIBLE);
        } else {
            this.setCancelable(true);
            if (this.params.cancelMode == 2) {
                this.cancelButton.setVisibility(View.GONE);
            } else {
                this.cancelButton.setVisibility(View.VISIBLE);
            }
        }

        // LinkMovementMethod routes taps to clickable spans, and the transparent highlight keeps
        // the tapped text from being tinted; the span covers the whole link text.
        if (!TextUtils.isEmpty(this.params.linkText)) {
            this.linkButtonView.setMovementMethod(LinkMovementMethod.getInstance());
            this.linkButtonView.setClickable(true);
            SpannableString linkText = new SpannableString(this.params.linkText);
            linkText.setSpan(new LinkSpan(this, linkText), 0, linkText.length(), 18);
            this.linkButtonView.setText(linkText);
            Context context = this.getContext();
            if (context != null) {
                this.linkButtonView.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
            }
        }

        this.resultIcon.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setIndeterminate(this.params.indeterminate);
        // The bar always runs from 0 to 100. Progress is multiplied by 100 before dividing so
        // integer division keeps the percentage, e.g. progress 30 of max 120 gives 3000 / 120 =
        // 25. A max of 0 is skipped to avoid dividing by zero.
        if (!this.params.indeterminate) {
            this.progressBar.setMax(100);
            if (this.params.max > 0L) {
                this.progressBar.setProgress((int) (this.params.progress * 100L / this.params.max));
            }
        }

        // Both texts are hidden for an indeterminate bar; hideProgressText additionally hides the
        // counter.
        this.percentageView.setVisibility(this.params.indeterminate ? View.GONE : View.VISIBLE);
        this.progressValueView.setVisibility(this.params.indeterminate ? View.GONE : View.VISIBLE);
        if (this.params.hideProgressText) {
            this.progressValueView.setVisibility(View.GONE);
        }

        this.subMessageView.setVisibility(View.GONE);
        // Cancel does not dismiss directly. It builds a confirmation whose yes button dismisses
        // this fragment and whose no button, having a null listener, only closes the confirmation.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                ProgressDialogFragment fragment = ProgressDialogFragment.this;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    ConfirmDialogConfig dialogConfig = new ConfirmDialogConfig(activity);
                    dialogConfig.title = activity.getString(R.string.cancel);
                    dialogConfig.message = activity.getString(R.string.th_cancel_confirm);
                    DialogInterface.OnClickListener runnable = new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            fragment.dismissDialog(activity);
                        }
                    };
                    dialogConfig.positiveText = activity.getString(R.string.yes);
                    dialogConfig.positiveListener = runnable;
                    dialogConfig.negativeText = activity.getString(R.string.no);
                    dialogConfig.negativeListener = null;
                    // Buttons are added only for non-null texts, so both appear here.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    String positiveText = dialogConfig.positiveText;
                    if (positiveText != null) {
                        builder.setPositiveButton(positiveText, dialogConfig.positiveListener);
                    }
                    String negativeText = dialogConfig.negativeText;
                    if (negativeText != null) {
                        builder.setNegativeButton(negativeText, dialogConfig.negativeListener);
                    }
                    AlertDialog confirmDialog = builder.create();
                    // The custom layout replaces the builder's own title and message. Only the
                    // first title row is used and the icon is always hidden, so the title area
                    // disappears only when the title is empty.
                    View contentView = View.inflate(activity, R.layout.th_alert_dialog, null);
                    View titleArea = contentView.findViewById(R.id.v_title_area);
                    ImageView titleIcon = contentView.findViewById(R.id.iv_title_icon);
                    TextView titleView = contentView.findViewById(R.id.tv_title);
                    contentView.findViewById(R.id.v_title_and_icon_1).setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.v_title_and_icon_2).setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(dialogConfig.title)) {
                        titleView.setText(dialogConfig.title);
                        titleView.setVisibility(View.VISIBLE);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                    titleIcon.setVisibility(View.GONE);
                    if (titleView.getVisibility() == View.GONE && titleIcon.getVisibility() == View.GONE) {
                        titleArea.setVisibility(View.GONE);
                        contentView.findViewById(R.id.v_title_and_icon_2).setVisibility(View.GONE);
                    }
                    TextView confirmMessageView = contentView.findViewById(R.id.tv_message);
                    contentView.findViewById(R.id.tv_message_2).setVisibility(View.GONE);
                    confirmMessageView.setVisibility(View.VISIBLE);
                    // Without a title the message gets a 20dp top margin
                    if (titleArea.getVisibility() == View.GONE && contentView.findViewById(R.id.v_title_and_icon_2).getVisibility() == View.GONE) {
                        // With a system density of 2.0 this is 40 px; a result of 0 is raised to 1
                        // so some margin remains.
                        int topMargin = Math.round(Resources.getSystem().getDisplayMetrics().density * 20.0F);
                        if (topMargin == 0) {
                            topMargin = 1;
                        }
                        if (confirmMessageView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) confirmMessageView.getLayoutParams()).setMargins(0, topMargin, 0, 0);
                            confirmMessageView.requestLayout();
                        }
                    }
                    String message = dialogConfig.message;
                    if (message != null) {
                        confirmMessageView.setText(message);
                    } else {
                        confirmMessageView.setVisibility(View.GONE);
                    }
                    // Zero spacing lets the custom layout fill the dialog to its edges.
                    confirmDialog.setView(contentView, 0, 0, 0, 0);
                    confirmDialog.setOnShowListener(dialogConfig.new ConfirmDialogShowListener(confirmDialog));
                    // Stored so that onDismiss closes the confirmation when the progress dialog
                    // itself goes away.
                    fragment.dialog = confirmDialog;
                    confirmDialog.setOwnerActivity(activity);
                    fragment.dialog.show();
                }
            }
        });
        // Done stays hidden until the result view shows it, and tapping it dismisses the fragment.
        this.doneButton.setVisibility(View.GONE);
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                ProgressDialogFragment.this.dismissDialog(ProgressDialogFragment.this.getActivity());
            }
        });
        // Recomputed after the views exist and pushed to the bar and the percentage view, using
        // the same max-of-1-or-less rule as above.
        if (this.params.autoIndeterminate) {
            this.params.indeterminate = this.params.max <= 1L;
            this.progressBar.setIndeterminate(this.params.indeterminate);
            this.percentageView.setVisibility(this.params.indeterminate ? View.GONE : View.VISIBLE);
        }

        // Writes the percentage through the th_percentage_text format and the raw counter, e.g.
        // "30/120" beside 25 for the values above.
        if (!this.params.indeterminate && this.params.max > 0L) {
            int percent = (int) (this.params.progress * 100L / this.params.max);
            this.percentageView.setText(this.getString(R.string.th_percentage_text, percent));
            this.progressBar.setProgress(percent);
            this.progressValueView.setText(this.params.progress + "/" + this.params.max);
        }

        this.messageView.setText(this.params.message);
        // The result view hides every progress element and the cancel and second buttons, shows
        // done and the icon, and makes the dialog cancelable so back closes it.
        if (this.isResultView) {
            this.messageView.setText(this.params.message);
            this.doneButton.setVisibility(View.VISIBLE);
            this.cancelButton.setVisibility(View.GONE);
            this.percentageView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.progressValueView.setVisibility(View.GONE);
            this.subMessageView.setVisibility(View.GONE);
            this.linkButtonView.setVisibility(View.GONE);
            this.resultIcon.setVisibility(View.VISIBLE);
            this.secondButton.setVisibility(View.GONE);
            int resId;
            boolean tinted;
            // Index 1 picks the failed icon and 2 the warning icon, the same indices the restore
            // switch maps to FAILED and WARNING. Any other index shows the success icon, which is
            // the only tinted one.
            switch (OutputStatusMapper.toIndex(this.dialogState)) {
                case 1:
                    resId = R.drawable.th_ic_vector_failed;
                    tinted = false;
                    break;
                case 2:
                    resId = R.drawable.th_ic_vector_warning;
                    tinted = false;
                    break;
                default:
                    resId = R.drawable.th_ic_vector_success;
                    tinted = true;
            }

            this.resultIcon.setImageResource(resId);
            if (tinted && this.getContext() != null) {
                // The tint comes from the theme's colorPrimary, with th_primary as the fallback; a
                // resolved id of 0 leaves the icon untinted.
                int resid = AttrResourceUtil.resolveThemeResourceId(com.appsflyer.R.attr.colorPrimary, R.color.th_primary, this.getContext());
                if (resid != 0) {
                    this.resultIcon.setColorFilter(ContextCompat.getColor(this.getContext(), resid));
                }
            }

            this.setCancelable(true);
        }

        // Runs only after recreation and only for hosts implementing DialogHost. A titled dialog
        // whose host is not ready is dismissed through a posted runnable, which runs after
        // onCreateDialog has returned.
        if (savedInstanceState != null && this.getActivity() instanceof DialogHost) {
            DialogHost activity = (DialogHost) this.getActivity();
            if (this.params.title != null && !activity.isReady()) {
                (new Handler()).post(new Runnable() {
                    public final void run() {
                        ProgressDialogFragment.this.dismissDialog(ProgressDialogFragment.this.getActivity());
                    }
                });
            } else if (this.listenerId != null) {
                activity.getCallback();
            }
        }

        // The returned AlertDialog wraps the inflated layout and is the dialog this fragment
        // shows.
        AlertDialog.Builder builder = (new AlertDialog.Builder(this.requireContext())).setView(root);
        AlertDialog alertDialog = builder.create();
        return alertDialog;
    }

    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Closing the confirmation first keeps it from outliving the progress dialog.
     */
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        super.onDismiss(dialog);
    }

    /**
     * Writes the keys that onCreateDialog reads back; the state is stored as its
     * OutputStatusMapper index, not as its raw value.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("parameter", this.params);
        outState.putString("listener_id", this.listenerId);
        outState.putBoolean("is_result_view", this.isResultView);
        outState.putInt("dialog_state", OutputStatusMapper.toIndex(this.dialogState));
        super.onSaveInstanceState(outState);
    }

    public interface DialogListener {
    }

    /**
     * Implemented by the host activity; onCreateDialog checks it only when restoring from saved
     * state.
     */
    public interface DialogHost {
        boolean isReady();

        DialogListener getCallback();
    }

    /**
     * Parameters for one progress dialog, passed as the "parameter" argument and saved across
     * recreation. Defaults: not cancelable, cancel mode 1, indeterminate with automatic switching,
     * and no colour override.
     */
    public static final class DialogParams implements Parcelable {
        public String title;
        public String message;
        public long progress = 0L;
        public long max = 0L;
        public boolean cancelable = false;
        public int cancelMode = 1;
        public boolean indeterminate = true;
        public boolean autoIndeterminate = true;
        public boolean hideProgressText = false;
        public String linkText;
        public String subMessage;
        public boolean keepScreenOn = false;
        public long delayMillis = 1500L;
        @ColorInt
        public int progressColor = -1;
        /**
         * Required by Parcelable so that getParcelable can rebuild instances.
         */
        public static final Creator<DialogParams> CREATOR = new DialogParamsCreator();

        public int describeContents() {
            return 0;
        }

        /**
         * The field order here must match createFromParcel exactly; booleans travel as single
         * bytes, with 1 for true.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.message);
            dest.writeLong(this.progress);
            dest.writeLong(this.max);
            dest.writeByte((byte) (this.cancelable ? 1 : 0));
            // cancelMode is written as its OutputStatusMapper index and read back through
            // getValueTable(3), so the two must stay inverse. An index outside that table makes
            // reading throw.
            dest.writeInt(OutputStatusMapper.toIndex(this.cancelMode));
            dest.writeByte((byte) (this.indeterminate ? 1 : 0));
            dest.writeByte((byte) (this.hideProgressText ? 1 : 0));
            dest.writeString(this.linkText);
            dest.writeString(this.subMessage);
            dest.writeByte((byte) (this.keepScreenOn ? 1 : 0));
            dest.writeLong(this.delayMillis);
            dest.writeInt(this.progressColor);
        }

        public static final class DialogParamsCreator implements Creator {
            /**
             * Reads the fields in the order writeToParcel wrote them.
             */
            public Object createFromParcel(Parcel source) {
                DialogParams params = new DialogParams();
                params.title = source.readString();
                params.message = source.readString();
                params.progress = source.readLong();
                params.max = source.readLong();
                params.cancelable = source.readByte() != 0;
                params.cancelMode = OutputStatusMapper.getValueTable(3)[source.readInt()];
                params.indeterminate = source.readByte() != 0;
                params.hideProgressText = source.readByte() != 0;
                params.linkText = source.readString();
                params.subMessage = source.readString();
                params.keepScreenOn = source.readByte() != 0;
                params.delayMillis = source.readLong();
                params.progressColor = source.readInt();
                return params;
            }

            public Object[] newArray(int size) {
                return new DialogParams[size];
            }
        }
    }
}
