package app.flow.internal;

import app.flow.Flow;
import app.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import m9.a_2;

/** A flow over an upstream flow with its own buffer settings; collecting collects the upstream. */
public final class i_2<T> extends e_2<T> implements Flow<T> {

    public final Flow<? extends T> flow;

    public i_2(Flow<? extends T> flow, CoroutineContext context, int capacity, a_2 onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.flow = flow;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        return ((Flow) flow).collect(collector, continuation);
    }
}
