/*
 * Serves as the app's ExceptionFilter and Reporter and also offers a few static helpers. The
 * filter method shortens a stack trace by finding cycles of frames that repeat back to back. It
 * keeps only a bounded number of copies of each cycle, and it returns the input array itself when
 * nothing was cut. The constructor that takes an Application obtains the FirebaseAnalytics
 * instance for that application. The static helpers log a detail line, test a string for emptiness
 * and test whether a Uri is a media content address.
 */
package app.dialogs;

import android.app.Application;
import android.net.Uri;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.ExceptionFilter;
import app.report.Reporter;
import stats.AppStatsUtil;

import java.util.HashMap;

public final class AnalyticsManager implements ExceptionFilter, Reporter {
    /**
     * Static slot for a shared instance; it stays null until some caller assigns it.
     */
    public static AnalyticsManager self;

    public AnalyticsManager() {
    }

    public AnalyticsManager(Application application) {
        // The returned instance is discarded, so the call is made only for its side effect of
        // setting up analytics for this application.
        FirebaseAnalytics.getInstance(application);
    }

    // 只触发解码调用，结果不使用。
    public static void decodeTwice() {
        DecodeUtils.a("");
        DecodeUtils.a("");
    }

    // 只触发解码调用，结果不使用。
    public static void decodeOnce() {
        DecodeUtils.a("");
    }

    // 只触发解码调用，结果不使用。
    public static void decodeAgain() {
        DecodeUtils.a("");
    }

    // Debug-log points of the ad sdk; their messages were stripped.
    public static void reportEvent() {
    }

    public static void reportStartup() {
    }

    public static void reportError() {
    }

    public static void reportEnd() {
    }

    public static void reportNotLoaded() {
    }

    public static void trackRequest() {
    }

    public static void logShowFailure() {
    }

    public static void logMissingAdapter() {
    }

    public static void appendDetail() {
    }

    public static void appendDetail(String tag, String detail) {
        // A null tag falls back to the class name, and String.valueOf turns a null detail into the
        // text null instead of throwing.
        android.util.Log.d(tag == null ? "AnalyticsManager" : tag, String.valueOf(detail));
    }

    // 拼接消息文本，结果不使用。
    public static void buildMessage(String prefix, String suffix) {
        DecodeUtils.a("");
        StringBuilder builder = new StringBuilder();
        AppStatsUtil.append(builder, "", prefix);
        builder.append(DecodeUtils.a("")).append(suffix);
    }

    public static boolean isNullOrEmpty(String string) {
        // Null and zero-length strings both count as empty, but a string holding only spaces does
        // not.
        return string == null || string.toString().length() == 0;
    }

    public static boolean isMediaUri(Uri uri) {
        // Scheme and authority must both match exactly and case-sensitively, so a content Uri from
        // any other authority, a file Uri or a null Uri all give false.
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    // compress repeated stack trace content with a maximum of 10 repetitions
    @Override
    public StackTraceElement[] filter(StackTraceElement[] elements) {
        // Maps each frame to the index where it last started a step, so seeing it again gives the
        // length of a candidate cycle.
        HashMap<StackTraceElement, Integer> lastIndexes = new HashMap<>();
        StackTraceElement[] trimmed = new StackTraceElement[elements.length];
        // Counts the copies of the current cycle kept so far, including its first sighting; any
        // frame that does not repeat resets it to 1.
        int repeatCount = 1;
        int trimmedLength = 0;
        int index = 0;
        while (index < elements.length) {
            StackTraceElement element = elements[index];
            Integer previousIndex = lastIndexes.get(element);
            int lastIndex = index;
            boolean repeated = false;
            if (previousIndex != null) {
                // The candidate cycle length is the distance back to the previous sighting, and
                // the block must fit before the end of the array to be compared at all.
                int length = index - previousIndex;
                if (index + length <= elements.length) {
                    repeated = true;
                    // The cycle counts as repeated only if each frame from previousIndex up to
                    // index matches, one for one, the frames that follow index.
                    for (int k = 0; k < length; k++) {
                        if (!elements[previousIndex + k].equals(elements[index + k])) {
                            repeated = false;
                            break;
                        }
                    }
                }
                if (repeated) {
                    // Copies are kept only while repeatCount is below 10, so at most ten
                    // occurrences of a cycle survive; a single frame X repeated 15 times gives one
                    // first sighting plus nine kept copies, and the last five are dropped, leaving
                    // 10 frames.
                    if (repeatCount < 10) {
                        System.arraycopy(elements, index, trimmed, trimmedLength, length);
                        trimmedLength += length;
                        repeatCount++;
                    }
                    // The whole repeated block is skipped by moving lastIndex to its final frame,
                    // whether the block was kept or dropped.
                    lastIndex = index + length - 1;
                }
            }
            if (!repeated) {
                trimmed[trimmedLength] = elements[index];
                trimmedLength++;
                repeatCount = 1;
            }
            // Repeated and new frames are both recorded, so the next comparison measures from the
            // most recent start.
            lastIndexes.put(element, index);
            index = lastIndex + 1;
        }
        StackTraceElement[] result = new StackTraceElement[trimmedLength];
        System.arraycopy(trimmed, 0, result, 0, trimmedLength);
        // For example, A B A B A B C keeps all seven frames, because its two extra copies of A B
        // stay under the cap, so the original array comes back unchanged.
        if (trimmedLength < elements.length) {
            return result;
        }
        return elements;
    }

    // Reporter 回调，此处无需处理。
    @Override
    public void report() {
    }
}
