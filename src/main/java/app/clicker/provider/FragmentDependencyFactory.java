/*
 * Couples a fragment provider with a click-data provider in two final fields set by the
 * constructor; it holds state only and does no work.
 */
package app.clicker.provider;

import app.clicker.module.FragmentProvider;

public final class FragmentDependencyFactory {

    public final FragmentProvider fragmentProvider;
    public final ClickDataProvider clickDataProvider;

    public FragmentDependencyFactory(FragmentProvider fragmentProvider, ClickDataProvider clickDataProvider) {
        this.fragmentProvider = fragmentProvider;
        this.clickDataProvider = clickDataProvider;
    }
}
