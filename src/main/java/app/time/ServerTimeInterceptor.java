/*
 * OkHttp interceptor that estimates server time from a response header and lets callers read that
 * estimate. intercept times each call with elapsedRealtime. Only when a round trip is faster than
 * every earlier sample does it parse the header into a Date and store the offset from
 * elapsedRealtime. getServerTimeMillis adds that offset to the current elapsedRealtime and chooses
 * between it and the device clock. elapsedRealtime is monotonic, so the estimate does not move
 * when the wall clock is changed.
 */
package app.time;

import android.os.SystemClock;
import android.text.TextUtils;

import com.obdezo.studio.encode_lib.DecodeUtils;

import date.DateParser;

import java.io.IOException;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class ServerTimeInterceptor implements Interceptor {
    public static final ServerTimeInterceptor instance = new ServerTimeInterceptor();

    /**
     * Long.MAX_VALUE means no sample yet. The field is volatile because intercept reads and writes
     * it outside the lock.
     */
    public volatile long bestLatency = Long.MAX_VALUE;
    public boolean hasOffset;
    public long offsetMillis;

    /**
     * Example: estimate 1,000,000 and latency 300 give a margin of 100. A device clock of
     * 1,000,050 is kept, while 999,990 or 1,000,150 returns the estimate.
     */
    public static long getServerTimeMillis() {
        ServerTimeInterceptor interceptor = instance;
        synchronized (interceptor) {
            long systemTimeMillis = System.currentTimeMillis();
            if (!interceptor.hasOffset) {
                return systemTimeMillis;
            }
            long offset = interceptor.offsetMillis;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long time = elapsedRealtime + offset;
            long latency = interceptor.bestLatency;
            // Prefer the server-derived time when the device clock is behind it or too far ahead
            boolean useServerTime = latency != Long.MAX_VALUE
                    && (systemTimeMillis < time
                    || systemTimeMillis > time + latency / 3L);

            return useServerTime ? time : systemTimeMillis;
        }
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;

        Request request = realChain.request();

        long latency = SystemClock.elapsedRealtime();

        Response response = realChain.proceed(request);
        // The measured time covers the whole rest of the chain, including network time.
        long l_latency = SystemClock.elapsedRealtime() - latency;
        Headers headers = response.headers();
        // Only a faster round trip replaces the sample, because a shorter trip bounds the header's
        // timing error more tightly.
        if (headers != null && l_latency < bestLatency) {
            try {
                String date = headers.get(DecodeUtils.a("KRQHEQ=="));
                if (!TextUtils.isEmpty(date)) {
                    Date dateUtc = DateParser.parse2(date);
                    if (dateUtc != null) {
                        long timestamp = dateUtc.getTime();
                        synchronized (this) {
                            // The offset is taken against elapsedRealtime on arrival, so the
                            // estimate trails true server time by up to the round trip.
                            offsetMillis = timestamp - SystemClock.elapsedRealtime();
                            hasOffset = true;
                        }
                        // Updated only after a successful parse. Any parse failure is swallowed
                        // and the response is still returned.
                        bestLatency = l_latency;
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return response;
    }
}
