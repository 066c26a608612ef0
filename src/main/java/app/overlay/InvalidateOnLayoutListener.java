/*
 * Redraws the given view each time the observed view tree finishes a layout pass.
 */
package app.overlay;

import android.view.View;
import android.view.ViewTreeObserver;

public final class InvalidateOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  public final View view;

  public InvalidateOnLayoutListener(View view) {

    this.view = view;
  }

  @Override
  public final void onGlobalLayout() {

    view.invalidate();
  }
}
