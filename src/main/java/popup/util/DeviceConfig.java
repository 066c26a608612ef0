package popup.util;

import android.os.Build;

import java.util.Locale;

/**
 * The device's brand, for the brand-specific workarounds of the popups.
 */
public final class DeviceConfig {
    /** Brands that need a workaround; index 0 is the one whose Android 8 "Y" models move the keyboard. */
    public static final String[] BRANDS = {"vivo"};

    private static DeviceConfig current;

    /** The manufacturer, in lower case. */
    public final String name;

    private DeviceConfig(String name) {
        this.name = name;
    }

    public static DeviceConfig getCurrent() {
        if (current == null) {
            current = new DeviceConfig(Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT));
        }
        return current;
    }
}
