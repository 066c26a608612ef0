/*
 * Holds one primary and one secondary service instance in static volatile fields, shared across
 * threads.
 */
package app.velmetro;

import androidx.annotation.RestrictTo;

import app.services.PrimaryService;
import app.services.SecondaryService;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ServiceHolder {
    public static volatile PrimaryService sharedFirst;
    public static volatile SecondaryService sharedSecond;
}
