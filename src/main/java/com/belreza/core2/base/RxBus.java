/*
 * Process-wide event bus on a PublishProcessor. Subscribers filter events by type through
 * toFlowable. Sticky events are also kept per runtime class, so a later subscriber using
 * toFlowableSticky first gets the stored value and then live events. Plain posts reach only
 * current subscribers and are not stored.
 */
package com.belreza.core2.base;

import androidx.annotation.Keep;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class RxBus {

    /**
     * Keyed by the event's exact runtime class, so one sticky value is kept per class and a later
     * post replaces it.
     */
    public final Map<Class<?>, Object> stickyEvent = new ConcurrentHashMap<>();
    /**
     * Serialized so that onNext may be called from several threads.
     */
    public final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    public RxBus() {
    }

    public static final class RxBusHolder {
        public static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus getDefault() {
        return RxBusHolder.INSTANCE;
    }

    /**
     * With no subscribers the event is dropped, because the processor does not buffer.
     */
    public void post(Object event) {
        synchronized (RxBus.class) {
            if (hasSubscribers()) bus.onNext(event);
        }
    }

    /**
     * The event is stored before it is posted, so a sticky subscriber still sees it even when
     * nobody is listening now.
     */
    public void postSticky(Object event) {
        synchronized (stickyEvent) {
            stickyEvent.put(event.getClass(), event);
        }
        post(event);
    }

    public boolean hasSubscribers() {
        return bus.hasSubscribers();
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        synchronized (stickyEvent) {
            return eventType.cast(stickyEvent.remove(eventType));
        }
    }

    public <T> Flowable<T> toFlowable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * The lookup uses the exact requested class, so a sticky event stored under a subclass is not
     * found.
     */
    public <T> Flowable<T> toFlowableSticky(final Class<T> eventType) {
        synchronized (stickyEvent) {
            Flowable<T> flowableTypes = bus.ofType(eventType);
            final Object event = stickyEvent.get(eventType);
            if (event != null) {
                return flowableTypes.mergeWith(new StickyEventSingle<T>(eventType,event));
            } else {
                return flowableTypes;
            }
        }
    }

    public final class StickyEventSingle<T> implements SingleSource<T> {

        public final Class<T> type;
        public final Object value;

        public StickyEventSingle(Class<T> type, Object value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public void subscribe(final SingleObserver<? super T> observer) {
            // Emits the stored value at once on subscription; the cast holds because the value was
            // stored under this type.
            observer.onSuccess(type.cast(value));
        }
    }
}
