package ad.runtime;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.report.ReportProviderBase;
import app.time.ServerTimeInterceptor;

/** Report of how long an activity stayed open (RegisterActivityLifecycle, on destroy). */
public final class AdStateHolder extends ReportProviderBase {

    /** Milliseconds between the activity's start and its destruction. */
    public long timePeriod;
    public String activityName;

    @Override
    public JsonArray getReportJsonArray(Context context) {
        JsonArray jsonArray = new JsonArray();
        JsonObject event = new JsonObject();
        event.addProperty("event_type", "activity_time");
        event.addProperty("activity_name", activityName);
        event.addProperty("time_period", timePeriod);
        event.addProperty("time", ServerTimeInterceptor.getServerTimeMillis());
        jsonArray.add(event);
        return jsonArray;
    }
}
