/*
 * Works out an advertising ID and a device ID and stores both in SharedPreferences. IdResolver
 * prefers the Google advertising ID and falls back to DeviceUtil. When DeviceUtil rejects the
 * value, it swaps in a random UUID. ResultHandler runs as the task continuation: it drains every
 * queued Callback and then clears the initialized flag. pendingCallbacks and initialized are
 * static, so all callers share them.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adsdk.core.extras.utils.DeviceUtil;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import task.TaskContinuation;
import task.Task2;

import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

// 设备ID帮助类
public final class DeviceIdHelper {
    /**
     * ResultHandler clears this flag only after the resolution task has finished and its callbacks
     * have run.
     */
    public final static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Holds callbacks that wait for the IDs to be stored. runPendingCallbacks locks this list
     * while it drains it.
     */
    public final static LinkedList<Callback> pendingCallbacks = new LinkedList<>();
    public volatile static String cachedAdId;
    public volatile static String cachedDeviceId;

    public interface Callback {
        void onSuccess();
    }

    /**
     * A non-empty id from DeviceUtil is returned unchanged. Otherwise the given id goes through
     * the replace call and is then forced toward 32 characters. A 20-character id gets 12 '0'
     * characters appended, while a 36-character id is cut to its first 31 characters. id must not
     * be null.
     */
    public static String resolveDeviceId(Context context, @NonNull String id) {
        // 设备id
        String deviceId = DeviceUtil.getDeviceId(context, false);
        // 如果设备id为空
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = id.replace(DecodeUtils.a(""), DecodeUtils.a(""));
            int len = (32 - deviceId.length());
            if (len > 0) {
                StringBuilder deviceIdStringBuilder = new StringBuilder(deviceId);
                for (int i = 0; i < len; i++) {
                    deviceIdStringBuilder.append('0');
                }
                deviceId = deviceIdStringBuilder.toString();
            } else if (len < 0) {
                deviceId = deviceId.substring(0, 31);
            }
        }
        return deviceId;
    }

    public static void saveAdId(Context context, String str) {
        SharedPreferences sharedPreferences;
        // With no context, nothing is written.
        if (context == null) {
            sharedPreferences = null;
        } else {
            String string = DecodeUtils.a("");
            sharedPreferences = context.getSharedPreferences(string, Context.MODE_PRIVATE);
        }
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                edit.putString(DecodeUtils.a(""), str);
                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously.
                edit.apply();
            }
        }
    }

    /**
     * Handles a null context the same way as saveAdId and also writes through apply().
     */
    public static void saveDeviceId(Context context, String str) {
        SharedPreferences sharedPreferences;
        if (context == null) {
            sharedPreferences = null;
        } else {
            String string = DecodeUtils.a("");
            sharedPreferences = context.getSharedPreferences(string, Context.MODE_PRIVATE);
        }
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                edit.putString(DecodeUtils.a(""), str);
                edit.apply();
            }
        }
    }

    /**
     * The Callable body for the background task. The Result2 it returns carries no data and only
     * signals completion.
     */
    public static final class IdResolver implements Callable {
        public final Context context;

        public IdResolver(Context context) {
            this.context = context;
        }

        @Override
        public Object call() throws Exception {
            Context context = this.context;
            String adId = null;
            // 获取广告ID
            try {
                // The advertising ID is only queried when Play services report SUCCESS.
                // getAdvertisingIdInfo blocks and throws on the main thread. Any exception is
                // printed and leaves adId null.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                    adId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(adId)) {
                // 获取设备id
                adId = DeviceUtil.getDeviceId(context, true);
            }
            // Nothing is stored when both the advertising ID and the DeviceUtil fallback are
            // empty.
            if (!TextUtils.isEmpty(adId)) {
                String deviceId;
                // A value DeviceUtil accepts is kept as the ad ID and also seeds the device ID. A
                // rejected value is replaced by a fresh random UUID, and the device ID then comes
                // straight from DeviceUtil.
                if (DeviceUtil.isValidAppDud(adId, true)) {
                    deviceId = resolveDeviceId(context, adId);
                } else {
                    adId = UUID.randomUUID().toString();
                    deviceId = DeviceUtil.getDeviceId(context, true);
                }
                saveDeviceId(context, deviceId);
                saveAdId(context, adId);
            }
            return new Result2();
        }

    }


    public static final class ResultHandler implements TaskContinuation {
        @Override
        public Object then(Task2 task) throws Exception {
            Object taskResult;
            // The task result is read under the task's lock. The callbacks below run whatever its
            // value.
            synchronized (task.lock) {
                taskResult = task.result;
            }
            Result2 result = (Result2) taskResult;
            // Callbacks run before initialized is cleared.
            runPendingCallbacks();
            initialized.set(false);
            return null;
        }
    }

    /**
     * Polls until the list is empty while holding the list's monitor. A callback queued from
     * another thread therefore waits, and one added by a callback on this thread runs in the same
     * pass. A callback that throws is printed and does not stop the rest. Null entries are
     * skipped.
     */
    public static void runPendingCallbacks() {
        synchronized (pendingCallbacks) {
            while (pendingCallbacks.size() > 0) {
                Callback callback = pendingCallbacks.poll();
                if (callback != null) {
                    try {
                        callback.onSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static final class Result2 {

    }
}
