/*
 * View pager whose swiping can be switched off. When enableScroll is false, it neither intercepts
 * nor handles touches. Exceptions from the pager's own handling are caught and logged.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomPager extends ViewPager {
    public boolean enableScroll;

    public CustomPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            // Short-circuit: when disabled, the superclass is never asked, so child views receive
            // the gestures.
            return (this.enableScroll && super.onInterceptTouchEvent(motionEvent));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            return (this.enableScroll && super.onTouchEvent(motionEvent));
        } catch (Exception exception) {
            exception.printStackTrace();
            // Unlike the intercept path, a failure here reports the event as consumed.
            return true;
        }
    }

    public void setEnableScroll(boolean z) {
        this.enableScroll = z;
    }
}
