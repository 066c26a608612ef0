/*
 * RxJava error callback; supplying it stops subscribe from treating errors as unhandled.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import io.reactivex.functions.Consumer;

public class ThrowableConsumer implements Consumer<Throwable> {
    // Errors are ignored.
    @Override
    public void accept(Throwable th) {
    }
}
