package app.clicker.module;

import android.app.Activity;

/**
 * Supplies the activity an ActivityDependencyFactory is built for.
 */
public final class ActivityDelegate {
    public final Activity activity;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
    }
}
