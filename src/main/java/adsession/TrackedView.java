/*
 * Records a view through a ViewRef, together with its class's canonical name and the owning client
 * context; contentUrl is always null as constructed.
 */
package adsession;

import android.view.View;

import app.ui.ref.ViewRef;
import omid.ClientContext;

public final class TrackedView {

    public final ViewRef viewRef;
    public final String className;
    public final ClientContext owner;
    public final String contentUrl;

    public TrackedView(View view, ClientContext owner) {
        viewRef = new ViewRef(view);

        Class<?> clazz = view.getClass();
        // getCanonicalName returns null for anonymous and local classes, so className can be null.
        className = clazz.getCanonicalName();

        this.owner = owner;

        contentUrl = null;
    }
}
