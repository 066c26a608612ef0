/*
 * Deferred task that asks the strategy current at run time to refresh its banner with the stored
 * context.
 */
package app.adcache;

import android.content.Context;

import ad.strategy.AdStrategyManager;

public final class ContextRefreshRunnable implements Runnable {
    public final Context context;

    public ContextRefreshRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        AdStrategyManager.getStrategy().refreshBanner(this.context);
    }
}
