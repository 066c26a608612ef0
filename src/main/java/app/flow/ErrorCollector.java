/*
 * A FlowCollector that rethrows the one Throwable given at construction on every emit, so any
 * value sent to it fails with that cause.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 一种特殊的 [FlowCollector] 实现，每次 emit 都抛出所持有的异常。
 */
public final class ErrorCollector implements FlowCollector<Object> {

    @JvmField
    @NotNull
    public final Throwable cause;

    public ErrorCollector(@NotNull Throwable th) {
        this.cause = th;
    }

    @Override
    @Nullable
    public final Object emit(@Nullable Object obj, @NotNull Continuation<? super Unit> continuation) {
        // 不声明受检异常，直接抛出原异常
        throw ErrorCollector.<RuntimeException>sneakyThrow(this.cause);
    }

    /**
     * The caller fixes E as RuntimeException, so no throws clause is needed, while erasure lets a
     * checked cause escape unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
