package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of itemCount short lines under a pager; the line of the current page is drawn solid and
 * follows the scroll offset.
 */
public class PagerIndicator extends View {
    public int itemCount;
    public int position;
    public float offset;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrent(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.itemCount <= 0) {
            return;
        }
        float gap = getHeight();
        float lineWidth = (getWidth() - gap * (this.itemCount - 1)) / this.itemCount;
        this.paint.setStrokeWidth(getHeight());
        this.paint.setColor(0x33000000);
        float y = getHeight() / 2f;
        for (int i = 0; i < this.itemCount; i++) {
            float x = i * (lineWidth + gap);
            canvas.drawLine(x, y, x + lineWidth, y, this.paint);
        }
        this.paint.setColor(0xFF2196F3);
        float x = (this.position + this.offset) * (lineWidth + gap);
        canvas.drawLine(x, y, x + lineWidth, y, this.paint);
    }
}
