/*
 * Builds a coroutine from a block that takes a receiver and a completion, wraps it with its
 * context's interceptor, and resumes it with Unit through CoroutineRunner. If creating or resuming
 * throws, the completion first receives the failure as a Result, then the exception is rethrown to
 * the caller.
 */
package app.coroutine2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import app.coroutines.CoroutineRunner;
import core.CoroutineContinuation;

/**
 * Start coroutine and returns its result as a [Result] object in the [onCompletion] callback.
 */
public final class CoroutineStarter {
    public static void startCoroutine(Function2 blocK, CoroutineContinuation receiver, CoroutineContinuation onCompletion) {
        try {
            Continuation<Unit> actual = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(blocK, receiver, onCompletion));
            Result.Companion companion = Result.Companion;
            CoroutineRunner.resumeWith(actual, Unit.INSTANCE, null);
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            onCompletion.resumeWith(ResultKt.createFailure(e));
            throw e;
        }
    }
}
