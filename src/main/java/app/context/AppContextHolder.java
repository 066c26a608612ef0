/*
 * Keeps a process-wide holder that finds the Application without being handed one. It invokes a
 * static no-argument method on a class looked up by name and caches the result in a SoftReference.
 * getContext and getAppContext both return that application's context, and the lookup repeats
 * whenever the cache is empty or has been cleared.
 */
package app.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.obdezo.studio.encode_lib.DecodeUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public final class AppContextHolder {
    public SoftReference<Application> applicationRef = null;
    public WeakReference<Activity> activityRef = null;

    /**
     * Initialization-on-demand holder: the singleton is created when Holder is first touched, and
     * instance and INSTANCE name the same object.
     */
    public static final class Holder {
        public static final AppContextHolder instance = new AppContextHolder();
        public static final AppContextHolder INSTANCE = instance;
    }

    public final Context getContext() {
        return getAppContext();
    }

    public final Context getAppContext() {
        // The cache is rebuilt both on the first call and after the garbage collector clears the
        // soft reference.
        if (this.applicationRef == null || this.applicationRef.get() == null) {
            Application application = null;
            Application application2 = null;
            // Look up the application instance reflectively, trying a second source if the first fails
            try {
                application2 = (Application) Class.forName(DecodeUtils.decode("")).getMethod(DecodeUtils.decode("")).invoke(null);
            } catch (Exception e) {
                DecodeUtils.decode("");
            }
            // The second lookup runs only when the first yielded null or threw. If both fail, null
            // is cached and the next call repeats the lookup.
            if (application2 == null) {
                try {
                    application = (Application) Class.forName(DecodeUtils.decode("")).getMethod(DecodeUtils.decode("")).invoke(null);
                } catch (Exception e2) {
                    DecodeUtils.decode("");
                    application = application2;
                }
            } else {
                application = application2;
            }
            this.applicationRef = new SoftReference<>(application);
        }
        // Returns getApplicationContext of the cached Application, not the Application itself.
        return this.applicationRef.get().getApplicationContext();
    }
}
