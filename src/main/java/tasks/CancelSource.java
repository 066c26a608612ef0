package tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Cancels the delayed tasks its tokens were handed to; registered actions run once it is cancelled.
 */
public final class CancelSource {
    public final Object lock = new Object();
    public final List<CancelRegistration> registrations = new ArrayList<>();
    public boolean cancelled;
    public boolean closed;

    public void ensureOpen() {
        if (closed) {
            throw new IllegalStateException("Object already closed");
        }
    }
}
