package stats;

import android.content.Context;

import com.alvetor.utils.localepick.LocaleLangUtil;
import com.google.gson.JsonObject;
import com.obdezo.studio.encode_lib.DecodeUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import store.LuckyStore;

/**
 * Shared static helpers: the locale wrap for attachBaseContext, the usage counters kept in
 * {@link LuckyStore}, the "write a value, return the next key" JSON helpers and small string helpers.
 */
public final class AppStatsUtil {

    /** DisplayMetrics fields of the Resources hierarchy, collected once by DisplayMetricsFixer. */
    public static ArrayList metricsFields;

    public static Context wrapContext(Context context) {
        return LocaleLangUtil.updateLocale(context);
    }

    public static long getCreatedConfigCount(Context context) {
        return LuckyStore.getLong(0L, "saveCreatedConfigs");
    }

    public static long getStartCount() {
        return LuckyStore.getLong(0L, "saveStartClicker");
    }

    public static long getExecuteActionCount() {
        return LuckyStore.getLong(0L, "saveExecuteAction");
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String throwableToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        throwable.printStackTrace(printer);
        printer.flush();
        return writer.toString();
    }

    // ---- JSON: store value under key, hand back the next key

    public static String addInt(int value, JsonObject json, String key, String nextKey) {
        json.addProperty(key, value);
        return DecodeUtils.decode(nextKey);
    }

    public static String addIntProperty(int value, JsonObject json, String key, String nextKey) {
        return addInt(value, json, key, nextKey);
    }

    public static String addIntAndNextKey(int value, JsonObject json, String key, String nextKey) {
        return addInt(value, json, key, nextKey);
    }

    public static String putInt(int value, JsonObject json, String key, String nextKey) {
        return addInt(value, json, key, nextKey);
    }

    public static String buildKey(int value, JsonObject json, String key, String nextKey) {
        return addInt(value, json, key, nextKey);
    }

    public static String addCountAndGetKey(int value, JsonObject json, String key, String nextKey) {
        return addInt(value, json, key, nextKey);
    }

    // ---- StringBuilder: hidden prefix, then the value

    public static void append(StringBuilder builder, String prefix, String value) {
        builder.append(DecodeUtils.a(prefix)).append(value);
    }

    public static void appendPrefix(StringBuilder builder, String prefix, String value) {
        append(builder, prefix, value);
    }

    public static void appendPair(StringBuilder builder, String prefix, String value) {
        append(builder, prefix, value);
    }
}
