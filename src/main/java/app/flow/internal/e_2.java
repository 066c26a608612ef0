package app.flow.internal;

import kotlin.coroutines.CoroutineContext;

import m9.a_2;

/** Base of the flows that run through a buffered channel: context, capacity and overflow policy. */
public abstract class e_2<T> {

    public final CoroutineContext context;
    public final int capacity;
    public final a_2 onBufferOverflow;

    public e_2(CoroutineContext context, int capacity, a_2 onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[context=" + context + ", capacity=" + capacity
                + ", onBufferOverflow=" + onBufferOverflow + "]";
    }
}
