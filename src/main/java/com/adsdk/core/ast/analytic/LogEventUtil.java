/*
 * Fans app events out to several analytics back ends: AppsFlyer with device id, game uid and
 * version code, the AstReportEventUtil agent pipeline, Firebase and AnalyticsLogger. logEvent and
 * logBehaviorToIggFacebookFirebase are the main entry points. The other methods build argument
 * strings, schedule delayed sends, or create DeviceInfoReporter and IntervalReport events for
 * reportEventToServer. Keys, separators and fixed names all come from DecodeUtils.decode, so those
 * decoded strings set the output format.
 */
package com.adsdk.core.ast.analytic;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.adsdk.core.ast.lang.LanguageCheckUtils;
import com.adsdk.core.extras.utils.DeviceUtil;
import com.appsflyer.AppsFlyerLib;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.analytics.AsstAgentUtils;
import com.belreza.core2.base.BaseApp;
import com.belreza.core2.base.utils.ApkUtil;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.billing.AnalyticsLogger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import app.overlay.ArgChecks;

import app.report.device.DeviceInfoReporter;

import app.report.interval.IntervalReport;

@Keep
public class LogEventUtil {


    /**
     * Builds the same timezone string as AstReportEventUtil.addDeviceProperties: the raw zone
     * offset in whole hours, truncated toward zero, with a decoded prefix and a separate
     * formatting path for non-negative values.
     */
    public static String getTimeZone() {
        Calendar mCalendar = Calendar.getInstance(Locale.getDefault());
        int offset = mCalendar.get(Calendar.ZONE_OFFSET);
        int timezoneHoursOffset = offset / 3600000;
        StringBuilder stringBuilder = OutlineUtil.getString(DecodeUtils.decode(""));
        stringBuilder.append(timezoneHoursOffset >= 0 ? OutlineUtil.appendStringV2(DecodeUtils.decode(""), timezoneHoursOffset) : timezoneHoursOffset);
        return stringBuilder.toString();
    }

    /**
     * Joins every entry as key, then a decoded separator, then the value appended through
     * ArgChecks.appendDecoded; order follows the map's iteration order, and an empty map gives an
     * empty string.
     */
    public static String getValueEvent(Map<String, String> requesString) {
        StringBuilder value = new StringBuilder();
        for (Map.Entry<String, String> entry : requesString.entrySet()) {
            value.append(entry.getKey() + DecodeUtils.decode(""));
            ArgChecks.appendDecoded(value, entry.getValue(), "");
        }
        return value.toString();
    }

    public static void logEvent(String nameEvent) {
        // AppsFlyer is called before the empty check, so even an empty name reaches it.
        logAppsflyer(nameEvent);
        if (LanguageCheckUtils.isEmpty(nameEvent)) return;
        // AstReportEventUtil buffers this until its init has run.
        AstReportEventUtil.logEvent(nameEvent);
        try {
            Application application = BaseApp.getInstance().getBaseApplication();
            // Without an application, Firebase is skipped and only the two earlier sends happen.
            if (application == null) {
                return;
            }
            try {
                FirebaseAnalytics.getInstance(application).a(null, nameEvent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void logAppOpenFirebaseFacebook() {
        String eventApp = DecodeUtils.decode("");
        Application application;
        try {
            application = BaseApp.getInstance().getBaseApplication();
            if (application == null) {
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // These Firebase calls sit outside the try, so their exceptions propagate to the caller.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        firebaseAnalytics.a(null, eventApp);
    }

    public static void logEventToAllAnalyticsWithDelay(final String nameEvent) {
        // Runs logEvent later through BaseApp.postDelayRunnable, with the event name captured by
        // the runnable.
        BaseApp.postDelayRunnable(new Runnable() {
            @Override
            public void run() {
                logEvent(nameEvent);
            }
        }, getDelay());
    }

    public static long getDelay() {
        Random random = new Random();
        // nextInt(5000) gives 0 to 4999, so the result runs from 0 to 49990 ms in steps of 10; a
        // draw of 1234 yields 12340.
        int delay = random.nextInt(5000);
        return delay * 10;
    }


    public static void logEventToAllAnalytics(String nameEventAnalytics) {
        logEvent(nameEventAnalytics);
    }

    /**
     * Builds a three-entry map of device id, game uid and version code for the base application
     * and logs it with the event to AppsFlyer, with no check on the name.
     */
    public static void logAppsflyer(String nameEvent) {
        Map<String, Object> map = new HashMap<>();
        String adid = DeviceUtil.getDeviceId(BaseApp.getInstance().getBaseApplication());
        String idGame = AsstAgentUtils.getGameUid(BaseApp.getInstance().getBaseApplication());
        int versionApp = ApkUtil.getVersionCode(BaseApp.getInstance().getBaseApplication());
        map.put(DecodeUtils.decode(""), adid);
        map.put(DecodeUtils.decode(""), idGame);
        map.put(DecodeUtils.decode(""), versionApp);
        AppsFlyerLib.getInstance().logEvent(BaseApp.getInstance().getBaseApplication(), nameEvent, map);
    }

    public static void reportAppRunEvent() {
        final DeviceInfoReporter reporter = new DeviceInfoReporter();
        // Channel is a fixed decoded string here; reportAppRunEventWithAction takes it from the
        // caller instead.
        reporter.channel = DecodeUtils.decode("");
        AstReportEventUtil.reportEventToServer(reporter);
    }

    public static void reportAppRunEventWithAction(String action) {
        // An empty action sends nothing.
        if (LanguageCheckUtils.isEmpty(action)) return;
        final DeviceInfoReporter reporter = new DeviceInfoReporter();
        reporter.channel = action;
        AstReportEventUtil.reportEventToServer(reporter);
    }

    public static void reportInteractLaunchEvent() {
        final IntervalReport report1 = new IntervalReport();
        report1.extraInfo = DecodeUtils.decode("");
        AstReportEventUtil.reportEventToServer(report1);
    }

    /**
     * Treats the arguments as key/value pairs and joins them with decoded separators; an odd count
     * prints a stack trace and returns null.
     */
    public static String listObjectToString(Object... obj) {
        StringBuilder stringBuilder = new StringBuilder();

        if (obj.length % 2 == 1) {
            // The exception is only created and printed, never thrown, and its message
            // concatenates the array object itself rather than its contents.
            Exception exception = new NullPointerException(DecodeUtils.decode("") + (obj.length) + DecodeUtils.decode("") + obj);
            exception.printStackTrace();
            return null;
        }

        // When a key's string form is empty, the flag skips both that key and the value after it,
        // so for ("", 1, "b", 2) only b and 2 are appended; a null key becomes "null" and is kept.
        boolean bSkip = false;
        for (int i = 0; i < obj.length; i++) {
            if (bSkip) {
                bSkip = false;
                continue;
            }
            if (i % 2 == 0) {
                if (TextUtils.isEmpty(String.valueOf(obj[i]))) {
                    bSkip = true;
                } else {
                    stringBuilder.append(obj[i] + DecodeUtils.decode(""));
                }
            } else {
                stringBuilder.append(obj[i] + DecodeUtils.decode(""));
            }
        }
        // Adds a decoded terminator unless the text already ends with it, so the output ends with
        // it even when no pair was appended.
        if (!stringBuilder.toString().endsWith(DecodeUtils.decode(""))) {
            stringBuilder.append(DecodeUtils.decode(""));
        }
        return stringBuilder.toString();
    }

    /**
     * Sends the event to AppsFlyer first, then, if both event and data are non-empty, to
     * AstReportEventUtil as a one-property event and to AnalyticsLogger in a one-entry Bundle.
     */
    public static void logBehaviorToIggFacebookFirebase(String event, String data) {
        //log Appsflyer
        logAppsflyer(event);
        if (LanguageCheckUtils.isEmpty(event)) return;
        if (LanguageCheckUtils.isEmpty(data)) return;
        if (LanguageCheckUtils.isEmpty(event)) return;
        if (LanguageCheckUtils.isEmpty(DecodeUtils.decode(""))) return;
        if (LanguageCheckUtils.isEmpty(data)) return;
        // 1.AstReportEventUtil
        AstReportEventUtil.reportEventIntercepted(event, DecodeUtils.decode(""), data);
        Bundle params = new Bundle();
        params.putString(DecodeUtils.decode(""), data);
        // 3.AnalyticsLogger
        Bundle param3 = new Bundle();
        param3.putString(DecodeUtils.decode(""), data);
        AnalyticsLogger.logEvent(param3, event);
    }

    public static void newLogEvent(String eventName, Object... params) {
        // Params are flattened to a key/value string first; an odd count yields null data, which
        // reaches the empty checks only after AppsFlyer has already logged the event.
        logBehaviorToIggFacebookFirebase(eventName, listObjectToString(params));
    }

}
