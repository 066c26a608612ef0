package settings;

import java.io.File;

/**
 * Where the crash reporting settings are kept.
 */
public final class SettingsContext {
    public final File cacheDir;

    public SettingsContext(File cacheDir) {
        this.cacheDir = cacheDir;
    }
}
