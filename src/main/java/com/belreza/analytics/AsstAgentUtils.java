/*
 * Keeps one shared analytics agent that holds the app's reporting settings and turns start-up,
 * user binding, language changes and version changes into report events. The six-argument init
 * reads the app id and key from manifest meta-data, then the eight-argument init copies every
 * setting into fields, persists the set ones to the agent preference store, registers lifecycle
 * tracking and queues a device-id callback. The first caller to win DeviceIdHelper.initialized
 * resolves the saved ad id and device id, either synchronously or through an IdResolver task.
 * Report events pass through reportEventIntercepted, which filters them, lets getJsonArray enrich
 * device entries, and queues each JSON element on the EventDispatcher executor.
 */
package com.belreza.analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.collection.ArraySet;

import com.adsdk.core.ast.analytic.AstReportEventUtil;
import com.adsdk.core.extras.networking.constant.TestConstants;
import com.adsdk.core.extras.utils.AppUtilV3;
import com.adsdk.core.extras.utils.DeviceUtil;
import com.appsflyer.AppsFlyerConversionListener;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import task.TaskContinuation;
import task.Task2;

import ad.runtime.ConfigReportTask;
import ad.runtime.PendingFileUploader;
import ad.runtime.ReportElementTask;

import interceptor.EventInterceptor;
import app.ad.context.ContextHolder;

import analytics.events.EventTracker;

import app.device.DeviceIdHelper;
import app.report.ReportProviderBase;
import app.report.daily.DailyReport;
import app.report2.ReportProvider;
import app.report3.ReportJsonProvider;
import app.report4.DeviceReportEvent;
import app.report5.DailyReporter;

import dispatch.EventDispatcher;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class AsstAgentUtils {
    /**
     * Eager singleton: the static getters below read and fill this instance's fields, so a value
     * cached by any caller is seen by all of them.
     */
    public static final AsstAgentUtils instance = new AsstAgentUtils();
    public static AsstAgentUtils getInstance() {
        return instance;
    }
    public String gmtTime = DecodeUtils.decode("");
    /**
     * Zero means unknown; getAppIdFromSp treats 0 as not yet loaded and goes back to the store.
     */
    public int appId;
    /**
     * For this and the string fields below, null rather than empty marks a value the matching
     * getter has not loaded yet.
     */
    public String appkey;
    public String url;
    public String language;
    public String channel;
    public String userId;
    public String gameIggId;
    /**
     * Stays null until the eight-argument init stores the application context, so logEvent or
     * reporting called earlier passes null along.
     */
    public Context context;
    public String statisticsUrl;
    /**
     * Starts true and changes only through setDisableReportPackageInfo.
     */
    public boolean isDisableReportPackageInfo = true;
    /**
     * getJsonArray casts this to ContextHolder, so any interceptor set here must also be a
     * ContextHolder.
     */
    public EventInterceptor mIEventInterceptor;
    public boolean alwaysFalse = false;

    /**
     * Backed by an ArraySet, so duplicate names in the incoming list collapse to one entry.
     */
    public Set<String> activityClassNameList = new ArraySet<String>();

    /**
     * Replaces rather than merges: the set is cleared first, so after each call it holds exactly
     * the latest list's names, and a null list throws from addAll after the old names are gone.
     */
    public void addActivityClassNameList(List<String> activityName) {
        activityClassNameList.clear();
        activityClassNameList.addAll(activityName);
    }

    public static void setListener(AppsFlyerConversionListener conversionListener) {
        boolean initialized = EventTracker.initialized;
    }

    /**
     * With no context and the test-device flag on, the id is dropped; otherwise it is stored,
     * persisted when non-empty, passed to EventTracker, and a daily record report is scheduled.
     */
    public void bindUserIdentifier(String userId) {
        if (context == null && TestConstants.isEnableTestDevice) {
            DecodeUtils.decode("");
            DecodeUtils.decode("");
        } else {
            this.userId = userId;
            if (!TextUtils.isEmpty(userId)) {
                ManufacturerUtils.putStringToIggSp(context, DecodeUtils.decode(""), this.userId);
            }
            EventTracker.trackEvent(context, userId);
            // After 650 ms on the default executor this runs reportRecordDayEvent(true), which
            // zeroes DailyReporter.lastReportTime before the daily events are built.
            Task2.delay(650L).continueWith(new TaskContinuation<Void, Object>() {
                @Override
                public Object then(Task2<Void> task) throws Exception {
                    reportRecordDayEvent(true);
                    return null;
                }
            }, Task2.DEFAULT_EXECUTOR, null);
            if (TestConstants.isEnableTestDevice) {
                DecodeUtils.decode("");
                DecodeUtils.decode("");
            }
        }
    }

    /**
     * Each value is written only when it is set (appId non-zero, strings non-empty), so an unset
     * value never overwrites one saved by an earlier run.
     */
    public void putDataAndReportEvent(Context appContext) {
        if (appId != 0) {
            ManufacturerUtils.putIntToIggSp(appContext, DecodeUtils.decode(""), appId);
        }
        if (!TextUtils.isEmpty(appkey)) {
            ManufacturerUtils.putStringToIggSp(appContext, DecodeUtils.decode(""), appkey);
        }
        if (!TextUtils.isEmpty(url)) {
            DecodeUtils.decode("");
            ManufacturerUtils.putStringToIggSp(appContext, DecodeUtils.decode(""), url);
        } else {
            DecodeUtils.decode("");
            DecodeUtils.decode("");
        }
        putUserId(appContext);
        if (!TextUtils.isEmpty(channel)) {
            ManufacturerUtils.putStringToIggSp(appContext, DecodeUtils.decode(""), channel);
        }
        if (!TextUtils.isEmpty(gameIggId)) {
            ManufacturerUtils.putStringToIggSp(appContext, DecodeUtils.decode(""), gameIggId);
        }
        if (!TextUtils.isEmpty(language)) {
            String spLang;
            try { // hidden keys read "" and can collide
                // The previously saved language is read before the new one is written; that order
                // is what lets reportEvent compare the old language with the new one.
                spLang = ManufacturerUtils.getIggAgentSp(appContext).getString(DecodeUtils.decode(""), DecodeUtils.decode(""));
            } catch (ClassCastException e) { spLang = ""; }
            ManufacturerUtils.putStringToIggSp(appContext, DecodeUtils.decode(""), language);
            // Receives the old language, which is empty on a first run, so reportEvent then does
            // nothing.
            reportEvent(appContext, spLang);
        }
    }

    public void putUserId(Context appContext) {
        if (!TextUtils.isEmpty(userId)) {
            ManufacturerUtils.putStringToIggSp(appContext, DecodeUtils.decode(""), userId);
        }
    }

    /**
     * Lazy load: a zero field triggers a read with default 0 and caches the result, so if the
     * store also holds 0, every call reads the store again.
     */
    public static int getAppIdFromSp(Context appContext) {
        if (instance.appId == 0) {
            int intValue = ManufacturerUtils.getIntInsideIggSp(appContext, DecodeUtils.decode(""), 0);
            instance.appId = intValue;
        }
        return instance.appId;
    }

    public static String getAppKeyFromSp(Context appContext) {
        // Only null triggers a read; an empty string once loaded stays cached and the store is not
        // consulted again. The getters below follow the same rule.
        if (instance.appkey == null) {
            String str = ManufacturerUtils.getStringInsideIggSp(appContext, DecodeUtils.decode(""),
                    DecodeUtils.decode(""));
            instance.appkey = str;
        }
        return instance.appkey;
    }

    public static String getUrlFromSp(Context appContext) {
        if (instance.url == null) {
            String str = ManufacturerUtils.getStringInsideIggSp(appContext, DecodeUtils.decode(""),
                    DecodeUtils.decode(""));
            instance.url = str;
        }
        return instance.url;
    }

    public static String getUserIdFromSp(Context appContext) {
        if (instance.userId == null) {
            String str = ManufacturerUtils.getStringInsideIggSp(appContext, DecodeUtils.decode(""),
                    DecodeUtils.decode(""));
            instance.userId = str;
        }
        return instance.userId;
    }

    public static String getAppLanguageFromSp(Context appContext) {
        if (instance.language == null) {
            String str = ManufacturerUtils.getStringInsideIggSp(appContext, DecodeUtils.decode(""),
                    DecodeUtils.decode(""));
            instance.language = str;
        }
        return instance.language;
    }

    public static String getChannelFromSp(Context appContext) {
        if (instance.channel == null) {
            String str = ManufacturerUtils.getStringInsideIggSp(appContext, DecodeUtils.decode(""),
                    DecodeUtils.decode(""));
            instance.channel = str;
        }
        return instance.channel;
    }

    /**
     * Returns the cached ad id, loading from preferences only while the cache is empty; a stored
     * value is cached only when DeviceUtil.isValidAppDud accepts it, otherwise the empty cached
     * value is returned.
     */
    public static String getGameUid(Context appContext) {
        if (TextUtils.isEmpty(DeviceIdHelper.cachedAdId)) {
            String uid = null;
            SharedPreferences preferences;
            // A null context leaves preferences null, so uid stays null and fails validation.
            if (appContext == null) {
                preferences = null;
            } else {
                preferences = appContext.getSharedPreferences(DecodeUtils.decode(""), 0);
            }
            if (preferences != null) {
                try { // hidden keys read "" and can collide
                    uid = preferences.getString(DecodeUtils.decode(""), DecodeUtils.decode(""));
                } catch (ClassCastException e) { uid = null; }
            }
            if (DeviceUtil.isValidAppDud(uid, true)) {
                DeviceIdHelper.cachedAdId = uid;
            }
        }
        return DeviceIdHelper.cachedAdId;
    }

    /**
     * Reads the app id and key from manifest meta-data, then hands everything to the
     * eight-argument init, which overwrites the fields again with the same values.
     */
    public void init(Context context, String url, String statisticsUrl, String language, String channel,String gameIggId) {
        int appId = 0;
        // Any failure, including a NullPointerException when the manifest carries no meta-data
        // bundle, is caught and leaves appId at 0.
        try {
            if (context != null) {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    appId = appInfo.metaData.getInt(DecodeUtils.decode(""));
                    if (appId == 0) {
                        if (TestConstants.isEnableTestDevice) {
                            DecodeUtils.decode("");
                            DecodeUtils.decode("");
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (TestConstants.isEnableTestDevice) {
                DecodeUtils.decode("");
                DecodeUtils.decode("");
                e.printStackTrace();
            }
        }
        this.appId = appId;
        String appkey = null;
        // The package info is fetched a second time for the key; this lookup catches Throwable, so
        // even errors leave appkey null and the default below applies.
        if (context != null) {
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    appkey = appInfo.metaData.getString(DecodeUtils.decode(""));
                    if (TextUtils.isEmpty(appkey) && TestConstants.isEnableTestDevice) {
                        DecodeUtils.decode("");
                        DecodeUtils.decode("");
                    }
                }
            } catch (Throwable e) {
                if (TestConstants.isEnableTestDevice) {
                    DecodeUtils.decode("");
                    DecodeUtils.decode("");
                    e.printStackTrace();
                }
            }
        }
        // Fall back to the default key when the manifest has none
        if (TextUtils.isEmpty(appkey)) {
            appkey = DecodeUtils.decode("");
        }
        this.appkey = appkey;
        init(context, url, statisticsUrl, language, channel, this.appId, this.appkey,gameIggId);
    }

    /**
     * Fields are assigned before putDataAndReportEvent because that method reads them to decide
     * what to persist.
     */
    public void init(Context context_param, final String url_param, final String statisticsUrl, final String language_param, final String channel_param, final int i_appid, String key_fromB, final String  gameIggId ) {
        // Everything after this uses the context returned by AppUtilV3.getContext rather than the
        // argument, except the callback, which keeps context_param.
        Context appContext = AppUtilV3.getContext(context_param);
        this.context = appContext;
        this.appId = i_appid;
        this.appkey = key_fromB;
        this.url = url_param;
        this.statisticsUrl = statisticsUrl;
        this.language = language_param;
        this.channel = channel_param;
        this.gameIggId = gameIggId;
        putDataAndReportEvent(appContext);
        if (TestConstants.isEnableTestDevice) {
            DecodeUtils.decode("");
            DecodeUtils.decode("");
        }
        try {
            // The cast needs an Application; a failure here is caught and printed, so lifecycle
            // tracking is skipped while init continues.
            RegisterActivityLifecycle.registerLifecycle((Application) appContext);
        } catch (Exception e) {
            e.printStackTrace();
            DecodeUtils.decode("");
            DecodeUtils.decode("");
            e.getMessage();
        }
        // This cast sits outside any try, so init requires the stored context to be an Application
        // instance.
        EventTracker.init2((Application) context, gameIggId);
        // The callback is queued before the compareAndSet below, so a caller that finds resolution
        // already under way still has its callback waiting in the shared list.
        DeviceIdHelper.Callback listener = versionReportCallback(this, context_param, gameIggId);
        LinkedList<DeviceIdHelper.Callback> listeners = DeviceIdHelper.pendingCallbacks;
        synchronized (listeners) {
            listeners.add(listener);
        }
        // Only the first caller resolves the device identifiers; later ones just wait for the listeners
        AtomicBoolean initializing = DeviceIdHelper.initialized;
        if (initializing.compareAndSet(false, true)) {
            SharedPreferences preferences;
            if (appContext == null) {
                preferences = null;
            } else {
                preferences = appContext.getSharedPreferences(DecodeUtils.decode(""), 0);
            }
            String savedUid;
            if (preferences == null) {
                savedUid = null;
            } else {
                try {
                    savedUid = preferences.getString(DecodeUtils.decode(""), DecodeUtils.decode(""));
                } catch (ClassCastException e) {
                    // the hidden keys all read "" here, so a value of another type can sit under this one
                    savedUid = null;
                }
            }
            DeviceIdHelper.Result2 result;
            // An empty saved ad id skips the fast path and goes straight to the asynchronous
            // resolver; a non-empty one that fails validation is replaced by a random UUID and
            // saved.
            if (!TextUtils.isEmpty(savedUid)) {
                boolean validAppDud = DeviceUtil.isValidAppDud(savedUid, true);
                if (!validAppDud) {
                    savedUid = UUID.randomUUID().toString();
                    DeviceIdHelper.saveAdId(appContext, savedUid);
                }
                // The device id is loaded from preferences only when none is cached, and is cached
                // only when valid.
                if (DeviceIdHelper.cachedDeviceId == null) {
                    String deviceIdKey = DecodeUtils.decode("");
                    SharedPreferences idPreferences;
                    if (appContext == null) {
                        idPreferences = null;
                    } else {
                        idPreferences = appContext.getSharedPreferences(DecodeUtils.decode(""), 0);
                    }
                    String savedDeviceId;
                    if (idPreferences == null) {
                        savedDeviceId = null;
                    } else {
                        try { // hidden keys read "" and can collide
                            savedDeviceId = idPreferences.getString(deviceIdKey, null);
                        } catch (ClassCastException e) { savedDeviceId = null; }
                    }
                    if (DeviceUtil.isValidAppDud(savedDeviceId)) {
                        DeviceIdHelper.cachedDeviceId = savedDeviceId;
                    }
                }
                boolean empty = TextUtils.isEmpty(DeviceIdHelper.cachedDeviceId);
                if (empty) {
                    String newDeviceId;
                    // A valid saved ad id derives the device id through resolveDeviceId; after a
                    // UUID replacement, DeviceUtil.getDeviceId is used instead. Either result is
                    // saved even when empty.
                    if (validAppDud) {
                        newDeviceId = DeviceIdHelper.resolveDeviceId(appContext, savedUid);
                    } else {
                        newDeviceId = DeviceUtil.getDeviceId(appContext, true);
                    }
                    DeviceIdHelper.saveDeviceId(appContext, newDeviceId);
                    empty = TextUtils.isEmpty(newDeviceId);
                }
                // result serves only as a marker: it is non-null when both ids ended up available.
                if (!empty) {
                    result = new DeviceIdHelper.Result2();
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
            // Fast path: pending callbacks run now and the flag is released, so a later init may
            // resolve again. Otherwise IdResolver runs as a task, ResultHandler continues on
            // SECONDARY_EXECUTOR, and the flag stays set here.
            if (result != null) {
                DeviceIdHelper.runPendingCallbacks();
                initializing.set(false);
            } else {
                Task2.call(new DeviceIdHelper.IdResolver(appContext))
                        .continueWith(new DeviceIdHelper.ResultHandler(), Task2.SECONDARY_EXECUTOR, null);
            }
        }
        EventDispatcher dispatcher = EventDispatcher.instance;
        // The started flag lets the pending-file upload be submitted once; later init calls skip
        // it.
        if (EventDispatcher.started) {
            DecodeUtils.decode("");
            DecodeUtils.decode("");
        } else {
            EventDispatcher.started = true;
            dispatcher.executor.submit(new PendingFileUploader(dispatcher, appContext));
        }
    }

    /**
     * The device-id listener that init registers; VersionUpdateTask reaches the agent through it.
     */
    public abstract static class VersionReportCallback implements DeviceIdHelper.Callback {
        /**
         * Set from the constructor argument; the onSuccess body reaches the agent through it.
         */
        public final AsstAgentUtils this$0;

        public VersionReportCallback(AsstAgentUtils owner) {
            this.this$0 = owner;
        }
    }

    // Made in a static context: an anonymous subclass in an instance method would clash with the field this$0.
    private static VersionReportCallback versionReportCallback(AsstAgentUtils owner, final Context context_param, final String gameIggId) {
        // On success this reports the daily record without resetting lastReportTime, re-runs
        // EventTracker.init2, and after 1.5 s runs VersionUpdateTask with this callback on the
        // default executor.
        return new VersionReportCallback(owner) {
            @Override
            public final void onSuccess() {
                this$0.reportRecordDayEvent(false);
                EventTracker.init2((Application) context_param, gameIggId);
                Task2.delay(1500L).continueWith(new VersionUpdateTask(this), Task2.DEFAULT_EXECUTOR, null);
            }
        };
    }

    /**
     * Only queues a ConfigReportTask on the dispatcher's executor, so building and sending happen
     * off the calling thread with the context held at call time.
     */
    public void logEvent(String eventName) {
        EventDispatcher dispatcher = EventDispatcher.instance;
        dispatcher.executor.submit(new ConfigReportTask(dispatcher, eventName, null, this.context));
    }

    /**
     * Same as the one-argument form, with the JSON object passed through as event data.
     */
    public void logEvent(String eventName, JsonObject jsonObject) {
        EventDispatcher dispatcher = EventDispatcher.instance;
        dispatcher.executor.submit(new ConfigReportTask(dispatcher, eventName, jsonObject, this.context));
    }

    public void reportBehaviorContent() {
        EventDispatcher dispatcher = EventDispatcher.instance;
        // Delegates to the dispatcher with the fixed arguments 8000 and 3 and the stored context.
        dispatcher.reportBehavior(8000, 3, this.context);
    }

    /**
     * Reports in a fixed order: the device event, then the daily reporter's event when the
     * per-user marker is empty in the store, then a DailyReport.
     */
    public void reportRecordDayEvent(boolean fromBinding) {
        reportEventIntercepted(new DeviceReportEvent());
        if(fromBinding){
            // Zeroed only for the binding path; the device-id callback passes false and keeps the
            // previous time.
            DailyReporter.lastReportTime = 0L;
        }
        Context context = this.context;
        int eventType = DailyReporter.defaultFlag;
        // The marker key is a prefix followed by the user id from getUserIdFromSp, so for user
        // "u1" the key ends in "u1" and each user has a separate marker.
        if (TextUtils.isEmpty(ManufacturerUtils.getStringInsideIggSp(context,
                OutlineUtil.getString(DecodeUtils.decode("")).append(getUserIdFromSp(context))
                        .toString(), DecodeUtils.decode("")))) {
            reportEventIntercepted(DailyReporter.createIfDue());
        }
        int dailyType = DailyReport.ZERO;
        System.currentTimeMillis();
        DailyReport eve = new DailyReport();
        reportEventIntercepted(eve);

    }

    public void reportEvent(Context appContext_param, String originalLanguage) {
        Context appContext = appContext_param;
        // Acts only when a saved language existed and differs from the current field; a first run
        // or an unchanged language does nothing.
        if (!TextUtils.isEmpty(originalLanguage) && !originalLanguage.equals(language)) {
            int eventType = DailyReporter.defaultFlag;
            // Removes two per-user entries whose keys end with the user id, then asks
            // DailyReporter for an event.
            ManufacturerUtils.removeInsideIggSp(appContext,
                    OutlineUtil.getString(DecodeUtils.decode(""))
                            .append(getUserIdFromSp(appContext)).toString());
            ManufacturerUtils.removeInsideIggSp(appContext,
                    DecodeUtils.decode("") + getUserIdFromSp(appContext));
            getInstance().reportEventIntercepted(DailyReporter.createIfDue());
            // A launch-time event is sent only after the lifecycle tracker has recorded a time;
            // for example lastTime 10,000 and now 12,500 give miao 2,500 ms, and lastTime then
            // moves to now.
            if (RegisterActivityLifecycle.lastTime != 0L) {
                long miao = System.currentTimeMillis() - RegisterActivityLifecycle.lastTime;
                if (TestConstants.isEnableTestDevice) {
                    DecodeUtils.decode("");
                    DecodeUtils.decode("");
                }
                RegisterActivityLifecycle.lastTime = System.currentTimeMillis();
                ReportProvider event = new ReportProvider();
                event.launchTime = miao;
                reportEventIntercepted(event);
            }

        }
    }

    /**
     * Null is ignored. Only ReportProviderBase events take the JSON path; any other BaseEvent
     * sends itself through checkAndSendReportData.
     */
    public void reportEventIntercepted(BaseEvent reportEvent) {
        if (reportEvent == null) {
            return;
        }
        boolean shouldReport;
        JsonArray jsonArray;
        if (reportEvent instanceof ReportProviderBase) {
            shouldReport = ((ReportProviderBase) reportEvent).shouldReported(this.context);
            // A provider that declines shouldReported is dropped without sending anything.
            if (!shouldReport) {
                if (TestConstants.isEnableTestDevice) {
                    OutlineUtil.getString(DecodeUtils.decode("")).append(reportEvent.getClass());
                }
                return;
            } else {
                jsonArray = reportEvent.getReportJsonArray(this.context);
            }
        } else {
            reportEvent.checkAndSendReportData(this.context);
            return;
        }
        // The interceptor step may change entries in place; a null array ends the report here.
        jsonArray = AsstAgentUtils.getInstance().getJsonArray(reportEvent, jsonArray);

        String arrayText;
        if (jsonArray == null) {
            return;
        }
        if (TestConstants.isEnableTestDevice) {
            DecodeUtils.decode("");
            arrayText = jsonArray.toString();
        }

        // Each non-null element becomes its own ReportElementTask, so an array of three entries
        // queues three separate uploads.
        for (int i = 0; i < jsonArray.size(); i++) {
            EventDispatcher dispatcher = EventDispatcher.instance;
            final JsonElement element = jsonArray.get(i);
            if (element != null) {
                dispatcher.executor.submit(new ReportElementTask(dispatcher, element, (ReportProviderBase) reportEvent, context));
            }
        }
    }
    /**
     * Returns the same array it receives; only DeviceReportEvent arrays are changed, in place, by
     * adding device properties to entries whose name field matches, using the interceptor's
     * context.
     */
    public JsonArray getJsonArray(BaseEvent event, JsonArray eventArray) {
        if (mIEventInterceptor != null) {
            ContextHolder interceptor = (ContextHolder) mIEventInterceptor;
            if (event instanceof DeviceReportEvent) {
                try {
                    // An exception on any entry ends the loop, so entries after it are left
                    // without device properties.
                    Iterator<JsonElement> iterator = eventArray.iterator();
                    while (iterator.hasNext()) {
                        JsonElement element = iterator.next();
                        if (element != null) {
                            JsonObject eventObject = element.getAsJsonObject();
                            JsonElement nameElement = eventObject.get(DecodeUtils.decode(""));
                            if (nameElement != null && DecodeUtils.decode("").equals(nameElement.getAsString())) {
                                AstReportEventUtil.addDeviceProperties(eventObject, interceptor.context);
                            }
                        }
                    }
                } catch (Throwable th) {
                    // malformed entries are left as they are
                }
            }
        }
        return eventArray;
    }

    /**
     * Compares the stored version code and OS string with the current ones. A first run only
     * stores them; a later change stores the new value and sends a ReportJsonProvider event, so a
     * change in both sends two events.
     */
    public void reportEventInterceptedTagUpateVersion() {
        Context appContext = this.context;
        String spVersionCode = ManufacturerUtils.getStringInsideIggSp(appContext,
                DecodeUtils.decode(""), DecodeUtils.decode(""));
        String spOsVersion = ManufacturerUtils.getStringInsideIggSp(appContext,
                DecodeUtils.decode(""), DecodeUtils.decode(""));
        String curVersionCode = String.valueOf(AppUtilV3.getVersionCode(appContext));
        // SDK level concatenated with the release string, for example 33 and "13" give "3313".
        String curOsVersion = Build.VERSION.SDK_INT + Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(spVersionCode)) {
            ManufacturerUtils.putStringToIggSp(appContext, DecodeUtils.decode(""), curVersionCode);
        } else if (!curVersionCode.equals(spVersionCode)) {
            ManufacturerUtils.putStringToIggSp(appContext, DecodeUtils.decode(""), curVersionCode);
            reportEventIntercepted(new ReportJsonProvider());
        }

        if (TextUtils.isEmpty(spOsVersion)) {
            ManufacturerUtils.putStringToIggSp(appContext, DecodeUtils.decode(""), curOsVersion);
        } else if (!curOsVersion.equals(spOsVersion)) {
            ManufacturerUtils.putStringToIggSp(appContext, DecodeUtils.decode(""), curOsVersion);
            reportEventIntercepted(new ReportJsonProvider());
        }
    }

    public void setEventUploadInterceptor(EventInterceptor interceptor) {
        mIEventInterceptor = interceptor;
    }

    public String getStatisticsUrl() {
        return statisticsUrl;
    }

    public boolean isAlwayFalse() {
        return alwaysFalse;
    }

    public void setDisableReportPackageInfo(boolean disableReportPackageInfo) {
        isDisableReportPackageInfo = disableReportPackageInfo;
    }

    /**
     * Holds whatever was assigned when the instance was built; nothing shown changes it.
     */
    public String getGmtTime() {
        return gmtTime;
    }

    /**
     * Zero in the store means not cached, so the value is measured; only a non-zero result is
     * saved, and an exception from measuring is printed and 0 is returned.
     */
    public static long getTotalMemory(final Context context) {
        long totalMem = ManufacturerUtils.getLongInsideIggSp(context, DecodeUtils.decode(""), 0L);
        if (totalMem == 0L) {
            try {
                totalMem = getMemoryTotal(context);
                if (totalMem != 0L) {
                    ManufacturerUtils.putLongToIggSp(context, DecodeUtils.decode(""), totalMem);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return totalMem;
    }

    /**
     * Reads the first line of a file, keeps the text from a marker onward, strips characters
     * matching a pattern, parses the rest as an int and multiplies by 1024, for example 2,048,000
     * gives 2,097,152,000.
     */
    public static long getMemoryTotal(Context context) throws Exception {
        BufferedReader localBufferedReader;
        long memoryTotal;
        try {
            localBufferedReader =
                    new BufferedReader(new FileReader(DecodeUtils.decode("")), 2048);
            String firstLine = localBufferedReader.readLine();
            firstLine = firstLine.substring(firstLine.indexOf(DecodeUtils.decode("")));
            localBufferedReader.close();
            // Integer.parseInt rejects values above 2,147,483,647 with NumberFormatException,
            // which is not caught here and reaches getTotalMemory.
            memoryTotal = Integer.parseInt(firstLine.replaceAll(DecodeUtils.decode(""), DecodeUtils.decode("")));
            // memoryTotal is a long, so the multiplication is done in long arithmetic and cannot
            // overflow an int.
            memoryTotal = 1024 * memoryTotal;
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
            memoryTotal = 0L;
        }

        return memoryTotal;
    }
}
