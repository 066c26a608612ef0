/*
 * Foreground listener that tries to fetch PerfComponent from the app initializer. If that throws
 * IllegalStateException, it logs a warning that performance metrics will not be collected, instead
 * of failing.
 */
package app.perf;

import appcore.AppInitializer;

import metrics.ForegroundMonitor;

import perflog.Logger2;

public final class FirebaseAppInitCallback implements ForegroundMonitor.Listener {
    public static final Logger2 logger = Logger2.getInstance();

    @Override
    public final void initIfNeeded() {
        try {
            Logger2 componentLogger = PerfComponent.logger;
            PerfComponent component = AppInitializer.getInstance().get(PerfComponent.class);
        } catch (IllegalStateException e) {
            Object[] args = new Object[]{e};
            logger.warn("FirebaseApp is not initialized. Firebase Performance will not be collecting any performance metrics until initialized. %s", args);
        }
    }
}
