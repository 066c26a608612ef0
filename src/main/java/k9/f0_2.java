package k9;

import kotlin.coroutines.CoroutineContext;

/** Coroutine context element that handles an uncaught exception. */
public interface f0_2 extends CoroutineContext.Element {

    void v(CoroutineContext context, Throwable exception) throws Exception;

    /** Context key of {@link f0_2}. */
    final class a_2 implements CoroutineContext.Key<f0_2> {
        public static final a_2 a = new a_2();

        private a_2() {
        }
    }
}
