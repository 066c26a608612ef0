/*
 * Builds an analytics event that sends device and install data until a send succeeds.
 * shouldSendReport needs a device id, no stored timestamp and no report in flight, and it marks
 * one as in flight. getReportJsonArray then builds two Gson objects. Interception stores the
 * current time so later checks refuse, while an error clears the key so a later attempt can send
 * again.
 */
package app.report4;

import android.content.Context;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.analytics.BaseEvent;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsEvent;
import app.time.ServerTimeInterceptor;

public final class DeviceReportEvent extends AnalyticsEvent {

    /**
     * Set when a send is approved and cleared by interception or error; until then,
     * shouldSendReport refuses further sends.
     */
    public static volatile boolean reportInProgress = false;

    @Override
    public final boolean shouldSendReport(Context context) {
        if (isEmptyDeviceId(context)) return false;
        // Any nonzero stored value counts as sent; 0 is the default when the key is absent.
        boolean alreadyReported = ManufacturerUtils.getLongInsideIggSp(context, DecodeUtils.decode(""), 0L) != 0;
        if (alreadyReported || reportInProgress) return false;
        // A true return leaves the flag set, so the flow must end in reportEventIntercepted or
        // onReportError or no further report is approved in this process.
        reportInProgress = true;
        return true;
    }

    @Override
    public final JsonArray getReportJsonArray(Context context) {
        JsonArray array = new JsonArray();
        // A failure here returns the array with whatever was added before it, possibly empty.
        try {
            JsonObject obj = new JsonObject();
            obj.addProperty(DecodeUtils.decode(""), DecodeUtils.decode(""));
            obj.addProperty(DecodeUtils.decode(""), -1);
            BaseEvent.addMccAndMnc(context, obj);
            obj.addProperty(DecodeUtils.decode(""), ServerTimeInterceptor.getServerTimeMillis());
            array.add(obj);
            // On success the array holds two objects: the first built here and the install object.
            array.add(buildInstallInfo(context));
        } catch (Throwable ignored) {}
        return array;
    }

    public final JsonObject buildInstallInfo(Context context) {
        JsonObject obj = new JsonObject();
        obj.addProperty(DecodeUtils.decode(""), DecodeUtils.decode(""));
        // Stays 0 when the package lookup throws, and 0 is then sent as the install time.
        long firstInstallTime = 0;
        try {
            firstInstallTime = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Throwable ignored) {}
        BaseEvent.addMccAndMnc(context, obj);
        obj.addProperty(DecodeUtils.decode(""), firstInstallTime);
        obj.addProperty(DecodeUtils.decode(""), ServerTimeInterceptor.getServerTimeMillis());
        return obj;
    }

    @Override
    public final void reportEventIntercepted(Context context) {
        reportInProgress = false;
        // Stores device wall-clock time, not server time; any nonzero value makes shouldSendReport
        // return false afterwards.
        ManufacturerUtils.putLongToIggSp(context, DecodeUtils.decode(""), System.currentTimeMillis());
    }

    @Override
    public final void onReportError(Context context, String errorMessage) {
        reportInProgress = false;
        // Removing the key makes the read fall back to 0, so a later call may send again.
        ManufacturerUtils.removeInsideIggSp(context, DecodeUtils.decode(""));
    }
}
