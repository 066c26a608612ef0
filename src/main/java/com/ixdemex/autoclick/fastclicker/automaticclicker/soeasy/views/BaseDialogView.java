/*
 * Frame layout that sits between a curve recorder view and an action delegate. getDelayTime reads
 * a timing value from the recorder and rewrites it in place, and setRecordPointLayoutListener
 * forwards a listener into the same recorder. Both do nothing unless recorderView has been
 * assigned. Touches are watched only to hide the delegate's hint view and are never consumed.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.overlay.ActionDelegate;
import app.overlay.CurveRecorderView;
import app.overlay.IView2;
import app.overlay.RecordPointLayoutListener;

public class BaseDialogView extends FrameLayout implements View.OnTouchListener {
    public final Context context;
    public CurveRecorderView recorderView;
    public IView2 delegate;

    public BaseDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    // The stored value alternates between a start timestamp and the time elapsed since it.
    public long getDelayTime() {
        if (this.recorderView != null) {
            CurveRecorderView view = this.recorderView;
            // With a start of 1000 and a clock of 1500, the field becomes 500 and 500 is returned,
            // so each call flips the meaning of the field.
            view.duration = System.currentTimeMillis() - view.duration;
            return view.duration;
        }
        return 0L;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN, and the cast requires the delegate to be an ActionDelegate.
        if (event.getAction() == 0 && (delegate != null)) {
            ((ActionDelegate) delegate).target.hintView.setVisibility(View.GONE);
        }
        // Returning false lets the touch continue to other handlers.
        return false;
    }

    public void setRecordPointLayoutListener(RecordPointLayoutListener pointLayoutListener) {
        // If recorderView is still null the listener is dropped, so recorderView must be set
        // first.
        if (this.recorderView != null) {
            this.recorderView.callback = pointLayoutListener;
        }
    }

    public void setIView2(IView2 view) {
        delegate = view;
    }
}
