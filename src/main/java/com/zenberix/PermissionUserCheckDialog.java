/*
 * Asks whether auto-start permission was granted, showing either a static guide image or a looping
 * Lottie animation. onCreate reads two flags from the arguments before initView uses isOppo, and
 * the binding class wires the no, close and yes views to the three click handlers. Each handler
 * logs an event chosen by its callback's isHuawei flag and may store the answer in SPHelper. It
 * then finishes the reminder activity when a callback is attached and dismisses the dialog. The
 * back key follows the same path as the close button.
 */
package com.zenberix;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adsdk.core.ast.analytic.LogEventUtil;
import com.airbnb.lottie.LottieAnimationView;
import com.obdezo.base.common.dialog.BaseCommonDialog;
import com.obdezo.ui.TipDialog;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.belreza.core2.base.utils.SPHelper;

import app.guide.GuideManager;

public class PermissionUserCheckDialog extends TipDialog {
    /**
     * Each listener must be the matching CancelCallback, ConfirmCallback or CloseCallback, because
     * the handlers cast to those classes; when a listener is null, its handler only dismisses.
     */
    public BaseCommonDialog.CancelCallback cancelListener;
    public BaseCommonDialog.ConfirmCallback confirmListener;
    public BaseCommonDialog.DismissCallback closeListener;
    @BindView(R.id.lottie_view)
    LottieAnimationView mAniView;
    @BindView(R.id.iv_guide)
    ImageView mIvGuide;
    /**
     * Both default to false; with no arguments they stay false, so isOther becomes true and the
     * animation variant is used.
     */
    public boolean isHw = false;
    public boolean isOppo = false;
    // Neither Huawei nor Oppo: only then the animation is paused, resumed and released here
    public boolean isOther = false;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_permission_user_check;
    }

    @Override
    public final void initView(View view) {
        // The image branch returns early, so the animation view is never configured and keeps its
        // layout defaults.
        if (this.isOppo) {
            this.mIvGuide.setImageResource(R.drawable.ic_oppo_auto_start_guide_1);
            return;
        }
        // 8 is View.GONE and 0 is View.VISIBLE, swapping the static image for the animation; a
        // repeat count of -1 makes Lottie loop forever.
        this.mIvGuide.setVisibility(8);
        this.mAniView.setVisibility(0);
        this.mAniView.setImageAssetsFolder("auto_start_permission_images");
        this.mAniView.setAnimation("auto_start_permission.json");
        this.mAniView.setRepeatCount(-1);
    }

    @Override
    public final void initData() {
    }

    @OnClick
    public void onCancelClick() {
        if (this.cancelListener != null) {
            CancelCallback cancelCallback = (CancelCallback) this.cancelListener;
            if (cancelCallback.isHuawei) {
                LogEventUtil.logEventToAllAnalytics("PermissionManagement_Huawei_AtuoCheck_Unopened_Click");
            } else {
                LogEventUtil.logEventToAllAnalytics("PermissionManagement_Atuo_AtuoCheck_Unopened_Click");
            }
            // Cancel stores false and confirm stores true, while close and back leave the stored
            // answer unchanged.
            SPHelper.getInstance().setBoolean("background_auto_start_is_allowed", false);
            if (cancelCallback.callback != null) {
                ((AutostartAuthorizationReminderActivity.PermissionDialogCallback) cancelCallback.callback).getActivity().finish();
            }
        }
        // Dismissal sits outside the null check, so the button always closes the dialog, even with
        // no listener set.
        dismissAllowingStateLoss();
    }

    @Override
    public final void initListener() {
    }

    @OnClick
    public void onCloseClick() {
        if (this.closeListener != null) {
            CloseCallback closeCallback = (CloseCallback) this.closeListener;
            if (closeCallback.isHuawei) {
                LogEventUtil.logEventToAllAnalytics("PermissionManagement_Huawei_AtuoCheck_Closed_Click");
            } else {
                LogEventUtil.logEventToAllAnalytics("PermissionManagement_Atuo_AtuoCheck_Closed_Click");
            }
            if (closeCallback.callback != null) {
                ((AutostartAuthorizationReminderActivity.PermissionDialogCallback) closeCallback.callback).getActivity().finish();
            }
        }
        dismissAllowingStateLoss();
    }

    @OnClick
    public void onConfirmClick() {
        if (this.confirmListener != null) {
            ConfirmCallback confirmCallback = (ConfirmCallback) this.confirmListener;
            if (confirmCallback.isHuawei) {
                LogEventUtil.logEventToAllAnalytics("PermissionManagement_Huawei_AtuoCheck_Opened_Click");
            } else {
                LogEventUtil.logEventToAllAnalytics("PermissionManagement_Atuo_AtuoCheck_Opened_Click");
            }
            SPHelper.getInstance().setBoolean("background_auto_start_is_allowed", true);
            if (confirmCallback.callback != null) {
                // open_autostart is written only when a callback is attached, unlike
                // background_auto_start_is_allowed, which is stored on every confirm that has a
                // listener.
                SPHelper.getInstance().setBoolean("open_autostart", true);
                ((AutostartAuthorizationReminderActivity.PermissionDialogCallback) confirmCallback.callback).getActivity().finish();
            }
        }
        // Dismissal runs whether or not a listener was set.
        dismissAllowingStateLoss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.isHw = arguments.getBoolean("extra_is_hw");
            this.isOppo = arguments.getBoolean("extra_is_oppo");
        }
        // isOther is true only when both argument flags are false.
        this.isOther = (this.isHw || this.isOppo) ? false : true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check skips the cleanup once the field is null, for example after the binding's
        // unbind; nulling it here also prevents a second pass.
        if (this.isOther && this.mAniView != null) {
            LottieAnimationView lottieAnimationView = this.mAniView;
            lottieAnimationView.a();
            lottieAnimationView.f.b.removeAllListeners();
            this.mAniView = null;
        }
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK and 0 is ACTION_DOWN; requiring a repeat count of 0 makes a
        // held key act once, and any other key returns false so default handling proceeds.
        if (i != 4 || keyEvent.getAction() != 0 || keyEvent.getRepeatCount() != 0) {
            return false;
        }
        if (this.closeListener != null) {
            CloseCallback closeCallback = (CloseCallback) this.closeListener;
            if (closeCallback.isHuawei) {
                LogEventUtil.logEventToAllAnalytics("PermissionManagement_Huawei_AtuoCheck_Closed_Click");
            } else {
                LogEventUtil.logEventToAllAnalytics("PermissionManagement_Atuo_AtuoCheck_Closed_Click");
            }
            if (closeCallback.callback != null) {
                ((AutostartAuthorizationReminderActivity.PermissionDialogCallback) closeCallback.callback).getActivity().finish();
            }
        }
        dismissAllowingStateLoss();
        // Returning true consumes the back press, so the dialog's default back handling does not
        // also run.
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Uses the same guard as onDestroy, so the image variant and a cleared view are left
        // alone.
        if (this.isOther && this.mAniView != null) {
            this.mAniView.j = false;
            this.mAniView.f.i();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.isOther && this.mAniView != null) {
            this.mAniView.l.add(LottieAnimationView.b.PLAY_OPTION);
            this.mAniView.f.j();
        }
        // Runs on every resume for every variant, not only when isOther is true.
        GuideManager.INSTANCE.dismissGuide(false);
    }
}
