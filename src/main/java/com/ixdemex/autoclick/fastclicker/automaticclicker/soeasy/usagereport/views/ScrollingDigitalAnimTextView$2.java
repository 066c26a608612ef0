/*
 * Lifecycle observer whose single callback is registered to run when the observed owner reaches
 * ON_DESTROY.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.usagereport.views;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

class ScrollingDigitalAnimTextView$2 implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        throw null;
    }
}
