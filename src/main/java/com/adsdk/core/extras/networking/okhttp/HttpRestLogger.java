/*
 * Receives each line written by the OkHttp logging interceptor, passes it on to the platform log,
 * and follows one request per thread so failed calls to the configured base URL can be reported.
 * The log method keeps state across calls on the same thread. A request line whose URL starts with
 * url creates a RequestRecord keyed by thread id. A status line then either drops the record on
 * success or stores the failing code. A later end line removes the record and reports an
 * intercepted event. A shared ReportBuffer holds a three-minute dedup timestamp cache, a cleanup
 * task that is re-armed on each recorded error, and a bounded map of JSON bodies keyed by id.
 */
package com.adsdk.core.extras.networking.okhttp;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.analytics.AsstAgentUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.gson.JsonArray;

import ad.runtime.ExpiredTimestampCleaner;

import cache.ReportBuffer;

import tasks.CancelRegistration;
import tasks.CancelSource;
import tasks.CancelToken;
import task.Task2;
import app.executor.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

@Keep
public class HttpRestLogger implements HttpLoggingInterceptor.Logger {

    /**
     * 当前正在构建的请求信息
     * key 为线程id
     */
    public final Map<Long, RequestRecord> longBuilderMap = new ConcurrentHashMap<>();

    /**
     * Shared by the dedup, cleanup and body-cache methods; the body methods lock on its
     * pendingArrays.
     */
    public final ReportBuffer tagHttpErrorHelper = new ReportBuffer();

    /**
     * A request line must start with this for tracking to begin.
     */
    public final String url;

    public HttpRestLogger(String url) {
        this.url = url;
    }

    /**
     * 过滤掉内容中空格后的所有内容
     */
    public static String subString(String content, int offset) {
        String result;
        int spaceIndex = content.indexOf(' ', offset);
        if (spaceIndex == -1) {
            result = content.substring(offset);
        } else {
            result = content.substring(offset, spaceIndex);
        }
        return result;
    }

    @Override
    public void log(String message) {
        // Decoded once so the start offset below matches whichever prefix actually matched.
        String prefix = DecodeUtils.a("");
        // Every message, including an empty one, reaches the platform log before any filtering.
        Platform.get().log(Platform.INFO, message, null);
        try {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // Keying by thread keeps lines of concurrent calls on different threads from mixing.
            long threadId = Thread.currentThread().getId();
            RequestRecord record = longBuilderMap.get(threadId);
            // Tracking starts only when this thread has no record. The text after the matched
            // prefix, up to the first space, must start with url.
            if (record == null) {
                boolean hasPrefix = message.startsWith(prefix);
                if (hasPrefix || message.startsWith(DecodeUtils.a(""))) {
                    String start = hasPrefix ? prefix : DecodeUtils.a("");
                    String line = subString(message, start.length());
                    if (line.startsWith(url)) {
                        record = new RequestRecord();
                        record.requestLine = line.trim();
                        longBuilderMap.put(threadId, record);
                    }
                }
            }
            // Lines of four characters or fewer cannot carry a status. Lines without the decoded
            // marker are ignored, and the record is kept.
            if (record == null || message.length() <= 4 || !message.startsWith(DecodeUtils.a(""))) {
                return;
            }
            boolean codeInText = message.startsWith(DecodeUtils.a(""));
            if (!codeInText && !message.startsWith(DecodeUtils.a(""))) {
                try {
                    // The status is read from index 4 up to the next space; if those characters
                    // read "500 Server Error", statusCode is 500.
                    String statusCodeStr = subString(message, 4);
                    if (TextUtils.isEmpty(statusCodeStr)) {
                        return;
                    }
                    int statusCode = Integer.parseInt(statusCodeStr);
                    // 2xx/3xx 视为成功，不再跟踪
                    if (statusCode >= 200 && statusCode < 400) {
                        longBuilderMap.remove(threadId);
                        return;
                    }
                    // For example, 404 is stored here and reported later, when the end line
                    // arrives.
                    record.statusCode = statusCode;
                    return;
                } catch (Exception e) {
                    // An unparseable status stops tracking, so a stale record cannot attach to
                    // later lines.
                    longBuilderMap.remove(threadId);
                    return;
                }
            }

            // The record is removed before the event is built, so a failure while reporting still
            // clears it.
            longBuilderMap.remove(threadId);
            final events.InterceptedEvent event = new events.InterceptedEvent(this);

            if (codeInText) {
                // 取第 17 个字符到 ':' 之间的内容作为错误码
                int start = 17;
                // If the text from index 17 reads "timeout: x", the code is "timeout". Without a
                // ':' the code is the rest of the line. A message shorter than 17 characters
                // throws here and is caught below without any report.
                int end = message.indexOf(':', start);
                String statusCodeStr;
                if (end == -1) {
                    statusCodeStr = message.substring(start);
                } else {
                    statusCodeStr = message.substring(start, end);
                }
                // When the extracted text is empty, path and code stay unset and the event is
                // still reported.
                if (!TextUtils.isEmpty(statusCodeStr)) {
                    event.path = record.requestLine;
                    event.code = statusCodeStr.trim();
                }
            } else {
                int statusCode = record.statusCode;
                // A statusCode of 0 is the field's default, meaning no failing status was parsed
                // for this request.
                if (statusCode != 0) {
                    event.path = record.requestLine;
                    event.code = String.valueOf(statusCode);
                }
            }

            // The key joins code and path with a decoded separator, even when neither was set.
            event.key = event.code + DecodeUtils.a("") + event.path;
            AsstAgentUtils.getInstance().reportEventIntercepted(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查请求错误是否在3分钟窗口内已上报过
     * @param path 请求路径
     * @param code 错误码
     * @param timeMillis 当前时间（毫秒）
     * @return true 表示3分钟内已上报过，false 表示需新上报
     */
    public boolean isRecentlyReported(String path, String code, long timeMillis) {
        ReportBuffer tagHttpErrorHelper = this.tagHttpErrorHelper;
        String key = OutlineUtil.appendString(path, "|", code);
        ConcurrentHashMap errorTimes = tagHttpErrorHelper.cache;
        Long lastTime = (Long) errorTimes.get(key);
        boolean reported = false;
        if (lastTime != null) {
            // Example: stored 1000 and now 150000 gives a difference of 149000, under 180000, so
            // the error counts as reported. At now 200000 it does not, and the entry is pruned.
            // This method only reads and prunes; recordHttpError stores times.
            if (lastTime > 0L && Math.abs(timeMillis - lastTime.longValue()) < 180000L) {
                reported = true;
            } else {
                errorTimes.remove(key);
            }
        }
        return reported;
    }

    /**
     * 移除缓存的HTTP body
     * @param requestIds 关联的请求ID列表
     */
    public void removeCachedBodies(List<Long> requestIds) {
        ReportBuffer tagHttpErrorHelper = this.tagHttpErrorHelper;
        // Uses the same lock as cacheBody and hasCachedBody. A null or empty list does nothing.
        synchronized (tagHttpErrorHelper.pendingArrays) {
            if (requestIds != null && !requestIds.isEmpty()) {
                for (Long requestId : requestIds) {
                    tagHttpErrorHelper.pendingArrays.remove(requestId);
                }
            }
        }
    }

    /**
     * 缓存最近的HTTP错误信息，在后续3分钟内不再上报相同错误
     * @param path 请求路径
     * @param code 错误码
     * @param timeMillis 记录时间（毫秒）
     */
    public void recordHttpError(String path, String code, long timeMillis) {
        ReportBuffer tagHttpErrorHelper = this.tagHttpErrorHelper;
        // Uses the same "path|code" key as isRecentlyReported and overwrites any earlier time.
        tagHttpErrorHelper.cache.put(OutlineUtil.appendString(path, "|", code), timeMillis);
        CancelSource previous = tagHttpErrorHelper.cancelSource;
        if (previous != null) {
            // 取消上一次的清理任务
            List<CancelRegistration> registrations = null;
            // The previous source is marked cancelled only once, and its registrations are copied
            // under the lock. They are invoked after the lock is released, so callbacks run
            // without holding it.
            synchronized (previous.lock) {
                previous.ensureOpen();
                if (!previous.cancelled) {
                    previous.cancelled = true;
                    registrations = new ArrayList<>(previous.registrations);
                }
            }
            if (registrations != null) {
                for (CancelRegistration registration : registrations) {
                    registration.invoke();
                }
            }
            tagHttpErrorHelper.cancelSource = null;
        }
        // Only one cleanup is pending at a time, so cleanup runs 180000 ms after the most recent
        // recorded error.
        CancelSource source = new CancelSource();
        tagHttpErrorHelper.cancelSource = source;
        CancelToken token;
        synchronized (source.lock) {
            source.ensureOpen();
            token = new CancelToken(source);
        }
        ExecutorService executor = Task2.BACKGROUND_EXECUTOR;
        // 3分钟后清理过期的错误记录
        Task2.delay(180000L, TaskExecutors.INSTANCE.scheduledExecutor, token)
                .continueWith(new ExpiredTimestampCleaner(tagHttpErrorHelper), Task2.BACKGROUND_EXECUTOR, token);
    }

    /**
     * 缓存 HTTP Body
     */
    public void cacheBody(long id, JsonArray body) {
        ReportBuffer tagHttpErrorHelper = this.tagHttpErrorHelper;
        synchronized (tagHttpErrorHelper.pendingArrays) {
            // If size is 33 or more, the entry at index 0 is dropped before the put, so a new id
            // leaves at most 33 entries. Reusing an existing id replaces its body.
            if (tagHttpErrorHelper.pendingArrays.size() > 32) {
                tagHttpErrorHelper.pendingArrays.removeAt(0);
            }
            tagHttpErrorHelper.pendingArrays.put(id, body);
        }
    }

    /**
     * 检查是否有缓存的 HTTP Body
     */
    public boolean hasCachedBody(long id) {
        ReportBuffer tagHttpErrorHelper = this.tagHttpErrorHelper;
        synchronized (tagHttpErrorHelper.pendingArrays) {
            return tagHttpErrorHelper.pendingArrays.indexOfKey(id) >= 0;
        }
    }

    public List<Long> extractIds(JsonArray details) {
        try {
            // Any Throwable gives null rather than an empty list; removeCachedBodies accepts null.
            return tagHttpErrorHelper.drainPendingArrays(details);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 每个线程当前正在构建的一次请求信息
     */
    public static final class RequestRecord {
        /**
         * The trimmed text after the matched prefix, up to the first space.
         */
        public String requestLine;

        /**
         * Stays 0 until a status outside 200–399 is parsed.
         */
        public int statusCode;
    }
}
