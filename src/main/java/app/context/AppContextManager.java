package app.context;

import android.content.Context;

/**
 * Keeps the application context for the bid dispatch.
 */
public final class AppContextManager {
    public Context context;

    public void init() {
        if (context == null) {
            context = app.context.AppContextHolder.Holder.instance.getAppContext();
        }
    }

    public static final class AppContextHolder {
        public static final AppContextManager sInstance = new AppContextManager();
    }
}
