/*
 * Returns true as soon as any one of three DeviceUtils2 device-vendor checks matches.
 */
package app.permission;

import app.guide.DeviceUtils2;

public final class FeatureChecks {

    public static final boolean isAnyFeatureEnabled() {
        return DeviceUtils2.isVivoDevice() || DeviceUtils2.isHuaweiDevice() || DeviceUtils2.isXiaomiDevice();
    }
}
