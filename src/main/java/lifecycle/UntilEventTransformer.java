package lifecycle;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import org.reactivestreams.Publisher;

/**
 * Ends the stream it is composed into when the given signal emits, e.g. when the activity reaches
 * the lifecycle event that matches the one it was bound in.
 */
public final class UntilEventTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T> {
    public final Observable<?> untilEvent;

    public UntilEventTransformer(Observable<?> untilEvent) {
        this.untilEvent = untilEvent;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(untilEvent);
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.takeUntil(untilEvent.toFlowable(BackpressureStrategy.LATEST));
    }
}
