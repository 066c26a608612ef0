/*
 * Builds the JSON array for a report: one object holding a fixed string property and the time from
 * ServerTimeInterceptor.getServerTimeMillis.
 */
package app.report3;

import android.content.Context;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.report.ReportProviderBase;
import app.time.ServerTimeInterceptor;

/**
 * JSON数据提供者实现
 */
public final class ReportJsonProvider extends ReportProviderBase {

    @Override
    public JsonArray getReportJsonArray(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject androidId = new JsonObject();
            androidId.addProperty(DecodeUtils.a(""), DecodeUtils.a(""));
            androidId.addProperty(DecodeUtils.a(""), ServerTimeInterceptor.getServerTimeMillis());

            // The object is added last, so an exception leaves an empty array rather than a partly
            // filled one.
            jsonArray.add(androidId);

        } catch (Exception e) {

        }
        return jsonArray;
    }

}
