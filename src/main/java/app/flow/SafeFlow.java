package app.flow;

import app.flow.internal.SafeFlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 收集时把收集者包装成 {@link SafeFlowCollector} 的流。
 */
public abstract class SafeFlow<T> implements Flow<T> {

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public final Object collect(@NotNull FlowCollector<? super T> collector, @NotNull Continuation<? super Unit> continuation) {
        return collectSafely(new SafeFlowCollector<>((FlowCollector<T>) collector, continuation.getContext()), continuation);
    }

    @Nullable
    protected abstract Object collectSafely(@NotNull FlowCollector<? super T> collector, @NotNull Continuation<? super Unit> continuation);
}
