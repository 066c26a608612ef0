/*
 * Shows a general dialog with a content text and confirm and cancel buttons, whose views are
 * filled in by BaseCommonDialog_ViewBinding. loadData wires both buttons to close the dialog
 * unless the tap comes too soon after the previous one.
 */
package com.obdezo.base.common.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.belreza.core2.base.utils.CommonUtil;

import app.base.BaseDialogFragment;
import app.dialogs.AnalyticsManager;

/**
 * 自定义通用弹窗
 */
public class BaseCommonDialog extends BaseDialogFragment {

    /**
     * These three fields stay null until the binding class assigns them, and they are reset to
     * null by its unbind.
     */
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.btn_cancel)
    Button mBtnCancle;
    @BindView(R.id.dialog_content)
    TextView mTxtContent;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_common_layout;
    }

    @Override
    public final void initViews(View view) {
    }

    /**
     * This needs the bound buttons and getView(), so it must run after the view is created and
     * bound, or it throws NullPointerException.
     */
    @Override
    public final void loadData() {
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonUtil.isFastDoubleClick()) {
                    // dismissAllowingStateLoss avoids the IllegalStateException that dismiss
                    // throws after the host's state has been saved.
                    dismissAllowingStateLoss();
                }
            }
        });
        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonUtil.isFastDoubleClick()) {
                    dismissAllowingStateLoss();
                }
            }
        });
        // Attaching a click listener makes the root clickable, so taps on blank dialog space are
        // handled here and go no further.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.isFastDoubleClick();
            }
        });
    }

    @Override
    public final void setupListeners() {
        if (!AnalyticsManager.isNullOrEmpty(null)) {
            mTxtContent.setText(null);
        }
        if (!AnalyticsManager.isNullOrEmpty(null)) {
            mBtnConfirm.setText(null);
        }
        if (!AnalyticsManager.isNullOrEmpty(null)) {
            mBtnCancle.setText(null);
        }
    }

    /**
     * Returning false leaves every key, including back, to the default dialog handling.
     */
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i2, KeyEvent keyEvent) {
        return false;
    }

    public interface ConfirmCallback {
    }

    public interface CancelCallback {
    }

    public interface DismissCallback {
    }
}
