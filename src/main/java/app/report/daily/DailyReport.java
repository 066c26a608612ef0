/*
 * Limits a daily analytics event to one send per user per 24 hours by storing the last send time
 * in shared preferences under a per-user key. shouldSendReport must run before onReportError,
 * because it is the only place reportKey is set. onReportError deletes the stored time so that the
 * next check allows a retry. getReportJsonArray builds a payload of one object with MCC/MNC and
 * the server time, or an empty array if building it throws.
 */
package app.report.daily;

import android.content.Context;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.analytics.AsstAgentUtils;
import com.belreza.analytics.BaseEvent;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsEvent;
import app.time.ServerTimeInterceptor;

// 每天上报一次
public final class DailyReport extends AnalyticsEvent {

    public static final int ZERO = 0;

    public final int intervalMillis = 24 * 60 * 60 * 1000;

    public String reportKey;

    @Override
    public final boolean shouldSendReport(Context context) {
        if (isEmptyDeviceId(context)) {
            return false;
        }
        this.reportKey = OutlineUtil.getString(DecodeUtils.a(""))
                .append(AsstAgentUtils.getUserIdFromSp(context)).toString();
        long l = ManufacturerUtils.getLongInsideIggSp(context, this.reportKey, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // Math.abs means a stored time up to 24 h in the future also blocks a send. A missing
        // entry reads as 0, so the first check for a user passes: now minus 0 is far above
        // 86,400,000 ms.
        if (Math.abs(currentTimeMillis - l) < intervalMillis) {
            return false;
        }
        ManufacturerUtils.putLongToIggSp(context, this.reportKey, currentTimeMillis);
        return true;
    }

    @Override
    public final void reportEventIntercepted(Context context) {

    }

    @Override
    public final void onReportError(Context context, String msg) {
        ManufacturerUtils.removeInsideIggSp(context, reportKey);
    }

    @Override
    public final JsonArray getReportJsonArray(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(DecodeUtils.a(""), DecodeUtils.a(""));
            BaseEvent.addMccAndMnc(context, jsonObject);
            jsonObject.addProperty(DecodeUtils.a(""), ServerTimeInterceptor.getServerTimeMillis());
            jsonArray.add(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
}
