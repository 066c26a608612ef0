/*
 * RxJava error consumer whose accept does nothing, so when used as an onError handler it discards
 * every Throwable.
 */
package com.obdezo.ui.util;

import io.reactivex.functions.Consumer;

class ThrowableIgnoreConsumer implements Consumer<Throwable> {

    public ThrowableIgnoreConsumer(AdsManager manager) {
        this.adsManager = manager;

    }

    final AdsManager adsManager;

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
