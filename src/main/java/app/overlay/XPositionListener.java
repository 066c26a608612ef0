/*
 * Writes each animated value to the window holder's layout x and refreshes its layout. animating
 * becomes false on forceStop, or when stopWhenFinished is set and play time has reached the
 * duration.
 */
package app.overlay;

import android.animation.ValueAnimator;

public final class XPositionListener implements ValueAnimator.AnimatorUpdateListener {
   public final WindowHolder view;

   public XPositionListener(WindowHolder v) {
      this.view = v;
   }

   @Override
   public void onAnimationUpdate(final ValueAnimator animator) {
      WindowHolder v = this.view;
      int newX = ((Integer) animator.getAnimatedValue()).intValue();
      v.layoutParams.x = newX;
      v.updateLayout();
      if (v.forceStop || v.stopWhenFinished && animator.getDuration() <= animator.getCurrentPlayTime()) {
         v.animating = false;
      }
   }
}
