/*
 * Moves the point window's x to each rounded animation value and relayouts it. Frames are skipped
 * while dragState is set or when the x value has not changed.
 */
package app.overlay;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class PinchXListener implements DynamicAnimation.OnAnimationUpdateListener
{
  public final WindowHolder pinchHandle;

  public PinchXListener(WindowHolder pinchHandle) {

    this.pinchHandle = pinchHandle;
  }

  @Override
  public final void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {

    int newX = Math.round(value);
    if (pinchHandle.windowParams.x != newX && pinchHandle.dragState == null) {
      pinchHandle.windowParams.x = newX;
      pinchHandle.updateWindowLayout();
    }
  }
}
