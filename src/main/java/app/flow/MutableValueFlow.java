/*
 * A ValueFlow that is also a collector and can be written with setValue; its compareAndSet works
 * on two PersistentSet values, not on T.
 */
package app.flow;

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentSet;

/**
 * 可写入当前值的 [ValueFlow]。
 */
public interface MutableValueFlow<T> extends ValueFlow<T>, FlowSource<T>, FlowCollector<T> {

    @Override
    public T getValue();

    public  void setValue(T value);

    public  boolean compareAndSet(PersistentSet persistentSet, PersistentSet persistentSet2);
}
