package app.state;

import java.util.concurrent.atomic.AtomicBoolean;

/** Progress of the SDK start-up (SdkInitTask): running, and done. */
public final class SdkState {
    public static final AtomicBoolean initializing = new AtomicBoolean(false);
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
