/*
 * Holds one shared Logger2, created when this class is first initialized.
 */
package util;

import androidx.annotation.NonNull;

public final class LoggerHolder {

    @NonNull
    public static final Logger2 logger = new Logger2();
}
