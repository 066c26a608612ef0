// Stand-in for Lottie's LottieDrawable (no rendering: it runs the animation's progress on a ValueAnimator, field b), with the R8 names the project calls.
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class LottieDrawable extends Drawable {
    /** The progress animator (0 to 1 over the composition's duration). */
    public final ValueAnimator b = ValueAnimator.ofFloat(0f, 1f);

    LottieDrawable() {
        b.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidateSelf();
            }
        });
    }

    /** pauseAnimation(). */
    public void i() {
        b.pause();
    }

    /** resumeAnimation(): resumes a paused animation, or plays it from the start. */
    public void j() {
        if (b.isPaused()) {
            b.resume();
        } else if (!b.isRunning()) {
            b.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
