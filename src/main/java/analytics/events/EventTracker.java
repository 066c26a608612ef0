/*
 * Sends install, app-instance-id, next-day retention and daily-open events to AppsFlyer, using
 * entries in a shared preferences store to tell what was already recorded. init2 starts the SDK
 * and purchase observation and runs a one-time migration of older stored entries. trackEvent then
 * makes up to four independent checks on each call. The volatile flags stop a repeat within the
 * process or mark an id lookup in flight, and the atomic flags mark pending asynchronous work so
 * overlapping calls don't start it twice. Dates are compared as yyyyMMdd integers from toDateKey.
 */
package analytics.events;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.adsdk.core.extras.utils.AppUtilV3;
import com.adsdk.core.extras.utils.DeviceUtil;
import com.adsdk.core.extras.utils.LoggerConfigConstant;
import com.adsdk.core.extras.utils.MLogingUtils;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.api.PurchaseClient;
import com.appsflyer.api.Store;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.analytics.AsstAgentUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.config.AttributionListener;
import app.executor.BoundedExecutor;
import app.executor.FirebaseCallable;
import app.process.ProcessUtils;
import task.Task2;
import task.TaskContinuation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class EventTracker {
    /**
     * Set while the retention check task is pending. It is cleared by the task itself, or at once
     * if scheduling reports an error.
     */
    public static final AtomicBoolean retentionRunning = new AtomicBoolean(false);
    /**
     * Set while the delayed daily-open send is pending. It is cleared after the send, or at once
     * when no send is scheduled.
     */
    public static final AtomicBoolean dailyOpenRunning = new AtomicBoolean(false);
    /**
     * Becomes true once a stored install date is found or the install event is sent; after that
     * the install branch does nothing.
     */
    public static final AtomicBoolean installChecked = new AtomicBoolean(false);
    /**
     * init2 returns early when this is true. The retention task sends nothing unless it is true.
     */
    public static volatile boolean initialized = false;
    public static volatile boolean retentionSent = false;
    /**
     * Set before the install attempt, so a failed attempt is not retried in this process.
     */
    public static volatile boolean installLogged = false;
    /**
     * True while an instance-id lookup and its event are pending. InstanceIdCallable or
     * InstanceIdListener clears it afterward.
     */
    public static volatile boolean instanceIdLogged = false;

    // Encodes a timestamp as yyyyMMdd
    public static int toDateKey(final long millis) {
        final Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(millis);
        // Calendar fields 1, 2 and 5 are the year, the zero-based month and the day of the month.
        // Year Y, month index 11 and day 31 give Y*10000 + 1200 + 31, a key ending in 1231.
        return 10000 * instance.get(1) + (instance.get(2) + 1) * 100 + instance.get(5);
    }

    /**
     * Returns a fresh map holding the device id, the game uid and the event name. Callers add
     * further entries before logging it.
     */
    public static HashMap buildEventParams(final Context context, final String eventName) {
        final HashMap hashMap = new HashMap<>();
        hashMap.put(DecodeUtils.a(""), DeviceUtil.getDeviceId(context));
        hashMap.put(DecodeUtils.a(""), AsstAgentUtils.getGameUid(context));
        hashMap.put(DecodeUtils.a(""), eventName);
        return hashMap;
    }

    /**
     * Starts AppsFlyer with a key read from the application metadata and an AttributionListener.
     * Exceptions in that first block are swallowed, so start, debug logging (taken from the logger
     * config) and Google Play purchase and subscription observation in non-sandbox mode still run.
     */
    public static void init2(final Application application, final String channel) {
        if (EventTracker.initialized) {
            return;
        }
        EventTracker.initialized = false;
        try {
            final AppsFlyerLib instance = AppsFlyerLib.getInstance();
            instance.init(ProcessUtils.getMetaDataValue(application), new AttributionListener(AppUtilV3.getContext(application)), (Context)application);
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(DecodeUtils.a(""), channel);
        }
        catch (Exception ex) {}
        AppsFlyerLib.getInstance().start((Context)application);
        AppsFlyerLib.getInstance().setDebugLog(LoggerConfigConstant.isLoggedMlog);
        new PurchaseClient.Builder((Context)application, Store.GOOGLE).logSubscriptions(true).autoLogInApps(true).setSandbox(false).build().startObservingTransactions();
        final SharedPreferences iggAgentSp = ManufacturerUtils.getIggAgentSp(application);
        if (iggAgentSp != null) {
            final SharedPreferences.Editor edit = iggAgentSp.edit();
            // One-time migration of stored preference keys
            try {
            // Runs only while a stored int marker reads 0; the final step writes 1. Each old entry
            // that is found is copied to its new key and then removed, and apply writes all of
            // these changes together in the background.
            if (edit != null && iggAgentSp.getInt(DecodeUtils.a(""), 0) == 0) {
                final String string = iggAgentSp.getString(DecodeUtils.a(""), (String)null);
                if (!TextUtils.isEmpty((CharSequence)string)) {
                    try {
                        // A stored date string is parsed with a fixed US-locale pattern and kept
                        // as a yyyyMMdd int. A parse failure only skips this one entry.
                        edit.putInt(DecodeUtils.a(""), toDateKey(new SimpleDateFormat(DecodeUtils.a(""), Locale.US).parse(string).getTime()));
                        edit.remove(DecodeUtils.a(""));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (iggAgentSp.contains(DecodeUtils.a(""))) {
                    // An old boolean flag that is true becomes today's date key. The old key is
                    // removed either way.
                    if (iggAgentSp.getBoolean(DecodeUtils.a(""), false)) {
                        edit.putInt(DecodeUtils.a(""), toDateKey(System.currentTimeMillis()));
                    }
                    edit.remove(DecodeUtils.a(""));
                }
                if (iggAgentSp.contains(DecodeUtils.a(""))) {
                    edit.putLong(DecodeUtils.a(""), iggAgentSp.getLong(DecodeUtils.a(""), 0L));
                    edit.remove(DecodeUtils.a(""));
                }
                if (iggAgentSp.contains(DecodeUtils.a(""))) {
                    edit.putBoolean(DecodeUtils.a(""), iggAgentSp.getBoolean(DecodeUtils.a(""), false));
                    edit.remove(DecodeUtils.a(""));
                }
                if (iggAgentSp.contains(DecodeUtils.a(""))) {
                    edit.putBoolean(DecodeUtils.a(""), iggAgentSp.getBoolean(DecodeUtils.a(""), false));
                    edit.remove(DecodeUtils.a(""));
                }
                edit.putInt(DecodeUtils.a(""), 1);
                edit.apply();
            }
            } catch (ClassCastException e) {
                // the hidden keys all read "" here, so values of other types share this key
            }
        }
    }

    /**
     * Returns early for a null context, an empty or excluded event name, or an empty device id.
     * Each branch below checks its own flag, so one call can send several events.
     */
    public static void trackEvent(final Context context, final String s) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty((CharSequence)s) || DecodeUtils.a("").equals(s)) {
            return;
        }
        final String deviceId = DeviceUtil.getDeviceId(context);
        if (TextUtils.isEmpty((CharSequence)deviceId)) {
            return;
        }
        if (!EventTracker.installLogged && !TextUtils.isEmpty((CharSequence)s) && !DecodeUtils.a("").equals(s)) {
            // A nonzero stored install date means the install was recorded in an earlier run, so
            // the install event is skipped.
            if (!EventTracker.installChecked.get() && ManufacturerUtils.getIntInsideIggSp(context, DecodeUtils.a(""), 0) != 0) {
                EventTracker.installChecked.set(true);
            }
            if (!EventTracker.installChecked.get()) {
                EventTracker.installLogged = true;
                final Context appContext = AppUtilV3.getContext(context);
                try {
                    final HashMap params = buildEventParams(appContext, s);
                    params.put(DecodeUtils.a(""), AppUtilV3.getVersionCode(appContext));
                    AppsFlyerLib.getInstance().logEvent(appContext, DecodeUtils.a(""), params);
                    // Records the install date key and the millisecond time before marking the
                    // check done.
                    ManufacturerUtils.putIntToIggSp(appContext, DecodeUtils.a(""), toDateKey(System.currentTimeMillis()));
                    ManufacturerUtils.putLongToIggSp(appContext, DecodeUtils.a(""), System.currentTimeMillis());
                    EventTracker.installChecked.set(true);
                }
                catch (Exception ex) {}
            }
        }
        if (!EventTracker.instanceIdLogged && !TextUtils.isEmpty((CharSequence)s) && !DecodeUtils.a("").equals(s)) {
            // The event is sent only when the stored date key differs from today's yyyyMMdd value,
            // so a key already equal to today skips it.
            final int intInsideIggSp = ManufacturerUtils.getIntInsideIggSp(context, DecodeUtils.a(""), 0);
            final int dateKey = toDateKey(System.currentTimeMillis());
            if (intInsideIggSp != dateKey) {
                EventTracker.instanceIdLogged = true;
                final FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
                instance.getClass();
                Task instanceId;
                try {
                    BoundedExecutor executor;
                    // Firebase's executor is created lazily under the class lock, with a 100-slot
                    // queue, and the id lookup is scheduled on it. A scheduling failure is logged
                    // at level 5 and turned into a failed task, so the listener still runs and
                    // clears instanceIdLogged.
                    synchronized (FirebaseAnalytics.class) {
                        if (instance.b == null) {
                            instance.b = new BoundedExecutor(TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(100));
                        }
                        executor = instance.b;
                    }
                    instanceId = Tasks.call(executor, new FirebaseCallable(instance));
                }
                catch (RuntimeException e) {
                    instance.a.zza(5, "Failed to schedule task for getAppInstanceId", (Object)null, (Object)null, (Object)null);
                    instanceId = Tasks.forException((Exception)e);
                }
                // The listener carries today's key, which InstanceIdCallable stores after logging
                // the event.
                instanceId.addOnCompleteListener(new InstanceIdListener(context, s, dateKey));
            }
        }
        if (!EventTracker.retentionSent && !EventTracker.retentionRunning.get() && !TextUtils.isEmpty((CharSequence)s) && !DecodeUtils.a("").equals(s)) {
            EventTracker.retentionRunning.set(true);
            if (Task2.call(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    try {
                        final SharedPreferences iggAgentSp = ManufacturerUtils.getIggAgentSp(context);
                        boolean alreadySent;
                        if (iggAgentSp != null && iggAgentSp.getBoolean(DecodeUtils.a(""), false)) {
                            alreadySent = true;
                        }
                        else {
                            alreadySent = false;
                        }
                        // The event needs initialized to be true and the stored sent flag to be
                        // false.
                        if (EventTracker.initialized && !alreadySent) {
                            final long longInsideIggSp = ManufacturerUtils.getLongInsideIggSp(context, DecodeUtils.a(""), 0L);
                            final long currentTimeMillis = System.currentTimeMillis();
                            final Calendar instance = Calendar.getInstance();
                            instance.setTimeInMillis(currentTimeMillis);
                            // Field 6 is the day of the year. If today is day 100 and the stored
                            // time falls on day 99, the difference is 1 and the event is sent. Any
                            // other gap sends nothing, including a year change from day 365 to day
                            // 1, which gives -364.
                            final int value = instance.get(6);
                            instance.setTimeInMillis(longInsideIggSp);
                            // Next-day retention: day of year differs by one
                            if (value - instance.get(6) == 1) {
                                AppsFlyerLib.getInstance().logEvent(context, DecodeUtils.a(""), EventTracker.buildEventParams(context, s));
                                ManufacturerUtils.putBooleanToIggSp(context, DecodeUtils.a(""), true);
                                // Stores a flag and sets retentionSent, so this process sends the
                                // event only once.
                                EventTracker.retentionSent = true;
                                MLogingUtils.e(DecodeUtils.a(""), DecodeUtils.a(""));
                            }
                        }
                    }
                    catch (Exception ex) {
                        ex.getMessage();
                    }
                    // Cleared inside the task whatever the outcome, so a later call can check
                    // again if nothing was sent.
                    EventTracker.retentionRunning.set(false);
                    return null;
                }
            }).getError() != null) {
                // Cleared here as well when Task2.call reports an error straight away.
                EventTracker.retentionRunning.set(false);
            }
        }
        if (!EventTracker.dailyOpenRunning.get() && !TextUtils.isEmpty((CharSequence)s) && !DecodeUtils.a("").equals(s)) {
            EventTracker.dailyOpenRunning.set(true);
            final SharedPreferences iggAgentSp2 = ManufacturerUtils.getIggAgentSp(context);
            boolean dailySent;
            try {
                dailySent = iggAgentSp2 != null && iggAgentSp2.getBoolean(DecodeUtils.a(""), false);
            } catch (ClassCastException e) {
                dailySent = false; // the hidden keys all read "" here, so values of other types share this key
            }
            if (!dailySent
                    && Task2.delay(2000L).continueWith(new TaskContinuation<Void, Object>() {
                @Override
                public Object then(final Task2<Void> task2) throws Exception {
                    final Context ctx = context;
                    try {
                        final HashMap params = buildEventParams(ctx, s);
                        params.put(DecodeUtils.a(""), AppUtilV3.getVersionCode(ctx));
                        AppsFlyerLib.getInstance().logEvent(ctx, DecodeUtils.a(""), params);
                        ManufacturerUtils.putBooleanToIggSp(ctx, DecodeUtils.a(""), true);
                    }
                    catch (Throwable t) {}
                    EventTracker.dailyOpenRunning.set(false);
                    return null;
                }
            }, Task2.EXECUTOR, null).getError() == null) {
                // A scheduled send clears dailyOpenRunning itself. If the flag showed the event
                // was already sent, or scheduling reported an error, the running flag is cleared
                // at once.
                return;
            }
            EventTracker.dailyOpenRunning.set(false);
        }
    }
}
