package app.clicker.module;

import androidx.fragment.app.Fragment;

/**
 * Supplies the fragment a ContextClickerProvider builds its clicker for; hostFragment is its
 * parent, used when fragment is null.
 */
public final class ProviderHolder {
    public final Fragment fragment;
    public final Fragment hostFragment;

    public ProviderHolder(Fragment fragment) {
        this.fragment = fragment;
        this.hostFragment = fragment != null ? fragment.getParentFragment() : null;
    }
}
