package app.report.device;

import android.content.Context;

import com.belreza.analytics.BaseEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obdezo.studio.encode_lib.DecodeUtils;

import app.report.ReportProviderBase;
import app.time.ServerTimeInterceptor;

/**
 * An app-run event with the action that caused it.
 */
public final class DeviceInfoReporter extends ReportProviderBase {
    public String channel;
    public final long startTime = ServerTimeInterceptor.getServerTimeMillis();

    @Override
    public JsonArray getReportJsonArray(Context context) {
        JsonArray array = new JsonArray();
        JsonObject json = new JsonObject();
        json.addProperty(DecodeUtils.a(""), startTime);
        json.addProperty(DecodeUtils.a(""), channel);
        BaseEvent.addMccAndMnc(context, json);
        array.add(json);
        return array;
    }
}
