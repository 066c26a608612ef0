package app.clicker.module;

import android.app.Application;

/**
 * Supplies the application the click-data providers read their settings with.
 */
public final class AppSettingSource {
    public final Application application;

    public AppSettingSource(Application application) {
        this.application = application;
    }
}
