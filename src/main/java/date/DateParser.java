/*
 * Parses date strings into Date values with a per-thread strict UTC formatter first. When that
 * formatter does not consume the whole input, a shared table of fallback SimpleDateFormat patterns
 * is tried in order. The fallback formats are created lazily into cachedFormats, indexed in step
 * with patterns, and are used only while the lock on patterns is held. parse2 returns null for
 * empty input or when no format parses anything.
 */
package date;

import com.obdezo.studio.encode_lib.DecodeUtils;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.internal.Util;

public final class DateParser {
    public static final DateFormat[] cachedFormats = new DateFormat[15];
    /**
     * ThreadLocal gives each thread its own formatter because SimpleDateFormat keeps mutable parse
     * state; it is non-lenient and fixed to UTC, so results do not depend on the device time zone.
     */
    public static final ThreadLocal formatter = new ThreadLocal() {
        @Override
        public DateFormat initialValue() {
            DateFormat format = new SimpleDateFormat(DecodeUtils.a(""), Locale.US);
            format.setLenient(false);
            format.setTimeZone(Util.UTC);
            return format;
        }
    };

    public static final String[] patterns = new String[]{DecodeUtils.a(""), DecodeUtils.a(""), DecodeUtils.a(""), DecodeUtils.a(""), DecodeUtils.a(""), DecodeUtils.a(""), DecodeUtils.a(""), DecodeUtils.a(""), DecodeUtils.a(""), DecodeUtils.a(""), DecodeUtils.a(""), DecodeUtils.a(""), DecodeUtils.a(""), DecodeUtils.a(""), DecodeUtils.a("")};

    // Tries the strict format first, then the fallback patterns, which may match a prefix only.
    public static Date parse2(String text) {
        // A null text throws NullPointerException here; an empty one returns null without trying
        // any format.
        if (text.length() == 0) {
            return null;
        } else {
            ParsePosition position = new ParsePosition(0);
            Date date = ((DateFormat) formatter.get()).parse(text, position);
            // The strict result is used only if parsing consumed every character; otherwise,
            // including a failed parse that left the index at 0, the fallbacks run.
            if (position.getIndex() == text.length()) {
                return date;
            } else {
                // The lock serializes both the lazy creation and the use of the shared cached
                // formatters, which are not thread-safe.
                synchronized (patterns) {
                    int count = patterns.length;
                    int index = 0;

                    for (; index < count; ++index) {
                        DateFormat[] formats;
                        DateFormat format = (formats = cachedFormats)[index];
                        // Each fallback is built once, in UTC and with SimpleDateFormat's default
                        // lenient parsing, then reused on later calls.
                        if (format == null) {
                            format = new SimpleDateFormat(patterns[index], Locale.US);
                            format.setTimeZone(Util.UTC);
                            formats[index] = format;
                        }

                        position.setIndex(0);
                        date = format.parse(text, position);
                        // Resetting to 0 before each try lets any advance count as success, so
                        // text with trailing characters after a matched prefix is still accepted.
                        if (position.getIndex() != 0) {
                            return date;
                        }
                    }

                    return null;
                }
            }
        }
    }
}
