// Stand-in for XPopup BasePopupView (a popup shown in a plain Dialog), with the R8 names the project uses; it reads the project's app.popup.PopupFlags, the popup info its callers set.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.popup.PopupFlags;

public class BasePopupView extends FrameLayout {
    private static final int DEFAULT_SHADOW = 0x7F000000;

    /** The popup info (R8 name); taken from popupInfo when shown without one. */
    public Object a;
    /** The popup info. */
    public Object popupInfo;
    /** The soft keyboard is showing. */
    public boolean h;
    /** Status: 0 dismissed, 1 shown, 2 dismissing. */
    public int f;

    private FrameLayout contentView;
    private View implView;
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    /** Called once, after the popup's layout is in place. */
    protected void onCreate() {
    }

    /** Called once, after the popup's layout is in place and before onCreate(). */
    protected void j() {
    }

    public View getPopupContentView() {
        return contentView;
    }

    public View getPopupImplView() {
        return implView;
    }

    /** Shows the popup. */
    public BasePopupView m() {
        return show();
    }

    public BasePopupView show() {
        if (f == 1 || f == 2) {
            return this;
        }
        if (a == null) {
            a = popupInfo != null ? popupInfo : new PopupFlags();
        }
        final PopupFlags flags = a instanceof PopupFlags ? (PopupFlags) a : null;
        if (!created) {
            created = true;
            contentView = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    int max = getMaxWidth();
                    if (max > 0 && MeasureSpec.getSize(widthMeasureSpec) > max) {
                        widthMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
                    }
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            };
            contentView.setClickable(true);
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                implView = LayoutInflater.from(getContext()).inflate(layoutId, contentView, false);
                contentView.addView(implView);
            }
            int width = getPopupWidth() > 0 ? getPopupWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            addView(contentView, new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            j();
            onCreate();
        }
        setBackgroundColor(flags != null && flags.statusCode != 0 ? flags.statusCode : DEFAULT_SHADOW);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(flags == null || !Boolean.FALSE.equals(flags.dismissEnabled));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                f = 0;
                dialog = null;
            }
        });
        f = 1;
        dialog.show();
        return this;
    }

    /** Dismisses the popup. */
    public void b() {
        dismiss();
    }

    public void dismiss() {
        if (f != 1 || dialog == null) {
            return;
        }
        f = 2;
        dialog.dismiss();
    }

    /** Takes the input focus, for the soft keyboard. */
    public void g() {
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /** A touch outside the content dismisses the popup unless its info says otherwise. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            PopupFlags flags = a instanceof PopupFlags ? (PopupFlags) a : null;
            if (flags == null || !Boolean.FALSE.equals(flags.touchOutsideEnabled)) {
                dismiss();
            }
        }
        return true;
    }
}
