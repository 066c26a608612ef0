package util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Base of the log sinks; it drops the messages unless a subclass prints them. */
public abstract class LogAdapter implements LogSink {

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
    }
}
