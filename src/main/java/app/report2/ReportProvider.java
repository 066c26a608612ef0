/*
 * Builds the report payload as a JSON array holding one object with three properties: a fixed
 * value, launchTime and the server time from ServerTimeInterceptor.
 */
package app.report2;

import android.content.Context;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.report.ReportProviderBase;
import app.time.ServerTimeInterceptor;

public final class ReportProvider extends ReportProviderBase {

	/**
	 * Read as it stands at report time; stays 0 until assigned.
	 */
	public long launchTime;
	
	@Override
	public final JsonArray getReportJsonArray(Context context) {
		JsonArray jsonArray = new JsonArray();
		try {
			JsonObject eventTypeJson = new JsonObject();
			eventTypeJson.addProperty(DecodeUtils.a(""), DecodeUtils.a(""));
			eventTypeJson.addProperty(DecodeUtils.a(""), launchTime);
			eventTypeJson.addProperty(DecodeUtils.a(""), ServerTimeInterceptor.getServerTimeMillis());
			jsonArray.add(eventTypeJson);
		} catch (Exception e) {}
		return jsonArray;
	}
}
