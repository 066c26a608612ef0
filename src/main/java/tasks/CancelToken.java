package tasks;

/** Token handed to delayed tasks; it reports whether its {@link CancelSource} was cancelled. */
public final class CancelToken {

    public final CancelSource source;

    public CancelToken(CancelSource source) {
        this.source = source;
    }

    public boolean isCancellationRequested() {
        synchronized (source.lock) {
            return source.cancelled;
        }
    }
}
