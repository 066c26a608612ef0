/*
 * Builds the app's ScaledAlertDialog instances. Each factory inflates a layout and fills in its
 * texts. It wires the buttons to small listener objects, most of which dismiss the dialog and then
 * call a caller-supplied listener. It returns the dialog without calling show, so the caller
 * decides when to display it. Some dialogs also take a dismiss listener, a root-view tap that
 * hides the soft keyboard, or a three-page tutorial pager with an indicator. Two helpers stand
 * apart: hideKeyboard closes the soft input for a view's window, and applyDialogLayout sizes and
 * styles a BaseDialog's window.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseDialog;
import app.indicator.IndicatorPageListener;
import app.overlay.ScaledAlertDialog;
import app.ui.dialog.DialogClickListener;
import app.ui.list.ViewPagerAdapter;

import com.obdezo.ui.BaseActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.base.BaseFlexibleContentViewPager;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.ActivityClickListener;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.viewpagerindicator.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

public final class DialogFactory {

    /**
     * Only the start button is wired; its listener holds both the dialog and the activity.
     */
    public static ScaledAlertDialog createAddConfigNoticeDialog(FragmentActivity activity) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.add_config_notice_dialog, null);
        ScaledAlertDialog dialog = new ScaledAlertDialog(activity, dialogView);
        ((TextView) dialogView.findViewById(R.id.btnStart)).setOnClickListener(new AddConfigStartListener(dialog, activity));
        return dialog;
    }

    /**
     * The two buttons use opposite orders. Cancel runs navigateListener first and dismisses
     * afterwards (ForwardAndDismissListener mode 0). OK dismisses first and then runs okListener
     * (DismissAndNoticeListener mode 0).
     */
    public static ScaledAlertDialog createAccessibilityDialog(Context context,
                                                              View.OnClickListener okListener,
                                                              View.OnClickListener navigateListener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.setting_accessibility_dialog_v2, null);
        TextView btnCancel = (TextView) dialogView.findViewById(R.id.btnCancel);
        TextView btnOk = (TextView) dialogView.findViewById(R.id.btnOk);

        ScaledAlertDialog dialog = new ScaledAlertDialog(context, dialogView, 0.9d);
        // With cancelling turned off, the two buttons are the intended ways to close this dialog.
        dialog.setCancelable(false);
        btnCancel.setOnClickListener(new ForwardAndDismissListener(navigateListener, dialog));
        btnOk.setOnClickListener(new DismissAndNoticeListener(dialog, okListener, 0));
        return dialog;
    }


    /**
     * Cancel goes to ActivityClickListener with mode 4. OK uses DebouncedClickListener mode 0,
     * which dismisses and then calls settingOnClick. The 500 ms debounce in that class belongs to
     * its category mode, so it does not apply here.
     */
    public static ScaledAlertDialog createAccessibilityNotTranslateDialog(BaseActivity activity,
                                                                    View.OnClickListener settingOnClick) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.setting_accessibility_not_translate_dialog, null);
        TextView btnCancel = (TextView) dialogView.findViewById(R.id.btnCancel);
        TextView btnOk = (TextView) dialogView.findViewById(R.id.btnOk);

        ScaledAlertDialog dialog = new ScaledAlertDialog(activity, dialogView,  0.9d);
        dialog.setCancelable(false);
        btnCancel.setOnClickListener(new ActivityClickListener(dialog, 4));
        btnOk.setOnClickListener(new DebouncedClickListener(0, dialog, settingOnClick));

        return dialog;
    }

    /**
     * Cancel only dismisses; OK dismisses and then calls okListener. setCancelable is not called
     * here, unlike the accessibility dialogs.
     */
    public static ScaledAlertDialog createRestoreDialog(Context context, View.OnClickListener okListener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.setting_restore_dialog, null);
        TextView btnCancel = (TextView) dialogView.findViewById(R.id.btnCancel);
        TextView btnOk = (TextView) dialogView.findViewById(R.id.btnOk);

        ScaledAlertDialog dialog = new ScaledAlertDialog(context, dialogView);
        btnCancel.setOnClickListener(new CloseDialogClickListener(dialog, 0));
        btnOk.setOnClickListener(new DismissThenDelegateListener(dialog, okListener));
        return dialog;
    }

    /**
     * Shows a three-page tutorial in a pager with a line indicator. The close button's listener
     * gets the dialog, the checkbox and okListener.
     */
    public static ScaledAlertDialog createTeachTutorialDialog(Context context, View.OnClickListener okListener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.teach_tutorial_dialog, null);
        final CheckBox cbDontShowAgain = (CheckBox) dialogView.findViewById(R.id.teach_dialog_dont_show);
        TextView textView = (TextView) dialogView.findViewById(R.id.buttonDefaultNegative);
        final BaseFlexibleContentViewPager viewPager = (BaseFlexibleContentViewPager) dialogView.findViewById(R.id.teach_pager);
        // The checkbox is hidden but is still passed to the close-button listener below.
        cbDontShowAgain.setVisibility(View.GONE);

        ArrayList<View> views = new ArrayList<>();
        views.add(LayoutInflater.from(context).inflate(R.layout.teach_page_first, null));
        views.add(LayoutInflater.from(context).inflate(R.layout.teach_page_second, null));
        views.add(LayoutInflater.from(context).inflate(R.layout.teach_page_third, null));

        ViewPagerAdapter adapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(adapter);

        PagerIndicator indicator = (PagerIndicator) dialogView.findViewById(R.id.indicator_line);
        // The count is read back from the adapter, 3 here, so adding a page to views keeps the
        // indicator in step.
        indicator.itemCount = viewPager.getAdapter().getCount();
        viewPager.addOnPageChangeListener(new IndicatorPageListener(indicator));
        ViewTreeObserver observer = viewPager.getViewTreeObserver();

        // Resizing waits for a layout pass because the pager's width is 0 until it has been
        // measured; PagerResizeListener then makes the height 1.4 times the width.
        observer.addOnGlobalLayoutListener(new PagerResizeListener(viewPager));
        ScaledAlertDialog dialog = new ScaledAlertDialog(context, dialogView, 0.95d);
        textView.setOnClickListener(new DismissIfCheckedListener(dialog, cbDontShowAgain, okListener));
        return dialog;
    }

    public static ScaledAlertDialog createTroubleshootingDialog(BaseActivity activity,
                                                          View.OnClickListener listener) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.troubleshooting_dialog, null);
        TextView btnCancel = (TextView) dialogView.findViewById(R.id.btnCancel);
        TextView btnOk = (TextView) dialogView.findViewById(R.id.btnOk);

        ScaledAlertDialog dialog = new ScaledAlertDialog(activity, dialogView);
        // Cancel is handled by DialogClickListener with mode 3; OK gets the caller's listener
        // together with the dialog.
        btnCancel.setOnClickListener(new DialogClickListener(dialog, 3));
        btnOk.setOnClickListener(new DismissThenClickListener(dialog, listener));
        return dialog;
    }

    public static ScaledAlertDialog createLimitScriptDialog(Context context, View.OnClickListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.limit_script_dialog, null);
        ImageView btnCancel = (ImageView) dialogView.findViewById(R.id.btnCancel);
        TextView btnUpgrade = (TextView) dialogView.findViewById(R.id.btnUpgrade);
        ScaledAlertDialog dialog = new ScaledAlertDialog(context, dialogView);
        btnCancel.setOnClickListener(new DismissDialogClickListenerAlt(dialog, 0));
        // LimitDialogClickListener mode 0 dismisses the dialog and then calls listener.
        btnUpgrade.setOnClickListener(new LimitDialogClickListener(0, dialog, listener));
        return dialog;
    }

    /**
     * fileName becomes the title, and a tap on the root view hides the soft keyboard. Cancel only
     * dismisses; OK dismisses and then calls addConfigListener.
     */
    public static ScaledAlertDialog createDeleteDialog(Context context,
                                                 String fileName,
                                                 View.OnClickListener addConfigListener,
                                                 DialogInterface.OnDismissListener onDismissListener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.delete_dialog, null);

        LinearLayout rootView = (LinearLayout) dialogView.findViewById(R.id.rootView);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.txtTitle);

        tvTitle.setText(fileName);

        rootView.setOnClickListener(new HideKeyboardClickListener(context, 0));
        TextView btnCancel = (TextView) dialogView.findViewById(R.id.btnCancel);
        TextView btnOk = (TextView) dialogView.findViewById(R.id.btnOk);

        ScaledAlertDialog dialog = new ScaledAlertDialog(context, dialogView);

        btnCancel.setOnClickListener(new CancelDialogClickListener(dialog, 0));
        btnOk.setOnClickListener(new DismissAndForwardListener(dialog, addConfigListener, 0));

        // The dismiss listener is set on the dialog itself, so it also runs after either button
        // dismisses it.
        dialog.setOnDismissListener(onDismissListener);
        return dialog;
    }

    /**
     * The same string fills both the title and the format argument of the overwrite message.
     */
    public static ScaledAlertDialog createFileExistsDialog(Context context,
                                                     String isExsits,
                                                     View.OnClickListener onClickListener,
                                                     DialogInterface.OnDismissListener onDismissListener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.file_exists_dialog, null);
        LinearLayout llRoot = (LinearLayout) dialogView.findViewById(R.id.rootView);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.txtTitle);

        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_splash_desc);

        String format = context.getString(R.string.str_file_exists_overwrite, isExsits);
        tvContent.setText(format);
        tvTitle.setText(isExsits);

        // The root view gets this listener with the context and mode 3.
        llRoot.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b(context, 3));
        TextView btnCancel = (TextView) dialogView.findViewById(R.id.btnCancel);
        TextView btnOk = (TextView) dialogView.findViewById(R.id.btnOk);
        ScaledAlertDialog alertDialog = new ScaledAlertDialog(context, dialogView);
        btnCancel.setOnClickListener(new DismissActionClickListener(alertDialog, 1));
        btnOk.setOnClickListener(new DismissThenForwardClickListener(alertDialog, onClickListener));
        // As in the delete dialog, the caller's dismiss listener runs on every dismissal of this
        // dialog.
        alertDialog.setOnDismissListener(onDismissListener);
        return alertDialog;
    }

    /**
     * Asks whether to rate the app; yes closes the dialog and calls okListener, no only closes it.
     */
    public static ScaledAlertDialog createConfirmDialog(Activity activity, View.OnClickListener okListener) {
        // Reuses the file-exists layout and overwrites its title and message with the rating
        // texts.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.file_exists_dialog, null);
        ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(R.string.str_rate_us);
        ((TextView) dialogView.findViewById(R.id.tv_splash_desc)).setText(R.string.str_new_your_opinion_matter_to_us);
        TextView btnCancel = (TextView) dialogView.findViewById(R.id.btnCancel);
        TextView btnOk = (TextView) dialogView.findViewById(R.id.btnOk);
        ScaledAlertDialog dialog = new ScaledAlertDialog(activity, dialogView);
        btnCancel.setOnClickListener(new CancelDialogClickListener(dialog, 0));
        btnOk.setOnClickListener(new DismissThenDelegateListener(dialog, okListener));
        return dialog;
    }

    /**
     * Shows the installed version (the same text as the settings screen); the button closes the
     * dialog and calls okListener.
     */
    public static ScaledAlertDialog createNoticeDialog(Activity activity, View.OnClickListener okListener) {
        // Reuses a generic tip layout and overwrites its title, content and button label.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_common_tip, null);
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(R.string.app_name_launcher);
        ((TextView) dialogView.findViewById(R.id.tv_content)).setText("Version 1.54.20241124");
        ((TextView) dialogView.findViewById(R.id.btn_confirm)).setText(R.string.str_action_done);
        ScaledAlertDialog dialog = new ScaledAlertDialog(activity, dialogView);
        dialogView.findViewById(R.id.btn_submit).setOnClickListener(new DismissThenDelegateListener(dialog, okListener));
        return dialog;
    }

    /**
     * Opens in the four-star state, with the emoji, title, subtitle and button text set below.
     * Each star gets its own listener so a tap can restyle the whole row.
     */
    public static ScaledAlertDialog createRateDialog(Activity activity, View.OnClickListener clickListener) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.new_rate_dialog, null);
        Button btnRate = (Button) dialogView.findViewById(R.id.btnRate);
        ImageView ivRate = (ImageView) dialogView.findViewById(R.id.imgRate);
        ImageView btnClose = (ImageView) dialogView.findViewById(R.id.btnClose);
        ImageView ivStar1 = (ImageView) dialogView.findViewById(R.id.ivStar1);
        ImageView ivStar2 = (ImageView) dialogView.findViewById(R.id.ivStar2);
        ImageView ivStar3 = (ImageView) dialogView.findViewById(R.id.ivStar3);
        ImageView ivStar4 = (ImageView) dialogView.findViewById(R.id.ivStar4);
        ImageView ivStar5 = (ImageView) dialogView.findViewById(R.id.ivStar5);
        TextView txtTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        TextView tvSubTitle = (TextView) dialogView.findViewById(R.id.tvSubTitle);
        ivRate.setImageResource(R.drawable.ic_emoji_rate_4);
        txtTitle.setText(R.string.str_new_wonderful);
        tvSubTitle.setText(R.string.str_new_your_opinion_matter_to_us);
        btnRate.setText(R.string.str_new_rate_now);

        ScaledAlertDialog alertDialog = new ScaledAlertDialog(activity, dialogView);
        // The close icon only dismisses; it never calls clickListener.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Every star listener receives the same nine views in the same order: the five stars, the
        // emoji image, both texts and the rate button.
        ivStar1.setOnClickListener(new RateStarsResetListener(ivStar1,
                ivStar2,
                ivStar3,
                ivStar4,
                ivStar5,
                ivRate,
                txtTitle,
                tvSubTitle,
                btnRate)
        );

        ivStar2.setOnClickListener(new RateTwoStarsListener(ivStar1,
                ivStar2,
                ivStar3,
                ivStar4,
                ivStar5,
                ivRate,
                txtTitle,
                tvSubTitle,
                btnRate)
        );
        ivStar3.setOnClickListener(new RateThreeStarsListener(ivStar1,
                ivStar2,
                ivStar3,
                ivStar4,
                ivStar5,
                ivRate,
                txtTitle,
                tvSubTitle,
                btnRate)
        );
        ivStar4.setOnClickListener(new RateFourStarsListener(ivStar1,
                ivStar2,
                ivStar3,
                ivStar4,
                ivStar5,
                ivRate,
                txtTitle,
                tvSubTitle,
                btnRate)
        );
        ivStar5.setOnClickListener(new RateFiveStarsListener(ivStar1,
                ivStar2,
                ivStar3,
                ivStar4,
                ivStar5,
                ivRate,
                txtTitle,
                tvSubTitle,
                btnRate)
        );

        // Only the rate button passes clickListener on, together with the button, activity and
        // dialog.
        btnRate.setOnClickListener(new RateButtonListener(btnRate, activity, alertDialog, clickListener));
        return alertDialog;
    }

    /**
     * Any Exception or Error raised while hiding the keyboard is printed and swallowed, so
     * failures never reach the caller.
     */
    public static void hideKeyboard(Context context, View view) {
        try {
            Object systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
            ((InputMethodManager) systemService).hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the dialog has no window yet. Otherwise it centres and widens the window,
     * replaces its background and applies the window flag and soft-input settings.
     */
    public static void applyDialogLayout(BaseDialog dialog, Context context) {
        Window window;

        if (dialog.getWindow() != null) {
            window = dialog.getWindow();
        } else {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = 17;

        Object windowService = context.getSystemService(Context.WINDOW_SERVICE);
        Display display = ((WindowManager) windowService).getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);

        // The width is 80% of the default display width, truncated; a display 1080 pixels wide
        // gives 864.
        params.width = (int) ((double) point.x * 0.8d);

        window.setBackgroundDrawable(new ColorDrawable(0));
        window.clearFlags(131080);
        window.setSoftInputMode(5);
        // The edited attributes are written back last, after the background, flags and soft-input
        // mode are set.
        window.setAttributes(params);
    }
}
