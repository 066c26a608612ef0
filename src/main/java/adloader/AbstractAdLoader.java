/*
 * Abstract base for ad loaders that adds nothing to AnalyticsEvent.
 */
package adloader;

import app.analytics.AnalyticsEvent;

public abstract class AbstractAdLoader extends AnalyticsEvent {
}
