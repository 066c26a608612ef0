/*
 * Copies each y value from a DynamicAnimation into the overlay window's layout params, rounding it
 * and applying the layout only when it changed.
 */
package app.overlay;

import android.view.WindowManager;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class OverlayYUpdateListener implements androidx.dynamicanimation.animation.DynamicAnimation.OnAnimationUpdateListener {
    public final WindowHolder window;

    public OverlayYUpdateListener(WindowHolder holder) {
        this.window = holder;
    }
    @Override
    public final void onAnimationUpdate(DynamicAnimation animation, float y, float velocityY) {
        int newY = Math.round(y);
        WindowHolder holder = this.window;
        WindowManager.LayoutParams attributes = holder.params;


        if (attributes.y != newY) {
            // Skipped while the holder has an animator, so this listener does not write y at the
            // same time.
            if (this.window.animator == null) {
                attributes.y = newY;
                holder.applyLayout();
            }
        }
    }
}
