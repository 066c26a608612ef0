/*
 * Runnable that, when run, calls y on the stored continuation with the stored handler and Unit, so
 * a posted task can resume the continuation.
 */
package app.coroutine;

import k9.l;
import k9.m_2;

import kotlin.Unit;

public final class ContinuationResumeRunnable implements Runnable {
    public final l continuation;
    public final ModelSource handler;

    public ContinuationResumeRunnable(m_2 continuation, ModelSource modelSource) {
        this.continuation = continuation;
        this.handler = modelSource;
    }

    @Override
    public final void run() {
        this.continuation.y(this.handler, Unit.INSTANCE);
    }
}
