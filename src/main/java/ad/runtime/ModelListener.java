package ad.runtime;

import android.content.Context;

import app.context.AppContextHolder;

/**
 * Gives the ad runtime the application context.
 */
public final class ModelListener {
    private ModelListener() {
    }

    public static Context getContext() {
        return AppContextHolder.Holder.instance.getAppContext();
    }
}
