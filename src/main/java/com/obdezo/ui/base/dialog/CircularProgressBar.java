/*
 * Draws a circular progress indicator in two modes. In determinate mode, dispatchDraw paints a
 * background ring plus a clockwise arc sized by progress over max, inside bounds set in onMeasure.
 * In indeterminate mode that stroke is skipped; instead a child ImageView shows an animated
 * ProgressDrawable whose size is set in onLayout. Colors, stroke width, cap and fill come from XML
 * attributes read through the RStyleable indices, with built-in values when no attributes are
 * given.
 */
package com.obdezo.ui.base.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import app.overlay.ArgChecks;

/**
 * {@link CircularProgressBar} as the name suggests shows a circular progress bar.
 */
public class CircularProgressBar extends FrameLayout {

    /**
     * Not final, unlike the other colors, because setProgressColor replaces it.
     */
    @ColorInt
    public int progressColor;
    @ColorInt
    public final int backgroundColor;
    @ColorInt
    public final int fillColor;
    public final int strokeWidth;

    public final Paint strokePaint;
    public final Paint fillPaint;
    public final RectF arcBounds;

    public final ProgressDrawable indeterminateDrawable;
    /**
     * setMax keeps this at least 1, and setProgress keeps progress within 0..max.
     */
    public int max =100;
    public int progress= 0;
    public boolean indeterminate = false;

    public final ImageView imageView;
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Local only: the cap is applied to strokePaint below and is not stored.
        boolean strokeCapRounded;
        if (attrs != null) {
            // get styled attributes
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, RStyleable.CircularProgressBar, 0, 0);
            try {
                progressColor = styledAttrs.getColor(RStyleable.CircularProgressBar_cpb_strokeProgressColor, 0xFF3A82BA);
                // Without an explicit background color, the track uses the progress color's RGB at
                // alpha 48 out of 255, so any custom progress color gets a matching faint track.
                if (styledAttrs.hasValue(RStyleable.CircularProgressBar_cpb_strokeBackgroundColor)) {
                    backgroundColor = styledAttrs.getColor(RStyleable.CircularProgressBar_cpb_strokeBackgroundColor, 0x6451B0F9);
                } else {
                    backgroundColor = Color.argb(48, Color.red(progressColor), Color.green(progressColor), Color.blue(progressColor));
                }
                strokeWidth = styledAttrs.getDimensionPixelSize(RStyleable.CircularProgressBar_cpb_stokeThickness, ArgChecks.dpToPx(context, 3));
                strokeCapRounded = styledAttrs.getBoolean(RStyleable.CircularProgressBar_cpb_stokeCapRounded, false);
                fillColor = styledAttrs.getColor(RStyleable.CircularProgressBar_cpb_fillColor, Color.TRANSPARENT);
            } finally {
                // don't forget to recycle
                styledAttrs.recycle();
            }
        } else {
            // Both branches must assign every final field. Here progressColor, strokeWidth and
            // fillColor match the attribute defaults above.
            progressColor = 0xFF3A82BA;
            backgroundColor = 0x6451B0F9;
            strokeWidth = ArgChecks.dpToPx(context, 3);
            fillColor = Color.TRANSPARENT;
            strokeCapRounded = false;
        }

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        if (strokeCapRounded) {
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
        }

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);

        arcBounds = new RectF();

        imageView = new ImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        addView(imageView);

        // The ring gets a single-color list, so when the animation cycles the color index it stays
        // at 0.
        indeterminateDrawable = new ProgressDrawable(getContext(), this);
        ProgressDrawable.Ring ring = indeterminateDrawable.ring;
        ring.backgroundColor = backgroundColor;
        ring.colors = new int[]{progressColor};
        ring.colorIndex = 0;
        imageView.setImageDrawable(indeterminateDrawable);
        // Stays hidden until setIndeterminate(true) shows it and starts the animation.
        imageView.setVisibility(GONE);

        imageView.setLayerType(LAYER_TYPE_HARDWARE, null);
    }


    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children draw first, so the fill and the determinate ring paint over the ImageView.
        super.dispatchDraw(canvas);

        if (fillColor != Color.TRANSPARENT) {
            fillPaint.setColor(fillColor);
            canvas.drawOval(arcBounds, fillPaint);
        }

        if (!indeterminate) {
            strokePaint.setColor(backgroundColor);
            canvas.drawOval(arcBounds, strokePaint);

            strokePaint.setColor(progressColor);
            // The arc starts at -90 degrees (the top) and sweeps clockwise. For example, progress
            // 25 with max 100 gives 25 * 360 / 100 = 90 degrees, a quarter ring.
            canvas.drawArc(arcBounds, -90, progress * 360.0F / max, false, strokePaint);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        if (indeterminateDrawable != null) {
            indeterminateDrawable.stop();
            indeterminateDrawable.setVisible(false, false);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Uses the smaller side so the ring fits a square, and a side of 0 falls back to 50 dp.
        // The centre radius leaves room for two strokes: side 100 with strokeWidth 6 gives (100 -
        // 12) / 2 = 44.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (side <= 0) {
            side = ArgChecks.dpToPx(getContext(), 50);
        }

        final double radius = side;
        indeterminateDrawable.setSizeParameters(radius, radius, (radius - 2 * strokeWidth) / 2, strokeWidth, strokeWidth * 4, 2 * strokeWidth);
        indeterminateDrawable.ring.alpha = 255;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A stroke is centred on its path, so the oval is inset by half the stroke width on each
        // side. With strokeWidth 6 on a 100 x 100 view, the bounds run from 3 to 97. Integer
        // division drops the half pixel for odd widths.
        arcBounds.set(strokeWidth / 2, strokeWidth / 2, getMeasuredWidth() - strokeWidth / 2, getMeasuredHeight() - strokeWidth / 2);
    }

    /**
     * Acts only when the mode actually changes, so repeated calls do not restart the animation.
     */
    public synchronized void setIndeterminate(boolean indeterminate) {
        if (indeterminate != this.indeterminate) {
            this.indeterminate = indeterminate;

            if (indeterminate) {
                imageView.setVisibility(VISIBLE);
                indeterminateDrawable.start();
            } else {
                imageView.setVisibility(GONE);
                indeterminateDrawable.stop();
            }
            invalidate();
        }
    }


    public void setMax(int max) {
        if (this.max != max) {
            // At least 1, so the sweep in dispatchDraw never divides by zero. The early check
            // compares the raw argument.
            this.max = Math.max(1, max);
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        if (this.progress != progress) {
            // Clamped to 0..max. With max 100, setProgress(150) stores 100 and setProgress(-5)
            // stores 0.
            this.progress = Math.min(Math.max(0, progress), max);
            invalidate();
        }
    }

    public void setProgressColor(@ColorInt int progressColor) {
        this.progressColor = progressColor;
        // The ring is updated too, so the indeterminate animation uses the same color.
        // backgroundColor is final and keeps its original value.
        ProgressDrawable.Ring ring = indeterminateDrawable.ring;
        ring.colors = new int[]{progressColor};
        ring.colorIndex = 0;
        invalidate();
    }

    public void setStrokeCapRounded(boolean capRounded) {
        // There is no invalidate here, so the new cap appears at the next draw.
        if (capRounded) {
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Becoming visible only marks the drawable visible. The animation is started by
        // setIndeterminate, not here.
        if (indeterminateDrawable != null) {
            indeterminateDrawable.setVisible(visibility == VISIBLE, false);
            if (visibility != VISIBLE) {
                indeterminateDrawable.stop();
            }
        }
    }
}
