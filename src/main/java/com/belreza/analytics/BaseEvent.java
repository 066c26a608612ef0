/*
 * Base for report events that post a JSON array over HTTP and retry on failure. Subclasses decide
 * whether to send, build the payload and handle success or error. The retry path runs from
 * checkAndSendReportData to sendHttpBodyData; a failure there goes to reportEvent, then report, a
 * delay and a network check, and back to checkAndSendReportData. retryCount lives on the instance,
 * so one event object tracks its own attempts.
 */
package com.belreza.analytics;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.adsdk.core.extras.utils.DeviceUtil;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.config3.CacheConfig;

import task.TaskContinuation;
import task.Task2;

import java.io.IOException;
import java.util.Random;

import http.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Keep
public abstract class BaseEvent {

    /**
     * Shared across all events and only used to spread the long retry delays within their range.
     */
    public static final Random random = new Random(System.currentTimeMillis());

    /**
     * Delays in milliseconds. The first five retries use SHORT_DELAYS in order, and later ones use
     * a random value between neighbouring LONG_DELAYS entries.
     */
    static final int[] SHORT_DELAYS = {1000, 2000, 5000, 15000, 30000};
    static final int[] LONG_DELAYS = {60000, 300000, 900000, 1800000};
    static final int MAX_RETRY_COUNT = 3;


    public JsonArray jsonArray;
    public int versionCode = -1;
    public int retryCount = 0;

    public abstract boolean shouldSendReport(Context context);

    public abstract void onReportError(Context context, String channelId);

    public abstract JsonArray getReportJsonArray(Context context);

    public abstract void reportEventIntercepted(Context context);

    public boolean isEnableReport() {
        return true;
    }

    public long getDefaultReportDelay() {
        return 0;
    }

    /**
     * An exception from shouldSendReport counts as not matched. true means a send was started or
     * scheduled, not that it succeeded.
     */
    public final boolean checkAndSendReportData(final Context context) {
        boolean isMatched = false;
        try {
            isMatched = shouldSendReport(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (isMatched) {
            long delay = getDefaultReportDelay();
            if (delay == 0) {
                sendHttpBodyData(context);
            } else {
                // A non-zero default delay moves the send onto REPORT_EXECUTOR after the wait.
                Task2.delay(delay).continueWith(new TaskContinuation<Void, Object>() {
                    @Override
                    public Object then(Task2<Void> task) throws Exception {
                        sendHttpBodyData(context);
                        return null;
                    }

                }, Task2.REPORT_EXECUTOR, null);
            }
            return true;
        }

        return false;
    }

    /**
     * Counts 0 to 4 give 1s, 2s, 5s, 15s and 30s. Count 5 gives index 0, so 60000 plus
     * random(240000). Count 6 gives 300000 to 899999 and count 7 gives 900000 to 1799999. Count 8
     * gives index 3, which reaches MAX_RETRY_COUNT and returns -1. Negative counts act as 0.
     */
    public int getRetryDelay(int retryCount) {
        retryCount = retryCount < 0 ? 0 : retryCount;

        final int delay;
        if (retryCount < SHORT_DELAYS.length) {
            delay = SHORT_DELAYS[retryCount];
        } else {
            final int index = retryCount - SHORT_DELAYS.length;
            if (index >= MAX_RETRY_COUNT) {
                // NOTE: This was the last retry. We give up.
                return -1;
            }
            final int min = LONG_DELAYS[index];
            final int max = LONG_DELAYS[index + 1];
            delay = min + random.nextInt(max - min);
        }
        return delay;
    }

    /**
     * Retries only for a non-intercepted failure. The post-increment means the first failure uses
     * delay index 0.
     */
    public void report(final Context context, boolean interceptedFlag) {
        if (!interceptedFlag) {
            int waitMills = getRetryDelay(retryCount++);
            if (waitMills <= -1)
                return;
            Task2.delay(waitMills).continueWith(new TaskContinuation<Void, Object>() {
                @Override
                public Object then(Task2<Void> task) throws Exception {
                    boolean isNetAvailable = false;
                    try {
                        ConnectivityManager connMgr = (ConnectivityManager)
                                context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        // Without an active available network the attempt is dropped, and no
                        // further retry is scheduled from here.
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        isNetAvailable = networkInfo != null && networkInfo.isAvailable();

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (isNetAvailable) {
                        checkAndSendReportData(context);
                    }
                    return null;
                }
            }, Task2.RETRY_EXECUTOR, null);
        }
    }

    /**
     * Runs the subclass error hook before the enable check, so onReportError fires even when
     * retries are disabled.
     */
    public void reportEvent(final Context context, String channelId, boolean interceptedFlag) {

        logError(DecodeUtils.decode(interceptedFlag ? "" : ""), jsonArray, context);

        onReportError(context, channelId);

        if (!isEnableReport()) {
            return;
        }

        // A retry is scheduled only when a payload was built and the channelId check passes.
        if (jsonArray != null && !DecodeUtils.decode("").equals(channelId)) {
            report(context, interceptedFlag);
        }
    }

    public void logError(String message, JsonArray jsonArray, Context context) {
        int none = CacheConfig.NONE;
    }

    public boolean isEmptyDeviceId(Context context) {
        return TextUtils.isEmpty(DeviceUtil.getDeviceId(context));
    }

    /**
     * Reads the SIM country and network codes from the resource configuration. A failure leaves
     * both at 0.
     */
    public static void addMccAndMnc(Context context, JsonObject json) {
        int mcc = 0;
        int mnc = 0;
        try {
            Configuration conf = context.getResources().getConfiguration();
            mcc = conf.mcc;
            mnc = conf.mnc;
            // 65535 is Configuration's undefined MNC value, so it is reported as 0.
            if (mnc == 65535) {
                mnc = 0;
            }
        } catch (Throwable e) {

        }
        json.addProperty(DecodeUtils.decode(""), mcc);
        json.addProperty(DecodeUtils.decode(""), mnc);
    }

    public String getUrl(Context context) {
        return AsstAgentUtils.getUrlFromSp(context);
    }

    /**
     * Posts the event's JSON array to the report URL. A successful answer ends in
     * reportEventIntercepted; a failed request or answer goes down the reportEvent failure path.
     */
    public void sendHttpBodyData(final Context context) {
        // The payload is rebuilt on every attempt. A null array ends the send without going down
        // the failure path, so no retry follows.
        jsonArray = getReportJsonArray(context);
        if (jsonArray == null) {
            return;
        }
        Request request;
        try {
            // A URL the builder rejects throws here and goes down the same failure path as a
            // network error, using the exception message as channelId.
            request = new Request.Builder().url(getUrl(context))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString()))
                    .build();
        } catch (Exception e) {
            reportEvent(context, String.valueOf(e.getMessage()), false);
            return;
        }
        HttpClientProvider.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reportEvent(context, String.valueOf(e.getMessage()), false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is closed unread; only the status code decides success.
                response.close();
                if (response.isSuccessful()) {
                    reportEventIntercepted(context);
                } else {
                    reportEvent(context, String.valueOf(response.code()), false);
                }
            }
        });
    }

}
