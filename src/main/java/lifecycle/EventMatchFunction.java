package lifecycle;

import io.reactivex.functions.BiFunction;

/**
 * Combines the end event a binding waits for with each later lifecycle event: true once they
 * match.
 */
public final class EventMatchFunction implements BiFunction<Object, Object, Boolean> {
    @Override
    public Boolean apply(Object endEvent, Object event) {
        return event.equals(endEvent);
    }
}
