/*
 * Coroutine exception handler that passes an exception to the thread's uncaught-exception
 * pre-handler, found by reflection, but only on API levels 26 and 27. On other levels v does
 * nothing. The reflective lookup of Thread.getUncaughtExceptionPreHandler runs once. Its result,
 * the Method or null, is cached in _preHandler and reused by later calls.
 */
package app.coroutine;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import k9.f0_2;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements f0_2 {

    // Holds this instance until the lookup has run, then the resolved Method or null
    @Nullable
    private volatile Object _preHandler;

    public PreHandlerExceptionHandler() {
        super(f0_2.a_2.a);
        // Using this instance as the unset marker lets null record a failed lookup, so the lookup
        // is not repeated.
        this._preHandler = this;
    }

    @Override
    public void v(@NotNull CoroutineContext context, @NotNull Throwable exception) throws IllegalAccessException,
            InvocationTargetException {
        Method method;
        Object invoked;
        boolean supported = false;
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            supported = true;
        }
        if (supported) {
            Object cached = this._preHandler;
            if (cached != this) {
                method = (Method) cached;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    int modifiers = method.getModifiers();
                    // Only a public static method is kept, because it is invoked with a null
                    // receiver.
                    if (!(Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers))) {
                        method = null;
                    }
                } catch (Throwable ignored) {
                    method = null;
                }
                this._preHandler = method;
            }
            // A null method, a null result or a result that is not an UncaughtExceptionHandler all
            // leave the handler null, so nothing is called.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = (method == null || (invoked = method.invoke(null)) == null || !(invoked instanceof Thread.UncaughtExceptionHandler)) ? null : (Thread.UncaughtExceptionHandler) invoked;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
