/*
 * Writes each animated value to the window holder's layout y and refreshes its layout. animating
 * becomes false on forceStop, or when stopWhenFinished is set and play time has reached the
 * duration.
 */
package app.overlay;

import android.animation.ValueAnimator;

public final class YPositionListener implements ValueAnimator.AnimatorUpdateListener {
   public final WindowHolder view;

   @Override
   public void onAnimationUpdate(final ValueAnimator animator) {
      WindowHolder v = this.view;
      int newY = ((Integer) animator.getAnimatedValue()).intValue();
      v.layoutParams.y = newY;
      v.updateLayout();
      if (v.forceStop || v.stopWhenFinished && animator.getDuration() <= animator.getCurrentPlayTime()) {
         v.animating = false;
      }
   }

   public YPositionListener(WindowHolder v) {
      this.view = v;
   }
}
