package components;

import java.util.ArrayList;
import java.util.List;

import callback.Callbacks;

/**
 * A component that may become available later; subscribed handlers wait for it. Nothing provides
 * such a component in this build, so the handlers stay queued.
 */
public final class DeferredProvider<T> implements Callbacks<T> {
    public final List<Callbacks.ResultListener<T>> pending = new ArrayList<>();

    public synchronized void subscribe(Callbacks.ResultListener<T> handler) {
        pending.add(handler);
    }
}
