/*
 * Builds a report of one object holding the server timestamp taken at construction, the
 * lower-cased device brand, extraInfo and MCC/MNC. Sending is throttled through a static timestamp
 * shared by all instances. shouldSendReport passes when more than TimeConstants.TIME_CONSTANT
 * (10,000 ms) has elapsed since lastSentTime. onReportError resets that timestamp to 0 so the next
 * check passes at once.
 */
package app.report.interval;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.analytics.BaseEvent;
import com.belreza.core2.base.BaseApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import adloader.AbstractAdLoader;
import app.device.DeviceInfo;
import app.report.timing.TimeConstants;
import app.time.ServerTimeInterceptor;

public final class IntervalReport extends AbstractAdLoader {

    /**
     * Static, so one send inside the window blocks every instance; its starting value of 0 lets
     * the first check pass.
     */
    public static long lastSentTime;

    public String extraInfo;
    public final long startTime = ServerTimeInterceptor.getServerTimeMillis();

    @Override
    public final JsonArray getReportJsonArray(Context context) {
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty(DecodeUtils.a(""), startTime);
            String brandKey = DecodeUtils.a("");
            // Cache the lower-cased device brand on first use
            if (TextUtils.isEmpty(DeviceInfo.brand)) {
                String brand = Build.BRAND;
                if (brand != null) {
                    DeviceInfo.brand = brand.toLowerCase();
                }
            }
            jsonObject.addProperty(brandKey, DeviceInfo.brand);
            jsonObject.addProperty(DecodeUtils.a(""), extraInfo);
            jsonObject.addProperty(DecodeUtils.a(""), DecodeUtils.a(""));
            // Uses the application context from BaseApp rather than the context argument.
            BaseEvent.addMccAndMnc(BaseApp.getInstance().getBaseApplication(), jsonObject);
            jsonArray.add(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    @Override
    public final boolean isEnableReport() {
        return false;
    }

    @Override
    public final boolean shouldSendReport(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastSentTime > TimeConstants.TIME_CONSTANT) {
            // Stored from a second clock read, which can be slightly later than the value just
            // compared. Example: a send at 100,000 ms blocks checks until the clock passes 110,000
            // ms.
            lastSentTime = System.currentTimeMillis();

            return true;
        }

        return false;
    }

    @Override
    public final void reportEventIntercepted(Context context) {

    }

    @Override
    public final void onReportError(Context context, String msg) {
        lastSentTime = 0;
    }


}
