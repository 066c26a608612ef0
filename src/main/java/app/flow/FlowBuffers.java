/*
 * Decides whether a ValueFlow needs a buffering wrapper for the requested capacity and
 * onBufferOverflow, and holds the NONE and PENDING markers.
 */
package app.flow;

import app.coroutines.d0_2;

import app.flow.internal.i_2;

import kotlin.coroutines.CoroutineContext;

import m9.a_2;

import org.jetbrains.annotations.NotNull;

public final class FlowBuffers {

    @NotNull
    public static final d0_2 NONE = new d0_2("NONE");

    @NotNull
    public static final d0_2 PENDING = new d0_2("PENDING");

    @NotNull
    public static final <T> Flow<T> buffered(@NotNull ValueFlow<? extends T> flow, @NotNull CoroutineContext context, int capacity, @NotNull a_2 onBufferOverflow) {
        Flow<T> flow2 = (Flow<T>) flow;
        // Capacity 0, 1 or -2 with DROP_OLDEST, or capacity 0 or -3 with SUSPEND, returns the same
        // flow; capacity 64 with SUSPEND goes to i_2.
        if (((capacity >= 0 && capacity < 2) || capacity == -2) && onBufferOverflow == a_2.DROP_OLDEST) {
            return flow2;
        }
        if ((capacity == 0 || capacity == -3) && onBufferOverflow == a_2.SUSPEND) {
            return flow2;
        }
        return new i_2<>(flow, context, capacity, onBufferOverflow);
    }
}
