package dialog;

/**
 * Horizontal alignment of a dialog's text: start, center or end (read from a theme attribute by
 * ThemeUtils.resolveAlignment). Not the same type as app.control.PermissionSettingsHelper.
 */
public enum PermissionSettingsHelper {
    START,
    CENTER,
    END
}
