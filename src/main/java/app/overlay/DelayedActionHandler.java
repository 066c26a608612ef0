/*
 * Runs one of two delayed actions, chosen by the constructor: mode 0 steps a RatingBarCustom
 * through its rating weights, and mode 1 long-clicks a view held through a weak reference.
 */
package app.overlay;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.RatingBarCustom;

import java.lang.ref.WeakReference;

public final class DelayedActionHandler extends Handler {
   public final Object target;
   public final int mode;

   public DelayedActionHandler(RatingBarCustom ratingBarCustom) {
      this.mode = 0;
      this.target = ratingBarCustom;
   }

   @Override
   public void handleMessage(final Message message) {
      switch (this.mode) {
         case 0:
            RatingBarCustom custom = (RatingBarCustom) this.target;
            // Stepping stops once the user has touched the bar. Each step shows the weight at
            // selectedIndex and schedules the next on the bar's delayHandler. With six weights,
            // the pause before index 3 is 1000 ms and every other pause is 150 ms.
            if (!custom.touched) {
               custom.rating = custom.ratingWeights[custom.selectedIndex];
               custom.updateStars(custom.rating);
               custom.selectedIndex++;
               if (custom.selectedIndex < custom.ratingWeights.length) {
                  long interval = (custom.selectedIndex == custom.ratingWeights.length / 2) ? 1000L : 150L;
                  custom.delayHandler.sendEmptyMessageDelayed(0, interval);
               }
            }
            return;
         case 1:
            // If the view has been collected, pending what-0 messages are dropped instead.
            View view = (View) ((WeakReference) this.target).get();
            if (view == null) {
               removeMessages(0);
            } else {
               view.performLongClick();
            }
            return;
         default:
      }
   }

   public DelayedActionHandler(View view) {
      this.mode = 1;
      this.target = new WeakReference(view);
   }
}
