package appcore;

import android.content.Context;

/**
 * The app-wide component container, set up once from Application.onCreate. getInstance throws
 * IllegalStateException until then. No component is registered with it in this build, so get
 * finds none.
 */
public final class AppInitializer {
    private static final Object LOCK = new Object();
    private static AppInitializer instance;

    public final Context context;

    private AppInitializer(Context context) {
        this.context = context;
    }

    public static AppInitializer initialize(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                Context appContext = context.getApplicationContext();
                instance = new AppInitializer(appContext != null ? appContext : context);
            }
            return instance;
        }
    }

    public static AppInitializer getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                throw new IllegalStateException("Default AppInitializer is not initialized in this process. Make sure to call AppInitializer.initialize(Context) first.");
            }
            return instance;
        }
    }

    /** Fails when called before initialize. */
    public void ensureReady() {
        getInstance();
    }

    public <T> T get(Class<T> type) {
        return null;
    }
}
