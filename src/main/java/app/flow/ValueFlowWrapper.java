/*
 * Exposes a MutableValueFlow only as a ValueFlow. collect and getValue go straight to the stored
 * delegate, and a routes buffering through FlowBuffers.buffered.
 */
package app.flow;

import app.flow.internal.k_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import m9.a_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 只读包装器，隐藏被包装流的可变类型。
 */
public final class ValueFlowWrapper<T> implements ValueFlow<T>, k_2<T> {

    /**
     * Typed as ValueFlow, so code reading this field cannot reach setValue without a cast.
     */
    public final ValueFlow<T> delegate;

    public ValueFlowWrapper(@NotNull MutableValueFlow stateFlow) {
        this.delegate = stateFlow;
    }

    @Override
    @NotNull
    public final Flow<T> a(@NotNull CoroutineContext coroutineContext, int i, @NotNull a_2 bufferOverflow) {
        // Passes this wrapper, not the delegate, so an unbuffered result still hides the mutable
        // type.
        return FlowBuffers.buffered(this, coroutineContext, i, bufferOverflow);
    }

    @Override
    @Nullable
    public final Object collect(@NotNull FlowCollector collector, @NotNull Continuation continuation) {
        return this.delegate.collect(collector, continuation);
    }

    @Override 
    public final T getValue() {
        return this.delegate.getValue();
    }
}
