package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.skin.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.concurrent.futures.a_2;

/**
 * Draws its drawable rotated about the drawable's center, animating toward targetDegree on each
 * frame.
 */
public class RotateImageView extends AppCompatImageView {
    public int startRotation;

    public long startTime;

    public Rect bounds;

    public Drawable drawable;
    public int rotation;
    public final boolean rotating = true;
    public int targetDegree;

    public RotateImageView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.startTime = 0L;
        this.startRotation = 0;
        this.targetDegree = 0;
        this.rotation = 0;
    }

    /**
     * Normalizes the angle: 370 becomes 10 and -30 becomes 330. Then it restarts the animation
     * from the current rotation.
     */
    private void setRotateDegree(int i) {
        if (i >= 0) {
            i %= 360;
        } else {
            i = (i % 360) + 360;
        }
        this.targetDegree = i;
        if (this.rotating) {
            this.startRotation = this.rotation;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Drawable and bounds are read again on every draw.
        this.drawable = getDrawable();
        if (this.drawable == null) {
            return;
        }
        this.bounds = this.drawable.getBounds();
        Rect rect = this.bounds;
        int drawableWidth = rect.right - rect.left;
        int drawableHeight = rect.bottom - rect.top;
        // Nothing is drawn for a zero-width or zero-height drawable.
        if (drawableWidth == 0 || drawableHeight == 0) {
            return;
        }
        if (this.rotating) {
            // Elapsed time since the last setRotateDegree. Its absolute value is used below.
            int elapsedMillis = (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
            int angle = a_2.a(elapsedMillis <= 0 ? -elapsedMillis : elapsedMillis, 60, 1000, this.startRotation);
            if (angle >= 0) {
                angle %= 360;
            } else {
                angle = (angle % 360) + 360;
            }
            this.rotation = angle;
            // rotating is always true, so every frame schedules another one.
            invalidate(); // 重绘
        }
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int width = (getWidth() - paddingLeft) - paddingRight;
        int height = (getHeight() - paddingTop) - paddingBottom;
        int saveCount = canvas.save();
        // Shrinks only when the padded content area is smaller than the drawable. A 100x200
        // content area with a 200x200 drawable scales by 0.5.
        if (getScaleType() == ImageView.ScaleType.FIT_CENTER && (width < drawableWidth || height < drawableHeight)) {
            float f = width;
            float f2 = height;
            float min = Math.min(f / drawableWidth, f2 / drawableHeight);
            canvas.scale(min, min, f / 2.0f, f2 / 2.0f);
        }
        // Moves the origin to the content center, rotates, then shifts back by half the drawable
        // size so rotation is about the drawable's center.
        canvas.translate((width / 2) + paddingLeft, (height / 2) + paddingTop);
        canvas.rotate(this.rotation);
        canvas.translate((-drawableWidth) / 2, (-drawableHeight) / 2);
        this.drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }


    public int getTargetDegree() {
        return this.targetDegree;
    }
}
