package app.overlay;

import android.view.View;

/**
 * The DialogStartView most recently created, which a FullScreenDialog binds its dismissal to.
 */
public final class StartViewHolder {
    public static View startView;

    private StartViewHolder() {
    }
}
