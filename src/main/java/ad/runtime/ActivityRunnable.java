/*
 * Defers a rewarded-ad show: when run, it passes the stored activity to whatever strategy
 * RewardedStrategyHolder currently returns.
 */
package ad.runtime;

import android.app.Activity;

import app.ad.rewarded2.RewardedStrategyHolder;

public final class ActivityRunnable implements Runnable {
   public final Activity activity;

   public ActivityRunnable(Activity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      RewardedStrategyHolder.getStrategy().show(this.activity);
   }
}
