/*
 * Destination for log lines; Logger2 calls flush and then log on each registered sink for every
 * message.
 */
package util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogSink {

    void log(int priority, @Nullable String tag, @NonNull String message);

    void flush();
}
