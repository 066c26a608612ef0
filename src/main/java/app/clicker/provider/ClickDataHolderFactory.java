/*
 * Pairs a holder provider with a click-data provider in two final fields, set once by the
 * constructor, with no behaviour of its own.
 */
package app.clicker.provider;

import app.clicker.module.HolderProvider;

public final class ClickDataHolderFactory {

    public final HolderProvider holderProvider;
    public final ClickDataProvider clickDataProvider;

    public ClickDataHolderFactory(HolderProvider holderProvider, ClickDataProvider clickDataProvider) {
        this.holderProvider = holderProvider;
        this.clickDataProvider = clickDataProvider;
    }
}
