package lifecycle;

import com.trello.rxlifecycle3.OutsideLifecycleException;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public final class LifecycleFilters {
    /**
     * Binding outside the lifecycle (after DESTROY) ends the stream at once; any other error is
     * passed on.
     */
    public static final Function<Throwable, Boolean> ERROR_RETURN = new Function<Throwable, Boolean>() {
        @Override
        public Boolean apply(Throwable throwable) throws Exception {
            if (throwable instanceof OutsideLifecycleException) {
                return true;
            }
            Exceptions.propagate(throwable);
            return false;
        }
    };

    /** Lets through only the "end now" signal. */
    public static final Predicate<Boolean> COMPLETE_FILTER = new Predicate<Boolean>() {
        @Override
        public boolean test(Boolean shouldComplete) {
            return shouldComplete;
        }
    };

    private LifecycleFilters() {
    }
}
