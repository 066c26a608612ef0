/*
 * Abstract base whose j method passes the delay, block and context unchanged to p0_2.a_2.a and
 * returns its y0_2 result.
 */
package app.coroutine;

import k9.l2_2;
import k9.p0_2;
import k9.w1_2;
import k9.y0_2;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public abstract class DelayedDispatcher extends w1_2 implements p0_2 {
    @Override
    @NotNull
    public y0_2 j(long timeMillis, @NotNull l2_2 block, @NotNull final CoroutineContext context) {
        return p0_2.a_2.a(timeMillis, block, context);
    }
}
