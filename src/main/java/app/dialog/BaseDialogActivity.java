/*
 * Base activity that gives subclasses a content layout, locale handling, a lazily built presenter
 * and the dialogs declared by DialogView. onCreate sets the layout from getLayoutId, applies the
 * locale and passes the decor view to ButterKnife.a, and onResume applies the locale again.
 * showLoading and hideLoading share the loadingDialog field, so each new loading dialog replaces
 * the one before it. Storage permission results under request code 12 either show a permission
 * dialog when denied or, when granted, replay the pending item action kept in
 * DialogCallbackHolder.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.obdezo.ui.BaseNetworkActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import app.clicker.module.ActivityDelegate;
import app.clicker.provider.ActivityDependencyFactory;
import app.clicker.provider.ClickDataProvider;
import app.clicker.provider.SettingPresenterContract;
import app.dialogs.DialogCallbackHolder;
import app.dialogs.PermissionDialogHelper;
import app.dialogs.ThemedAlertDialogBuilder;
import app.overlay.ScaledAlertDialog;
import stats.AppStatsUtil;
import app.ui.list.ItemActionCallback;
import app.util2.LocaleUtils;

public abstract class BaseDialogActivity extends BaseNetworkActivity implements DialogView {
    /**
     * Latest loading dialog built by showLoading; null until the first showLoading call.
     */
    public AlertDialog loadingDialog;
    /**
     * Cached by getPresenter; null until the first call.
     */
    public ActivityDependencyFactory presenter;

    /**
     * Subclasses return the layout resource that onCreate passes to setContentView.
     */
    public abstract int getLayoutId();

    @Override
    public void attachBaseContext(Context newBase) {
        // The wrapped context goes to super, so everything the activity reads from its base
        // context passes through the wrapper.
        super.attachBaseContext(AppStatsUtil.wrapContext(newBase));
    }

    public final SettingPresenterContract getPresenter() {
        // Built once on the first call and reused by every later call on this activity instance.
        if (this.presenter == null) {
            ActivityDelegate delegate = new ActivityDelegate(this);
            ClickDataProvider loadSettingComponent = AutoClickerApplication.getInstance(this).getLoadSettingComponent();
            this.presenter = new ActivityDependencyFactory(delegate, loadSettingComponent);
        }
        return this.presenter;
    }

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Copies the current resource configuration over the override but keeps the override's own
        // uiMode, so only uiMode survives from the incoming override; a null override goes to
        // super unchanged.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public final void showLoading() {
        AlertDialog alertDialog = this.loadingDialog;
        // An already visible loading dialog is cancelled before a new one replaces it in the
        // field, so repeated calls never leave two on screen.
        if (alertDialog != null && alertDialog.isShowing()) {
            this.loadingDialog.cancel();
        }
        ThemedAlertDialogBuilder builder = new ThemedAlertDialogBuilder(this);
        builder.setView(LayoutInflater.from(this).inflate(R.layout.loading_dialog, null));
        // Not cancelable, so only hideLoading or another showLoading call removes it.
        builder.setCancelable(false);
        this.loadingDialog = builder.create();
        // A dim amount of 0 leaves the activity behind the dialog undimmed.
        this.loadingDialog.getWindow().setDimAmount(0.0f);
        this.loadingDialog.show();
        if (this.loadingDialog.getWindow() != null) {
            // Center the dialog at half the screen width on a transparent background.
            Window window = this.loadingDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // For example, a display 1080 pixels wide gives a dialog 540 pixels wide; the cast
            // truncates odd halves.
            attributes.width = (int) (size.x * 0.5);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(attributes);
        }
    }

    @Override
    public void showMessage(int messageRes) {
        app.toast.ToastUtils.showMessageRes(messageRes);
    }

    @Override
    public final void hideLoading() {
        AlertDialog alertDialog = this.loadingDialog;
        // Does nothing when no loading dialog was ever shown or it is already gone; the dialog
        // object stays in the field.
        if (alertDialog != null && alertDialog.isShowing()) {
            this.loadingDialog.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs after setContentView so the locale applies to the activity once its layout is in
        // place.
        LocaleUtils.applyLocale(this);
        // Called after setContentView so the decor view passed in already holds the inflated
        // layout.
        ButterKnife.a(getWindow().getDecorView(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so a locale change made while the activity was in the
        // background takes effect.
        LocaleUtils.applyLocale(this);
    }

    @Override
    public final void showStartServiceDialog(View.OnClickListener listener) {
        String message = getResources().getString(R.string.str_save_config_service_not_started);
        View content = LayoutInflater.from(this).inflate(R.layout.add_config_notice_dialog, null);
        TextView btnStart = (TextView) content.findViewById(R.id.btnStart);
        TextView tvDesc = (TextView) content.findViewById(R.id.tv_splash_desc);
        tvDesc.setText(message);
        btnStart.setText(getResources().getString(R.string.str_start_service));
        ScaledAlertDialog dialog = new ScaledAlertDialog(this, content);
        // DismissClickListener closes the dialog first and then runs the caller's listener with
        // the clicked view.
        btnStart.setOnClickListener(new DismissClickListener(dialog, listener));
        dialog.show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 12 is handled here; every other code goes to the superclass.
        if (requestCode != 12) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length <= 0 || grantResults[0] != 0) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // When the system says a rationale should be shown, the helper's dialog is used
                // instead of the custom one below.
                PermissionDialogHelper.showStoragePermissionDialog(this);
                return;
            }
            View dialogView = LayoutInflater.from(this).inflate(R.layout.get_dia_permission, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            builder.setView(dialogView);
            builder.setCancelable(true);
            AlertDialog dialog = builder.create();
            TextView tvPermissionDes = (TextView) dialogView.findViewById(R.id.get_dia_permission_des);
            TextView tvPermissionCancel = (TextView) dialogView.findViewById(R.id.get_dia_permission_cancel);
            TextView tvPermissionAllow = (TextView) dialogView.findViewById(R.id.get_dia_permission_setup);
            tvPermissionAllow.setText(getString(R.string.str_permission_allow).toUpperCase());
            tvPermissionDes.setText(R.string.str_save_config_permission_external_storage);
            // The allow button dismisses the dialog and opens the permission settings; the cancel
            // button only dismisses.
            tvPermissionAllow.setOnClickListener(new PermissionClickListener(this, dialog));
            tvPermissionCancel.setOnClickListener(new DismissOnlyClickListener(dialog));
            dialog.show();
        } else {
            DialogCallbackHolder.DialogCallback callback = DialogCallbackHolder.callback;
            if (callback != null) {
                // The stored callback must be an ItemActionCallback or this cast throws; its
                // adapter receives the saved position.
                ItemActionCallback itemCallback = (ItemActionCallback) callback;
                int position = itemCallback.position;
                itemCallback.adapter.postActionEvent(position);
            }
        }
    }
}
