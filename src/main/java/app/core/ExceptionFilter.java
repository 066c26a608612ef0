package app.core;

/**
 * Cleans up a stack trace before it is reported.
 */
public interface ExceptionFilter {
    StackTraceElement[] filter(StackTraceElement[] elements);
}
