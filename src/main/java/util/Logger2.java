/*
 * Logging front end that turns a message, optional format arguments and an optional throwable into
 * one text line and passes it to every LogSink in printers. debug converts its argument to text
 * and calls log at priority 3. log consumes a one-shot per-thread tag, applies String.format only
 * when arguments are given, and passes the result to logInternal, which merges in the throwable
 * text and fans out to the sinks. log and logInternal are synchronized on the instance, so sinks
 * receive one message at a time.
 */
package util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import stats.AppStatsUtil;

public final class Logger2 implements LogPrinter {
    /**
     * Per-thread tag that applies to the next log call on that thread only; log reads it and then
     * removes it.
     */
    public final ThreadLocal<String> tag = new ThreadLocal<>();

    /**
     * Raw list whose elements are iterated as LogSink, so any other object placed here causes a
     * ClassCastException while logging; while it is empty, messages go nowhere.
     */
    public final ArrayList printers;

    public Logger2() {
        this.printers = new ArrayList();
    }

    public final void debug(@Nullable String message) {
        // Arrays are printed element by element, anything else through toString().
        Object value = message;
        // A null message is logged as the text "null" rather than rejected.
        String text = "null";
        if (value != null) {
            if (!value.getClass().isArray()) {
                text = value.toString();
            } else if (value instanceof boolean[]) {
                text = Arrays.toString((boolean[]) value);
            } else if (value instanceof byte[]) {
                text = Arrays.toString((byte[]) value);
            } else if (value instanceof char[]) {
                text = Arrays.toString((char[]) value);
            } else if (value instanceof short[]) {
                text = Arrays.toString((short[]) value);
            } else if (value instanceof int[]) {
                text = Arrays.toString((int[]) value);
            } else if (value instanceof long[]) {
                text = Arrays.toString((long[]) value);
            } else if (value instanceof float[]) {
                text = Arrays.toString((float[]) value);
            } else if (value instanceof double[]) {
                text = Arrays.toString((double[]) value);
            } else {
                text = value instanceof Object[]
                        ? Arrays.deepToString((Object[]) value)
                        : "Couldn't find a correct type for the object";
            }
        }

        // No format arguments are passed, so the text is never run through String.format and a '%'
        // in it is kept literally.
        this.log(3, null, text);
    }

    public final synchronized void log(int priority, @Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        // Throws NullPointerException on a null message before the tag is consumed.
        message.getClass();
        String currentTag = (String) this.tag.get();
        if (currentTag != null) {
            // Removing the tag makes each tag set on a thread apply to exactly one message.
            this.tag.remove();
        } else {
            currentTag = null;
        }

        String formatted;
        // Formatting only when arguments are present keeps a message that contains '%' but has no
        // arguments from hitting a format exception; for example "%d items" with args {3} becomes
        // "3 items".
        if (args != null && args.length != 0) {
            formatted = String.format(message, Arrays.copyOf(args, args.length));
        } else {
            formatted = message;
        }

        this.logInternal(currentTag, priority, formatted, throwable);
    }

    public synchronized void logInternal(@Nullable String logTag, int priority, @Nullable String message, @Nullable Throwable throwable) {
        String text = message;
        // With a throwable, the text becomes message + " : " + AppStatsUtil's rendering of it, or
        // that rendering alone when message is null.
        if (throwable != null) {
            if (message != null) {
                message = message + " : " + AppStatsUtil.throwableToString(throwable);
            }

            text = message;
            if (message == null) {
                text = AppStatsUtil.throwableToString(throwable);
            }
        }

        String output;
        // Text that AppStatsUtil.isEmpty reports as empty is replaced by a fixed placeholder, so
        // sinks receive that placeholder rather than the empty text.
        if (AppStatsUtil.isEmpty(text)) {
            output = "Empty/NULL log message";
        } else {
            output = text;
        }

        Iterator<LogSink> iterator = this.printers.iterator();


        while (iterator.hasNext()) {
            LogSink printer = iterator.next();
            // Each sink is flushed immediately before it receives the new line.
            printer.flush();
            printer.log(priority, logTag, output);
        }
    }
}
