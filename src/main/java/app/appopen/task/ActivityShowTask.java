/*
 * Runnable that asks the current StrategyProvider strategy to load an ad for the held activity.
 * AppOpenCache.show runs it on AsyncExecutor after showing the strategy's cached ad.
 */
package app.appopen.task;

import android.app.Activity;

import app.strategy2.StrategyProvider;

public final class ActivityShowTask implements Runnable {
    public final Activity activity;

    public ActivityShowTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StrategyProvider.getStrategy().loadAd(activity);
    }
}
