/*
 * Receiving side of a Flow: values arrive through emit, and each call is paired with a
 * Continuation.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 一个从 [Flow] 收集值的接口。
 */
public interface FlowCollector<T> {

    @Nullable
    public Object emit(T value, @NotNull Continuation<? super Unit> continuation);
}
