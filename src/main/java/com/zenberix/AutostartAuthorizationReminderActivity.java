/*
 * Shows a reminder card asking the user to enable the self-start permission, naming the device
 * brand in its text. Tapping the main area or the close icon, or pressing back, runs close. close
 * plays a shrink-and-fly-away animation, and AnimatorEndListener finishes the activity when it
 * ends. Tapping the bottom area runs toOpenSetting, which shows a PermissionUserCheckDialog with
 * three callbacks, opens the auto-start guide through AutostartHelper and hides the card. onStop
 * tears down the animation once the activity is finishing or destroyed.
 */
package com.zenberix;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adsdk.core.ast.analytic.LogEventUtil;
import com.obdezo.ui.BaseActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.belreza.core2.base.utils.CommonUtil;

import app.guide.DeviceUtils2;
import app.billing.RomDetector;

public class AutostartAuthorizationReminderActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.layout_remind)
    View mLayoutRemind;

    /**
     * Only close assigns this. It stays null if close never ran, which is why onStop checks it
     * before cancelling.
     */
    public AnimatorSet remindAnimator = null;

    @Override
    public final int getLayoutId() { return R.layout.activity_auto_start_permission_remind; }

    @Override
    public final void initViews() { }

    @Override
    public final void initListeners() { }

    @Override
    public final void setupWindow() { }

    @Override
    public final void preCreate() {
        clearWindowBackground = false;
        // Build.VERSION_CODES.O is API 26. Android 8.0 rejects a fixed orientation on translucent
        // activities, so the orientation is unlocked in exactly that case.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentWindow()) {
            unlockScreenOrientation();
        }
    }

    @Override
    public final void initData() {
        LogEventUtil.logEventToAllAnalytics("Auto_bottom_Show");
        // Hiding the title bar and giving the root the bg_dialog colour makes the screen look like
        // a dialog over the previous one.
        titleBar.setVisibility(View.GONE);
        rootLayout.setBackgroundResource(R.color.bg_dialog);
        String brandName;
        // The checks run in order and the first match wins: MIUI, Huawei, a brand containing
        // "oppo" after trim and lower-casing, vivo, then a generic string. For example, brand "
        // OPPO " becomes "oppo" and picks the OPPO string unless MIUI or Huawei matched first.
        if (RomDetector.isMiui()) {
            brandName = AutostartAuthorizationReminderActivity.this.getString(R.string.Selfstarting_SelfstartingPermissionMI);
        } else if (DeviceUtils2.isHuaweiDevice()) {
            brandName = AutostartAuthorizationReminderActivity.this.getString(R.string.Selfstarting_SelfstartingPermissionHuawei);
        } else if (DeviceUtils2.getBrand().trim().toLowerCase().contains("oppo")) {
            brandName = AutostartAuthorizationReminderActivity.this.getString(R.string.Selfstarting_SelfstartingPermissionOPPO);
        } else if (DeviceUtils2.isVivoDevice()) {
            brandName = AutostartAuthorizationReminderActivity.this.getString(R.string.Selfstarting_SelfstartingPermissionVIVO);
        } else {
            brandName = AutostartAuthorizationReminderActivity.this.getString(R.string.Selfstarting_SelfstartingPermissionSuming);
        }

        // The chosen brand string is the only format argument of Auto_content1.
        String contentText = AutostartAuthorizationReminderActivity.this.getString(R.string.Auto_content1, new Object[]{brandName});
        mTvContent.setText(contentText);
    }

    @Override
    public final void finish() {
        super.finish();
        // overridePendingTransition(0, 0) right after finishing turns off the window exit
        // transition, so close's own animation is the only visible effect.
        overridePendingTransition(0, 0);
    }

    @OnClick
    public void close() {
        // When CommonUtil reports a fast double click the call returns early, so two taps do not
        // start two animator sets.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        // unbind sets mLayoutRemind to null, and this check keeps close from animating a view that
        // no longer exists.
        if (mLayoutRemind == null) {
            return;
        }

        // The root background is made transparent first, so only the card is seen moving.
        rootLayout.setBackgroundResource(R.color.transparent);
        // Over 1000 ms the card moves right by half the screen width and up by the full height,
        // shrinks to 0.1 and fades out. On a 1080x2340 screen it ends 540 px right and 2340 px up.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mLayoutRemind, "translationX", new float[]{0.0F, (float)( DeviceUtils2.getScreenWidth(this) / 2)});
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mLayoutRemind, "translationY", new float[]{0.0F, (float)(-DeviceUtils2.getScreenHeight(this))});
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(mLayoutRemind, "scaleX", new float[]{1.0F, 0.1F});
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(mLayoutRemind, "scaleY", new float[]{1.0F, 0.1F});
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(mLayoutRemind, "alpha", new float[]{1.0F, 0.0F});
        remindAnimator = new AnimatorSet();
        // The end listener finishes the activity, so the screen closes only after the animation
        // completes.
        remindAnimator.addListener(new AnimatorEndListener());
        remindAnimator.playTogether(new Animator[]{(Animator) objectAnimator2, (Animator)objectAnimator1, (Animator)objectAnimator5, (Animator)objectAnimator3, (Animator)objectAnimator4});
        remindAnimator.setDuration(1000L);
        remindAnimator.start();
    }

    @OnClick
    public void toOpenSetting() {
        LogEventUtil.logEventToAllAnalytics("Auto_bottom_Open_Click");
        // The callback gives AutostartHelper this activity through getActivity and is shared by
        // all three dialog listeners.
        AutostartAuthorizationReminderActivity.PermissionDialogCallback mPermissionSettingsListener = new AutostartAuthorizationReminderActivity.PermissionDialogCallback();

        try {
            // The Huawei check chooses which analytics event is logged and is passed to each
            // dialog callback.
            boolean isHwDevice = DeviceUtils2.isHuaweiDevice();

            final PermissionUserCheckDialog dialog = new PermissionUserCheckDialog();
            if (isHwDevice) {
                LogEventUtil.logEventToAllAnalytics("PermissionManagement_Huawei_AtuoCheck_Show");
            } else {
                LogEventUtil.logEventToAllAnalytics("PermissionManagement_Atuo_AtuoCheck_Show");
            }

            ConfirmCallback confirmListener = new ConfirmCallback(isHwDevice, mPermissionSettingsListener);

            CancelCallback cancelListener = new CancelCallback(isHwDevice, mPermissionSettingsListener);

            CloseCallback closeListener = new CloseCallback(isHwDevice, mPermissionSettingsListener);
            dialog.confirmListener = confirmListener;
            dialog.cancelListener = cancelListener;
            dialog.closeListener = closeListener;

            Bundle extraParams = new Bundle();
            extraParams.putBoolean("extra_is_hw", false);
            dialog.setArguments(extraParams);

            // The dialog is shown only while the activity is not finishing. The guide below is
            // opened in either case.
            if (!isFinishing()) {
                dialog.show(getSupportFragmentManager(), "");
            }

            showingBackPressAd = true;
            // This is called right after the dialog is queued. The empty catch swallows any
            // exception from the block, so execution still reaches the hide below.
            AutostartHelper.showAutostartGuide(this);

        } catch (Exception e) {

        }
        // Runs whether or not the try block threw. The card is hidden without animation, and the
        // activity stays open.
        mLayoutRemind.setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed() {
        // Back animates the card away through close instead of finishing at once, and
        // super.onBackPressed is never called.
        AutostartAuthorizationReminderActivity.this.close();
    }

    /**
     * Only onAnimationEnd acts, finishing the activity unless it is already finishing. onStop
     * removes this listener before cancelling, so a cancel from there does not finish the
     * activity.
     */
    public final class AnimatorEndListener implements Animator.AnimatorListener {
        @Override
        public final void onAnimationEnd(Animator animation) {
            if (!AutostartAuthorizationReminderActivity.this.isFinishing()) {
                AutostartAuthorizationReminderActivity.this.finish();
            }
        }
        @Override
        public final void onAnimationCancel(Animator animation) { }
        @Override
        public final void onAnimationRepeat(Animator animation) { }
        @Override
        public final void onAnimationStart(Animator animation) { }
    }

    /**
     * Implements AutostartHelper.PermissionSettingsListener and exposes the enclosing activity
     * through getActivity.
     */
    public final class PermissionDialogCallback implements AutostartHelper.PermissionSettingsListener {
        public final AutostartAuthorizationReminderActivity getActivity() {
            return AutostartAuthorizationReminderActivity.this;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Teardown happens only when the activity is going away. Listeners are removed before
        // cancel so the end callback cannot call finish again.
        if (isDestroyedOrFinishing()) {
            try {
                if (remindAnimator != null) {
                    remindAnimator.removeAllListeners();
                    remindAnimator.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
