/*
 * A SafeFlow whose collection runs a stored block with the collector and Continuation and returns
 * whatever the block returns.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * 以代码块作为数据来源的流。
 */
public final class SafeFlowBuilder<T> extends SafeFlow<T> {

    @NotNull
    public final Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

    public SafeFlowBuilder(@NotNull Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ?> function2) {
        // The cast drops the wildcards so invoke accepts the collector directly; it is not checked
        // at runtime.
        this.block = (Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object>) function2;
    }

    @Override
    protected Object collectSafely(@NotNull FlowCollector<? super T> collector, @NotNull Continuation<? super Unit> continuation) {
        return this.block.invoke(collector, continuation);
    }

}
