package payload;

import java.util.ArrayList;
import java.util.List;

import errors.ErrorEvent;

/**
 * Checks payload values; the ones it rejects are collected by its error reporter.
 */
public final class PayloadProcessor {
    public final ErrorReporter errorReporter = new ErrorReporter();

    public static final class ErrorReporter {
        public final List<ErrorEvent> errors = new ArrayList<>();

        public void reportError(long code, ErrorEvent.Type type, String detail) {
            errors.add(new ErrorEvent(code, type, detail));
        }
    }
}
