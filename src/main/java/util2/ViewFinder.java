package util2;

import android.view.View;

import butterknife.internal.Utils;

/** View lookups for the _ViewBinding classes (ButterKnife's runtime helpers). */
public final class ViewFinder {

    /** The view with this id; throws IllegalStateException when the layout has none. */
    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /** The view with this id cast to {@code cls}; throws when it is missing or of another type. */
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** The view with this id cast to {@code cls}, or null when the layout has none. */
    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }
}
