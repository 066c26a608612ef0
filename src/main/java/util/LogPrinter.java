package util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Front end of the logger: formats a message and hands it to the registered sinks. */
public interface LogPrinter {

    void debug(@Nullable String message);

    void log(int priority, @Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);
}
