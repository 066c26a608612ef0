/*
 * Contract for a stream that pushes its values into a FlowCollector when collect is called with a
 * Continuation.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 可由 [FlowCollector] 收集的数据流。
 */
public interface Flow<T> {
    @Nullable
    public Object collect(@NotNull FlowCollector<? super T> collector, @NotNull Continuation<? super Unit> continuation);
}
