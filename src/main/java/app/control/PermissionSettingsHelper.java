package app.control;

/**
 * Owner of a running or demo panel that panel actions report to: ServiceRunningView for the
 * overlay, CustomClickerActivity for the customisation screen.
 */
public interface PermissionSettingsHelper {
}
