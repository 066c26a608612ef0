package omid;

import app.ui.ref.ViewRef;
import publisher.AdSessionWrapper;

/**
 * An ad view under measurement and its session.
 */
public final class TrackedAdView {
    public final ViewRef viewRef;
    public final AdSessionWrapper sessionWrapper;

    public TrackedAdView(ViewRef viewRef, AdSessionWrapper sessionWrapper) {
        this.viewRef = viewRef;
        this.sessionWrapper = sessionWrapper;
    }
}
