package app.device;

/**
 * Device values cached for reports: the lower-cased brand.
 */
public final class DeviceInfo {
    public static String brand;
}
