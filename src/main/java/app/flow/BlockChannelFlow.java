/*
 * A flow that stores a suspending block taking a p_2 and a Continuation, and hands context,
 * capacity and onBufferOverflow unchanged to its superclass e_2.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import m9.a_2;
import m9.p_2;
import app.flow.internal.e_2;

import org.jetbrains.annotations.NotNull;

/**
 * 由代码块向通道生产数据的流。
 */
public class BlockChannelFlow<T> extends e_2<T> {
    public final @NotNull Function2<p_2<? super T>, Continuation<? super Unit>, Object> block;

    public BlockChannelFlow(final @NotNull Function2<? super p_2<? super T>, ? super Continuation<? super Unit>, ?> block, @NotNull CoroutineContext context, int capacity, @NotNull a_2 onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        // Unchecked cast that drops the wildcards so the block can be invoked with exact types;
        // erasure means it is not checked at runtime.
        this.block = (Function2<p_2<? super T>, Continuation<? super Unit>, Object>) block;
    }


    @Override
    public final @NotNull String toString() {
        return "block[" + block + "] -> " + super.toString();
    }
}
