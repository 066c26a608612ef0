/*
 * TextView that can toggle synthetic bold on its paint; drawing is left entirely to TextView.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomerTextView extends TextView {

    public CustomerTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * No invalidate is issued here, so the change shows on the next redraw.
     */
    public void setFakeBold(boolean fake) {
        getPaint().setFakeBoldText(fake);
    }
}
