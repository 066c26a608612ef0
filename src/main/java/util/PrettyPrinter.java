/*
 * Writes messages to the Android log, either as they are or split into lines that each get a
 * box-drawing bar prefix. The constructor keeps only the helper from Builder and fixes level,
 * enabled and tag to constant values. printPretty calls printLine once per line, and printLine
 * requires both a non-null message and a non-null helper.
 */
package util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PrettyPrinter {

    public final int level;
    public final boolean enabled;
    @NonNull
    public final ColorMath helper;
    @Nullable
    public final String tag;

    public PrettyPrinter(Builder builder) {
        this.level = 2;
        this.enabled = true;
        this.helper = builder.helper;
        this.tag = "PRETTY_LOGGER";
    }


    public final void printLine(int priority, @Nullable String tag, @NonNull String message) {
        message.getClass();
        // Throws NullPointerException here, at the first print rather than at construction, when
        // the Builder's helper was left null.
        this.helper.getClass();
        if (tag == null) {
            tag = "NO_TAG";
        }

        Log.println(priority, tag, message);
    }

    public final void printPretty(int priority, @Nullable String tag, @NonNull String message) {
        message.getClass();
        String separator = System.getProperty("line.separator");

        // split treats the separator as a regular expression and drops trailing empty strings, so
        // with a "\n" separator "a\nb\n" yields two lines, printed as "│ a" and "│ b".
        String[] lines = message.split(separator);
        int count = lines.length;


        for (int index = 0; index < count; ++index) {
            String line = lines[index];
            String prefixed = "│ " + line;
            this.printLine(priority, tag, prefixed);
        }

    }


    /**
     * Mutable holder read once by the PrettyPrinter constructor; only helper is carried over.
     */
    public static final class Builder {
        @Nullable
        public ColorMath helper;
    }
}
