/*
 * Applies a running animation's value as the holder window's x position, rounded to whole pixels.
 */
package app.overlay;

import androidx.dynamicanimation.animation.DynamicAnimation;

/**
 * Moves the {@link WindowHolder} window horizontally while an animation runs.
 */
public final class WindowPositionListener implements DynamicAnimation.OnAnimationUpdateListener {
    public final WindowHolder windowHolder;

    public WindowPositionListener(WindowHolder windowHolder) {
        this.windowHolder = windowHolder;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        int dstXPos = Math.round(value);
        // An unchanged position is skipped, and no update happens while the holder's
        // flingAnimation field is non-null.
        if (this.windowHolder.layoutParams.x != dstXPos && this.windowHolder.flingAnimation == null) {
            this.windowHolder.layoutParams.x = dstXPos;
            this.windowHolder.updateWindowPosition();
        }

    }
}
