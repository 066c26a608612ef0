/*
 * Locks the shared TickerManager on each run and starts a new thread for every non-null session in
 * its sessions list, each running a UsageCounterTask for that session; TimeTickerReceiver creates
 * and starts this task.
 */
package com.adsdk.base.main.admanager.ticker;

import java.util.ArrayList;

import ticker.TickerManager;

import usage.UsageCounterTask;

public final class TickerTask implements Runnable {
    public final TickerManager manager;

    @Override
    public final void run() {
        // Synchronizing on the manager keeps out other code that locks the same manager while the
        // list is iterated.
        synchronized (manager) {
            for (TickerManager.UsageSession session : (ArrayList<TickerManager.UsageSession>) manager.sessions) {
                if (session == null) continue;
                System.currentTimeMillis();
                new Thread(
                        new UsageCounterTask(
                                session
                        )
                ).start();
            }
        }
    }

    public TickerTask(TickerManager manager) {
        this.manager = manager;
    }
}
