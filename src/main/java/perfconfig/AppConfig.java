package perfconfig;

import android.content.Context;

/**
 * Performance monitoring configuration: whether collection is on, and the store its values are
 * read from.
 */
public final class AppConfig {
    public static final Settings settings = new Settings();
    private static volatile AppConfig instance;

    public final Store store = new Store();

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public static final class Settings {
        public volatile boolean enabled;
    }

    /** Reads values from the app's context once it is set. */
    public static final class Store {
        public volatile Context context;

        public void setContext(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
