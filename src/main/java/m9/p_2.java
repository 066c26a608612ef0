package m9;

import kotlinx.coroutines.CoroutineScope;

/** Scope of a block that produces the values of a channel flow. */
public interface p_2<E> extends CoroutineScope {
}
