/*
 * Daily analytics event gated by two checks. createIfDue refuses a new instance within 2000 ms of
 * the last one. shouldSendReport sends only when the date stored for the current user differs from
 * today's date in the chosen time zone. It writes today's date before sending, and onReportError
 * removes it, so a failed upload can be retried the same day. spKey is set by shouldSendReport,
 * which must run before onReportError.
 */
package app.report5;

import android.content.Context;
import android.text.TextUtils;

import com.adsdk.core.extras.utils.MLogingUtils;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.analytics.AsstAgentUtils;
import com.belreza.analytics.BaseEvent;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsEvent;
import app.report.daily.DailyReport;
import app.time.ServerTimeInterceptor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 按用户时区每天上报一次的事件
 */

public final class DailyReporter extends AnalyticsEvent {

    public static final int defaultFlag = 0;

    public final String deviceId;

    public static volatile long lastReportTime = 0;
    public static DailyReporter createIfDue() {
        // 获取当前全局时区
        String gmtTime = AsstAgentUtils.getInstance().getGmtTime();
        // The static timestamp throttles across all callers. Example: last report at 10,000 ms and
        // now 11,500 ms gives 1,500, below 2,000, so null is returned and the timestamp is not
        // updated.
        long oldTimeStamp = lastReportTime;
        long timeStamp = System.currentTimeMillis();
        long internal = timeStamp - oldTimeStamp;
        if(internal < 2000){
            // 时间小于2000的拒绝上报
            return null;
        }
        lastReportTime = timeStamp;
        return new DailyReporter(gmtTime);
    }

    public DailyReporter(String timeZoneId){
        if(!TextUtils.isEmpty(timeZoneId)){
            this.timeZoneId = timeZoneId;
        }
        // deviceId holds the server time in milliseconds as text, fixed at construction.
        deviceId = String.valueOf(ServerTimeInterceptor.getServerTimeMillis());
    }

    /**
     * Field initializers run before the constructor body, so a non-empty id passed in overrides
     * this default.
     */
    public String timeZoneId = DecodeUtils.a("");

    @Override
    public JsonArray getReportJsonArray(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject obj = new JsonObject();
            obj.addProperty(DecodeUtils.a(""), DecodeUtils.a(""));
            BaseEvent.addMccAndMnc(context, obj);
            obj.addProperty(DecodeUtils.a(""), deviceId);

            jsonArray.add(obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    @Override
    public void reportEventIntercepted(Context context) {
        AsstAgentUtils instance = AsstAgentUtils.getInstance();
        System.currentTimeMillis();
        // 清除当天的上报记录
        ManufacturerUtils.removeInsideIggSp(context, OutlineUtil.getString(DecodeUtils.a(""))
                .append(AsstAgentUtils.getUserIdFromSp(context)).toString());
        instance.reportEventIntercepted(new DailyReport());
    }
    public String spKey;

    @Override
    public boolean shouldSendReport(Context context) {
        if (isEmptyDeviceId(context)) {
            return false;
        }
        DateFormat sdf = new SimpleDateFormat(DecodeUtils.a("")); // 格式化时间
        // TimeZone.getTimeZone falls back to GMT for an unrecognised id, so the day boundary then
        // follows GMT.
        sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId)); // 获得用户时区
        Date date = Calendar.getInstance().getTime();
        String today = sdf.format(date);
        String uid = AsstAgentUtils.getUserIdFromSp(context);
        spKey = OutlineUtil.getString(DecodeUtils.a(""))
                .append(uid).toString();
        // The key includes the user id, so each user has their own last-sent date.
        String lastDay = ManufacturerUtils.getStringInsideIggSp(context, spKey, DecodeUtils.a(""));
        if (today.equals(lastDay)) { // 如果相同则不上传
            return false;
        } else {
            // 记录当天日期后上传
            ManufacturerUtils.putStringToIggSp(context, spKey, today);
            MLogingUtils.e(DecodeUtils.a(""),
                    DecodeUtils.a(""));
            return true;
        }
    }

    @Override
    public void onReportError(Context context, String uploadResult) {
        // Depends on spKey set by shouldSendReport; removing the stored date lets the next check
        // send again.
        ManufacturerUtils.removeInsideIggSp(context, spKey);
    }
}
