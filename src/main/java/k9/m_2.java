package k9;

import kotlin.coroutines.Continuation;

/** {@link l} over a plain continuation: resuming hands the value straight to it. */
public class m_2<T> implements l {

    public final Continuation<T> delegate;

    public m_2(Continuation<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void y(Object dispatcher, Object value) {
        delegate.resumeWith(value);
    }
}
