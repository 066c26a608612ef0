/*
 * Calls onTimeout on a RalsaVioLoader while holding its lock2, so it never overlaps other code
 * synchronized on that lock.
 */
package ad.runtime;

import app.ads.pool.RalsaVioLoader;

public final class ServiceSyncTask implements Runnable {
    public final RalsaVioLoader service;

    @Override
    public final void run() {
        RalsaVioLoader loader = this.service;
        synchronized(loader.lock2) {
            loader.onTimeout();
        }
    }

    public ServiceSyncTask(RalsaVioLoader service) {
        this.service = service;
    }
}
