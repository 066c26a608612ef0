/*
 * Moves the point window's y to each rounded animation value and relayouts it. Frames are skipped
 * while dragState is set or when the y value has not changed.
 */
package app.overlay;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class PinchYListener implements DynamicAnimation.OnAnimationUpdateListener
{
  public final WindowHolder pinchHandle;

  public PinchYListener(WindowHolder pinchHandle) {

    this.pinchHandle = pinchHandle;
  }

  @Override
  public final void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {

    int newY = Math.round(value);
    if (pinchHandle.windowParams.y != newY && pinchHandle.dragState == null) {
      pinchHandle.windowParams.y = newY;
      pinchHandle.updateWindowLayout();
    }
  }
}
