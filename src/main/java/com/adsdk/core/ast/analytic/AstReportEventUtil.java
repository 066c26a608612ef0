/*
 * Routes analytics events to the AsstAgentUtils agent, buffering them in a static list until init
 * has run. Before init, logEvent, both reportEventIntercepted variants that take arguments, and
 * reportEventToServer append to baseEventList. After init switches isEnableLog on, each of those
 * calls first drains the buffer into a Task2 job and then sends its own event directly.
 * addDeviceProperties fills a JSON object with a timezone string and a rounded memory-use figure,
 * and setEventUploadInterceptor configures the agent's activity list and interceptor.
 */
package com.adsdk.core.ast.analytic;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.Keep;

import app.ad.context.ContextHolder;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.analytics.AsstAgentUtils;
import com.belreza.analytics.BaseEvent;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.gson.JsonObject;

import task.TaskContinuation;
import task.Task2;

import events.AnalyticsEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

@Keep
public class AstReportEventUtil {

    /**
     * Events recorded before init; reportEventIntercepted() snapshots and clears it.
     */
    public static List<BaseEvent> baseEventList = new ArrayList<>();
    /**
     * Set only by init and never reset here; while false, every event goes to baseEventList
     * instead of the agent.
     */
    public static boolean isEnableLog = false;

    public static void init(Context context, String appId, String appKey,
                            String channel, String version, String tuid
    ) {
        AsstAgentUtils.getInstance()
                .init(
                        context, appId, appKey, channel, version, tuid
                );
        // The flag is set only after the agent's init returns, so an exception from init leaves
        // buffering on.
        isEnableLog = true;
    }

    public static void logEvent(String eventType) {
        try {
            if (isEnableLog) {
                reportEventIntercepted();
                AsstAgentUtils.getInstance().logEvent(eventType);
            } else {
                baseEventList.add(new AnalyticsEvent(eventType));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void addDeviceProperties(JsonObject data, Context ctx) {
        Calendar mCalendar = Calendar.getInstance(Locale.getDefault());
        // ZONE_OFFSET is the raw offset in milliseconds without daylight saving; dividing by
        // 3600000 truncates toward zero, so +5:30 (19800000 ms) gives 5 and -3:30 gives -3.
        int offset = mCalendar.get(Calendar.ZONE_OFFSET);
        int timezoneHoursOffset = offset / 3600000;
        StringBuilder stringBuilder = OutlineUtil.getString(DecodeUtils.decode(""));
        // Non-negative offsets go through appendStringV2 with a decoded prefix, while negative
        // ones are appended as the bare int, whose own minus sign serves as the sign.
        stringBuilder.append(timezoneHoursOffset >= 0 ? OutlineUtil.appendStringV2(DecodeUtils.decode(""), timezoneHoursOffset) : timezoneHoursOffset);
        data.addProperty(DecodeUtils.decode(""), stringBuilder.toString());
        // Everything from here is inside a catch-all, so a failure reading memory info leaves data
        // holding only the timezone property.
        try {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            long totalMemory = memoryInfo.totalMem;
            long freeMemory = memoryInfo.availMem;
            // Avoids a division by zero; with no total, the memory property is simply left out.
            if (totalMemory == 0) {
                return;
            }
            float availablePercent = freeMemory / (float) totalMemory;
            // The used share is rounded to tens of percent: with 3 GB free of 8 GB,
            // availablePercent is 0.375, (1 - 0.375) * 10 = 6.25 rounds to 6, and 60 is stored.
            data.addProperty(DecodeUtils.decode(""), Math.round((1 - availablePercent) * 10f) * 10);
        } catch (Throwable e) {
        }
    }

    public static void reportBehaviorContent() {
        try {
            AsstAgentUtils.getInstance().reportBehaviorContent();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean hasReported = false;

    public static void reportEventIntercepted() {
        try {
            // Nothing buffered means nothing to schedule.
            if (baseEventList.size() <= 0) return;
            // Copy, then clear, so the job works on a snapshot and events buffered afterwards
            // start a new batch.
            final ArrayList<BaseEvent> baseEvents = new ArrayList<>();
            baseEvents.addAll(baseEventList);
            baseEventList.clear();
            ReportEventsCallable mBehaviorCallable = new ReportEventsCallable(baseEvents);
            // continueWith attaches ReportResultHandler to run on Task2.EXECUTOR once the
            // callable's task finishes.
            Task2.call(mBehaviorCallable).continueWith(new ReportResultHandler(), Task2.EXECUTOR, null);
        } catch (Throwable e) {
        }
    }

    /**
     * Sends each snapshot event to the agent in order; an exception ends the loop, and the rest of
     * that batch is not sent.
     */
    public static final class ReportEventsCallable implements Callable<Object> {
        public final ArrayList baseEvents;

        public ReportEventsCallable(ArrayList baseEvents) {
            this.baseEvents = baseEvents;
        }

        @Override
        public final Object call() throws Exception {
            for (Object item : baseEvents) {
                AsstAgentUtils.getInstance().reportEventIntercepted((BaseEvent) item);
            }
            return null;
        }
    }

    public static final class ReportResultHandler implements TaskContinuation<Object, Object> {
        @Override
        public final Object then(Task2<Object> task) throws Exception {
            // Marks that at least one batch has finished; the task's result or error is not
            // inspected.
            if (!hasReported) {
                hasReported = true;
            }
            return null;
        }
    }

    /**
     * Wraps a single key/value pair in a JsonObject; when logging is on, it schedules the buffered
     * events first and then logs this event directly.
     */
    public static void reportEventIntercepted(String eventType, final String key, String value) {
        try {
            JsonObject properties = new JsonObject();
            properties.addProperty(key, value);
            if (isEnableLog) {
                reportEventIntercepted();
                AsstAgentUtils.getInstance().logEvent(eventType, properties);
            } else {
                baseEventList.add(new AnalyticsEvent(eventType, properties));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same buffer-or-send rule as logEvent, but for an event that is already built.
     */
    public static void reportEventToServer(BaseEvent fbEvent) {
        try {
            if (isEnableLog) {
                reportEventIntercepted();
                AsstAgentUtils.getInstance().reportEventIntercepted(fbEvent);
            } else {
                baseEventList.add(fbEvent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns off package-info reporting, replaces the agent's activity class-name list with the
     * given strings, and installs a ContextHolder around the context as the upload interceptor; a
     * null list makes addAll throw.
     */
    public static void setEventUploadInterceptor(Context context, List<String> date) {
        AsstAgentUtils.getInstance().setDisableReportPackageInfo(true);
        AsstAgentUtils instance = AsstAgentUtils.getInstance();
        instance.activityClassNameList.clear();
        instance.activityClassNameList.addAll(date);
        AsstAgentUtils.getInstance().setEventUploadInterceptor(new ContextHolder(context));
    }
}
