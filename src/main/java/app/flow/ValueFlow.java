/*
 * A FlowSource that also exposes its current value through getValue.
 */
package app.flow;

/**
 * 持有当前值的 [FlowSource]。
 */
public interface ValueFlow<T> extends FlowSource<T> {

    public T getValue();
}
