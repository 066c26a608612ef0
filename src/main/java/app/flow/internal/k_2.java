package app.flow.internal;

import app.flow.Flow;

import kotlin.coroutines.CoroutineContext;

import m9.a_2;

/** A flow that can take new buffer settings by returning a flow that uses them. */
public interface k_2<T> extends Flow<T> {

    Flow<T> a(CoroutineContext context, int capacity, a_2 onBufferOverflow);
}
