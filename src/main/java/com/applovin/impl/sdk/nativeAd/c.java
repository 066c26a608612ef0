package com.applovin.impl.sdk.nativeAd;

import popup.ChooserPopup;

/**
 * The script row menu's host: b is the list adapter that fills and handles the menu entries.
 */
public final class c implements ChooserPopup.ChooserHost {
    public final Object b;

    public c(Object b) {
        this.b = b;
    }
}
