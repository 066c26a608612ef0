/*
 * Flow subtype meant for sharing; it adds no members and only redeclares collect with the same
 * signature.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 可被多个收集者共享的 [Flow]。
 */
public interface FlowSource<T> extends Flow<T> {
    @Override
    @Nullable
    Object collect(@NotNull FlowCollector<? super T> collector, @NotNull Continuation<? super Unit> continuation);
}
