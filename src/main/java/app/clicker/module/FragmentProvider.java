package app.clicker.module;

import android.view.View;

/**
 * Supplies the view a FragmentDependencyFactory is built for.
 */
public final class FragmentProvider {
    public final View view;

    public FragmentProvider(View view) {
        this.view = view;
    }
}
