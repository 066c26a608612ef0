// Stand-in for RxLifecycle 2's RxLifecycleAndroid (R8 name b): field a maps an activity event to the event that ends it.
package com.trello.rxlifecycle2.android;

import com.trello.rxlifecycle3.OutsideLifecycleException;

import io.reactivex.functions.Function;

public final class b {
    public static final Function<a_2, a_2> a = new Function<a_2, a_2>() {
        @Override
        public a_2 apply(a_2 event) {
            switch (event) {
                case CREATE:
                    return a_2.DESTROY;
                case START:
                    return a_2.STOP;
                case RESUME:
                    return a_2.PAUSE;
                case PAUSE:
                    return a_2.STOP;
                case STOP:
                    return a_2.DESTROY;
                case DESTROY:
                    throw new OutsideLifecycleException("Cannot bind to Activity lifecycle when outside of it.");
                default:
                    throw new UnsupportedOperationException("Binding to " + event + " not yet implemented");
            }
        }
    };

    private b() {
    }
}
