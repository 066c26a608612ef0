/*
 * Builds dialogs through a nested builder: callers set a content view and flags, then init creates
 * a dialog with the Dialog theme. init wires an optional cancel button in that view to a
 * dismissing listener, sizes the window to full width and content height, and applies the cancel
 * flags. Each init call creates a new dialog from the builder's current fields.
 */
package com.belreza.core2.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

@Keep
public class BaseV2Dialog extends Dialog {

    public BaseV2Dialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Keep
    public static class Builder {
        public Context context;
        public String title = null;
        public String cancelText = null;
        public View rootView = null;
        /**
         * Both flags default to true, so a dialog built without changing them can be cancelled
         * with back and by touching outside.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;

        public Context getContext() {
            return context;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public BaseV2Dialog init() {
            BaseV2Dialog dialog = new BaseV2Dialog(context, R.style.Dialog);

            if (rootView != null) {
                TextView tvCancel = rootView.findViewById(R.id.dialog_btn_cancel);

                if (tvCancel != null) {
                    // A null or empty cancel text hides the button rather than showing a blank
                    // label.
                    if (TextUtils.isEmpty(cancelText)) {
                        tvCancel.setVisibility(View.GONE);
                    } else {
                        tvCancel.setVisibility(View.VISIBLE);
                        tvCancel.setText(cancelText);
                        // The listener holds the dialog created above, so the button dismisses
                        // only that instance.
                        tvCancel.setOnClickListener(new DismissDialogClickListener(dialog));
                    }
                }
            }
            if (rootView != null) {

                dialog.setContentView(rootView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                // Copying the current attributes first keeps the theme's other window settings,
                // and only width and height are overridden.
                localLayoutParams.copyFrom(window.getAttributes());
                localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(localLayoutParams);
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public View getRootView() {
            return rootView;
        }

        public Builder setRootView(View rootView) {
            this.rootView = rootView;
            return this;
        }
    }
}
