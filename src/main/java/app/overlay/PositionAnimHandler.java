/*
 * Moves a view toward targetX and targetY with an overshooting ease. Each message positions the
 * view and reposts itself 10 ms later, so the loop runs until removeMessages(1) is called or the
 * view is collected. A message with arg1 1 restarts the curve from the view's current translation,
 * and reposts carry arg1 2. Targets can change while the loop runs and take effect on the next
 * tick.
 */
package app.overlay;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

public final class PositionAnimHandler extends Handler {
   public final WeakReference<LinearLayout> layoutRef;
   public float startTranslationX;
   public float startTranslationY;
   public float targetY;
   public float targetX;
   /**
    * Limits applied to the targets before interpolation.
    */
   public final Rect bounds = new Rect();
   private long startTime;

   public PositionAnimHandler(LinearLayout containerLayout) {
      this.layoutRef = new WeakReference<>(containerLayout);
   }

   @Override
   public void handleMessage(Message msg) {
      View viewToAnimate = this.layoutRef.get();
      if (viewToAnimate == null) {
         removeMessages(1);
         return;
      }
      int messageType = msg.what;

      if (msg.arg1 == 1) {
         this.startTranslationX = viewToAnimate.getTranslationX();
         this.startTranslationY = viewToAnimate.getTranslationY();
         this.startTime = SystemClock.uptimeMillis();
      }

      long currentTime = SystemClock.uptimeMillis();
      long animationDuration = 300L;
      // Progress runs from 0 to 1 over 300 ms and then stays at 1, so afterwards the view sits on
      // the target and follows any new one at once.
      double progress = Math.min((currentTime - this.startTime) / (float) animationDuration, 1.0f);
      double offset;

      // The piecewise factor is 0 at progress 0 and about 1.098 at 0.4, where both pieces meet. It
      // then eases back to exactly 1 at progress 1, because 0.417 − 0.341 is 0.076. The view
      // therefore overshoots by about 10 % near 120 ms and settles at 300 ms.
      if (progress <= 0.4) {
         double adjustedProgress = 8.0564 * progress - 1.5707963267948966;
         offset = Math.sin(adjustedProgress) * 0.55;
         offset += 0.55;
      } else {
         offset = 4.0 * Math.pow((0.417 * progress) - 0.341, 2.0);
         offset -= (4.0 * Math.pow(0.07599999999999996, 2.0));
         offset += 1.0;
      }

      float positionFactor = (float) offset;
      float currentTranslationX = this.startTranslationX;
      float currentTranslationY = this.startTranslationY;

      int clampedX = Math.min(this.bounds.right, Math.max(this.bounds.left, (int) this.targetX));
      int clampedY = Math.min(this.bounds.bottom, Math.max(this.bounds.top, (int) this.targetY));

      float newX = currentTranslationX + (positionFactor * (clampedX - currentTranslationX));
      float newY = currentTranslationY + (positionFactor * (clampedY - currentTranslationY));

      viewToAnimate.setX((int) newX);
      viewToAnimate.setY((int) newY);

      Message nextMsg = Message.obtain();
      nextMsg.what = messageType;
      nextMsg.arg1 = 2;
      sendMessageAtTime(nextMsg, SystemClock.uptimeMillis() + 10);
   }
}
