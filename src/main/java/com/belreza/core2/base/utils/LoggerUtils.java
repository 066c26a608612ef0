/*
 * Routes logging through the shared LoggerHolder.logger, gated by the static IS_DEBUG flag. Every
 * level method (d, e, i, v, w) and the json and xml printers check that flag first, so nothing
 * reaches the logger once initLog has cleared it. The level methods pass a fixed integer level,
 * the message and the args straight to the logger. json and xml re-indent their input before
 * logging it as debug text. getExceptionLog writes a throwable and its causes into a PrintWriter.
 */
package com.belreza.core2.base.utils;

import util.LogAdapter;
import util.LogPrinter;
import util.LoggerHolder;

import androidx.annotation.Keep;

import com.obdezo.studio.encode_lib.DecodeUtils;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import stats.AppStatsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class LoggerUtils {

    public static final String TAG = DecodeUtils.a("");
    /**
     * Starts true, so logging works until initLog runs; it is public and mutable, so any caller
     * can switch it back on.
     */
    public static boolean IS_DEBUG = true;

    // Always turns debug logging off, whatever is passed in
    public static void initLog(boolean isDebug) {
        IS_DEBUG = false;
        // Each call adds another adapter to the shared printers list and nothing here removes or
        // deduplicates them, so two calls register two adapters.
        SilentLogAdapter adapter = new SilentLogAdapter();
        LoggerHolder.logger.printers.add(adapter);
    }


    public static void d(final String message, final Object... args) {
        if (IS_DEBUG) {
            // Passes level 3 with no throwable; message and args go through unchanged, and any
            // formatting is up to the logger.
            LoggerHolder.logger.log(3, null, message, args);
        }
    }

    public static void e(final String message, final Object... args) {
        // Calling with no varargs gives an empty array, not null, so only a null message or an
        // explicit null array is dropped; this check runs even when logging is off.
        if (message == null || args == null) {
            return;
        }

        if (IS_DEBUG) {
            LoggerHolder.logger.log(6, null, message, args);
        }
    }

    /**
     * Unlike the two-argument overload, this one has no null check, so null message or args reach
     * the logger as they are.
     */
    public static void e(final Throwable throwable, String message, final Object... args) {
        if (IS_DEBUG) {
            LoggerHolder.logger.log(6, throwable, message, args);
        }
    }

    public static void i(final String message, final Object... args) {
        // Same path as d, with level 4.
        if (IS_DEBUG) {
            LoggerHolder.logger.log(4, null, message, args);
        }
    }

    public static void v(final String message, final Object... args) {
        // Same path as d, with level 2.
        if (IS_DEBUG) {
            LoggerHolder.logger.log(2, null, message, args);
        }
    }

    public static void w(final String message, final Object... args) {
        // Same path as d, with level 5.
        if (IS_DEBUG) {
            LoggerHolder.logger.log(5, null, message, args);
        }
    }

    public static void json(final String json) {
        if (IS_DEBUG) {
            LogPrinter logger = LoggerHolder.logger;
            // Null or empty input is logged as a fixed debug line and never parsed.
            if (AppStatsUtil.isEmpty(json)) {
                logger.debug("Empty/Null json content");
            } else {
                try {
                    // Trimming first keeps leading whitespace from hiding the bracket: "  [1,2]"
                    // becomes "[1,2]", takes the JSONArray branch, and is printed with two-space
                    // indentation.
                    String trimmed = json.trim();
                    if (trimmed.startsWith("{")) {
                        logger.debug(new JSONObject(trimmed).toString(2));
                    } else if (trimmed.startsWith("[")) {
                        logger.debug(new JSONArray(trimmed).toString(2));
                    } else {
                        // Text that starts with neither bracket gets the same error-level message
                        // as a parse failure in the catch below.
                        logger.log(6, null, "Invalid Json");
                    }
                } catch (JSONException e) {
                    logger.log(6, null, "Invalid Json");
                }
            }
        }
    }

    public static void xml(final String xml) {
        if (IS_DEBUG) {
            LogPrinter logger = LoggerHolder.logger;
            if (AppStatsUtil.isEmpty(xml)) {
                logger.debug("Empty/Null xml content");
            } else {
                try {
                    StreamSource source = new StreamSource(new StringReader(xml));
                    StreamResult result = new StreamResult(new StringWriter());
                    TransformerFactory factory = TransformerFactory.newInstance();
                    try {
                        // Block external DTDs and stylesheets where the factory supports it
                        factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "");
                        factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalStylesheet", "");
                    } catch (IllegalArgumentException ignored) {
                        // attributes not supported by this factory
                    }
                    // With no stylesheet, the transformer copies its input unchanged, so transform
                    // only re-serialises it with the indent settings.
                    Transformer transformer = factory.newTransformer();
                    transformer.setOutputProperty("indent", "yes");
                    // This indent-amount key is an extension read by Apache-based transformers;
                    // other implementations may ignore it and indent differently.
                    transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
                    transformer.transform(source, result);
                    // Inserts a line break after the first '>' in the output, so whatever the
                    // first tag is ends its own line.
                    logger.debug(result.getWriter().toString().replaceFirst(">", ">\n"));
                } catch (TransformerException e) {
                    logger.log(6, null, "Invalid xml");
                }
            }
        }
    }

    /**
     * The adapter that initLog registers; its flush override does nothing.
     */
    public static final class SilentLogAdapter extends LogAdapter {

        @Override
        public final void flush() {
        }
    }

    /**
     * A null e throws NullPointerException on the first call. The method prints e's trace, then
     * walks getCause and prints each cause's trace into the same writer, stopping at the first
     * null cause.
     */
    public static String getExceptionLog(Throwable e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        Throwable cause = e.getCause();
        // 循环打印异常链
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Closing flushes the PrintWriter into the StringWriter.
        printWriter.close();
        return DecodeUtils.a("");
    }

}
