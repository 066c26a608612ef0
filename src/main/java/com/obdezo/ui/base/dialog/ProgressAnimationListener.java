/*
 * Shares the drawable's finishing flag and rotationCount with ProgressAnimation, which reads both
 * in applyTransformation.
 */
package com.obdezo.ui.base.dialog;

import android.view.animation.Animation;

/** Moves the ring on to its next color and cycle each time the animation repeats. */
public final class ProgressAnimationListener implements Animation.AnimationListener {

  public final ProgressDrawable drawable;

  public final ProgressDrawable.Ring state;

  public ProgressAnimationListener(ProgressDrawable drawable, ProgressDrawable.Ring ring) {
    this.drawable = drawable;
    this.state = ring;
  }

  @Override
  public final void onAnimationRepeat(final Animation animation) {
    // The values reached at the end of a cycle become the next cycle's starting values, so the
    // ring continues from where it stopped.
    state.startingStartTrim = state.startTrim;
    state.startingEndTrim = state.endTrim;
    state.startingRotation = state.rotation;
    state.colorIndex = (state.colorIndex + 1) % state.colors.length;
    state.startTrim = state.endTrim;
    state.notifyChanged();
    if (drawable.finishing) {
      // Leaving the finishing phase clears the flag and sets the duration to 1333 ms. The count
      // does not advance on that repeat.
      drawable.finishing = false;
      animation.setDuration(1333);
    } else {
      // Runs 0, 1, 2, 3, 4 and then back to 0, matching the five rotation steps in
      // ProgressAnimation.
      drawable.rotationCount = (drawable.rotationCount + 1f) % 5;
    }
  }

  @Override
  public final void onAnimationEnd(final Animation animation) {
    // Do nothing.
  }

  @Override
  public final void onAnimationStart(final Animation animation) {
    drawable.rotationCount = 0;
  }
}
