package com.obdezo.ui.base.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * The spinning ring of {@link CircularProgressBar}: an arc whose ends ({@link Ring#startTrim},
 * {@link Ring#endTrim}, fractions of a turn) are moved by {@link ProgressAnimation} while the whole
 * drawable turns by {@link #rotation} degrees.
 */
public final class ProgressDrawable extends Drawable implements Animatable {

    public static final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    public static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    private static final int CYCLE_DURATION = 1333;

    public final View parent;
    public final Ring ring;
    public final Animation animation;

    /** Degrees the whole ring is turned by. */
    public float rotation;
    /** Completed cycles, 0..4. */
    public float rotationCount;
    /** True while the arc closes before a restart. */
    public boolean finishing;

    private double width;
    private double height;

    public ProgressDrawable(Context context, View parent) {
        this.parent = parent;
        this.ring = new Ring(this);
        this.animation = new ProgressAnimation(this, ring);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new ProgressAnimationListener(this, ring));
    }

    /** Size of the drawable, radius of the ring's center line and the stroke width, in px. */
    public void setSizeParameters(double width, double height, double centerRadius, double strokeWidth,
                                  float arrowWidth, float arrowHeight) {
        this.width = width;
        this.height = height;
        ring.strokeWidth = (float) strokeWidth;
        ring.centerRadius = centerRadius;
        ring.paint.setStrokeWidth((float) strokeWidth);
        double minEdge = Math.min(width, height);
        if (centerRadius <= 0 || minEdge < 0) {
            ring.strokeInset = (float) Math.ceil(strokeWidth / 2.0);
        } else {
            ring.strokeInset = (float) (minEdge / 2.0 - centerRadius);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) width;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) height;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int saveCount = canvas.save();
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        ring.draw(canvas, bounds);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        ring.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return ring.alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ring.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return animation.hasStarted() && !animation.hasEnded();
    }

    /** Starts spinning; an arc that is still open is closed first. */
    @Override
    public void start() {
        animation.reset();
        ring.storeOriginals();
        if (ring.endTrim != ring.startTrim) {
            finishing = true;
            animation.setDuration(CYCLE_DURATION / 2);
        } else {
            ring.colorIndex = 0;
            ring.resetOriginals();
            animation.setDuration(CYCLE_DURATION);
        }
        parent.startAnimation(animation);
    }

    @Override
    public void stop() {
        parent.clearAnimation();
        rotation = 0f;
        ring.colorIndex = 0;
        ring.resetOriginals();
        invalidateSelf();
    }

    /** State of the arc that is drawn. */
    public static final class Ring {
        private final Drawable owner;
        private final RectF arcBounds = new RectF();
        final Paint paint = new Paint();
        final Paint backgroundPaint = new Paint();

        public float startTrim;
        public float endTrim;
        /** Extra turn of the arc, as a fraction of a full turn. */
        public float rotation;
        public float startingStartTrim;
        public float startingEndTrim;
        public float startingRotation;
        public float strokeWidth = 5f;
        public double centerRadius;
        float strokeInset = 2.5f;
        public int[] colors = new int[]{0xFF000000};
        public int colorIndex;
        public int backgroundColor;
        public int alpha = 255;

        Ring(Drawable owner) {
            this.owner = owner;
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setStyle(Paint.Style.STROKE);
        }

        public void notifyChanged() {
            owner.invalidateSelf();
        }

        void storeOriginals() {
            startingStartTrim = startTrim;
            startingEndTrim = endTrim;
            startingRotation = rotation;
        }

        void resetOriginals() {
            startingStartTrim = 0f;
            startingEndTrim = 0f;
            startingRotation = 0f;
            startTrim = 0f;
            endTrim = 0f;
            rotation = 0f;
        }

        void draw(Canvas canvas, Rect bounds) {
            arcBounds.set(bounds);
            arcBounds.inset(strokeInset, strokeInset);
            if (backgroundColor != 0) {
                backgroundPaint.setColor(backgroundColor);
                backgroundPaint.setStrokeWidth(strokeWidth);
                canvas.drawArc(arcBounds, 0f, 360f, false, backgroundPaint);
            }
            float startAngle = (startTrim + rotation) * 360f;
            float sweepAngle = (endTrim - startTrim) * 360f;
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(colors[colorIndex]);
            paint.setAlpha(alpha);
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
        }
    }
}
