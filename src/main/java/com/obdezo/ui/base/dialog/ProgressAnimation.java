/*
 * Animates one indeterminate cycle of the ring. The trims and rotation start from the values
 * ProgressAnimationListener records at each repeat. While the drawable is finishing, only the
 * start trim and the rotation change. Otherwise both trims, the ring rotation and the drawable's
 * overall rotation all advance.
 */
package com.obdezo.ui.base.dialog;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the trims and rotation of the drawable's ring.
 */
public final class ProgressAnimation extends Animation {

  public final ProgressDrawable drawable;
  public final ProgressDrawable.Ring state;

  public ProgressAnimation(ProgressDrawable drawable, ProgressDrawable.Ring ring) {
    this.drawable = drawable;
    this.state = ring;
  }

  @Override
  public final void applyTransformation(final float interpolatedTime, final Transformation t) {
    if (drawable.finishing) {
      // The target is the next whole number above startingRotation / 0.8. For example,
      // startingRotation 1.0 gives floor(1.25) + 1 = 2.
      final float minSweepRad = (float) (Math.floor(state.startingRotation / 0.8F) + 1f);
      state.startTrim = androidx.appcompat.graphics.drawable.a_2.a(state.startingEndTrim, state.startingStartTrim, interpolatedTime, state.startingStartTrim);
      state.notifyChanged();
      state.rotation = androidx.appcompat.graphics.drawable.a_2.a(minSweepRad, state.startingRotation, interpolatedTime, state.startingRotation);
      state.notifyChanged();
    } else {
      final float rotation = (float) Math.toRadians(state.strokeWidth / (state.centerRadius * 2 * Math.PI));
      final float endTrim = androidx.appcompat.graphics.drawable.a_2.a(0.8F, rotation,
              ProgressDrawable.DECELERATE_INTERPOLATOR.getInterpolation(interpolatedTime), state.startingEndTrim);
      // For example, startingStartTrim 0.2 with an accelerated time of 0.5 gives 0.2 + 0.4 = 0.6.
      final float startTrim = ProgressDrawable.ACCELERATE_INTERPOLATOR.getInterpolation(interpolatedTime) * 0.8F + state.startingStartTrim;
      state.endTrim = Math.abs(endTrim - startTrim) >= 1.0F ? 0.5F + startTrim : endTrim;
      state.notifyChanged();

      state.startTrim = startTrim;
      state.notifyChanged();

      state.rotation = 0.25f * interpolatedTime + state.startingRotation;
      state.notifyChanged();

      // Each cycle adds 144 degrees on top of rotationCount / 5 * 720, so consecutive cycles join
      // end to end. Count 2 at time 1 gives 144 + 288 = 432, the same as count 3 at time 0, and
      // count 4 ends at 720, a full turn, before wrapping to 0.
      drawable.rotation = interpolatedTime * 144.0F + drawable.rotationCount / 5.0F * 720.0F;
      drawable.invalidateSelf();
      // Stops the animation once the host view has no parent.
      if (drawable.parent.getParent() == null) {
        drawable.stop();
      }
    }
  }
}
