package k9;

import kotlinx.coroutines.CoroutineDispatcher;

/** Base of the dispatchers that run on the main thread. */
public abstract class w1_2 extends CoroutineDispatcher {
}
