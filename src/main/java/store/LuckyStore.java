package store;

import android.content.Context;
import android.content.SharedPreferences;

import com.belreza.core2.base.BaseApp;
import com.belreza.core2.base.utils.SPHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdezo.studio.encode_lib.DecodeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Key-value store for the usage counters, the ad-free hour and the lucky-wheel values. Its own long
 * values live in SharedPreferences (so they outlive the store object and the process); the
 * lucky-wheel numbers are the ones the callers write through {@link SPHelper}, read back from there.
 */
public final class LuckyStore {

    public static final String keyCoinNumber = "coinNumber";
    public static final String keyFreeSkipNumber = "freeSkipNumber";
    public static final String keySpinSkipNumber = "spinSkipNumber";

    private static volatile Store instance;

    public static Store getInstance() {
        if (instance == null) {
            synchronized (LuckyStore.class) {
                if (instance == null) {
                    instance = new Store();
                }
            }
        }
        return instance;
    }

    public static Store getDefault() {
        return getInstance();
    }

    public static Long getLong(long defValue, String key) {
        return getInstance().getLong(defValue, key);
    }

    public static void putLong(String key, long value) {
        getInstance().setLong(key, value);
    }

    public static void setLong(String key, long value) {
        getInstance().setLong(key, value);
    }

    public static int getDrawCount() {
        return getInstance().getDrawsNumber();
    }

    public static int getDrawsNumber() {
        return getInstance().getDrawsNumber();
    }

    public static int getLuckyValue() {
        return getInstance().getLuckyValue();
    }

    public static int getCoinNumber() {
        return SPHelper.getInstance().getInt(keyCoinNumber, 0);
    }

    public static int getFreeSkipNumber() {
        return SPHelper.getInstance().getInt(keyFreeSkipNumber, 0);
    }

    public static int getSpinSkipNumber() {
        return SPHelper.getInstance().getInt(keySpinSkipNumber, 0);
    }

    /** Milliseconds left on the watch-video countdown; 0 when none is running. */
    public static long getRemainingTime() {
        return SPHelper.getInstance().getLong("remainingTime", 0L);
    }

    /** Reward amounts per reward key ("auto_click", "free_skip", "auto_guest"), stored as JSON. */
    public static Map<String, Integer> getRewardNumber() {
        String json = SPHelper.getInstance().getString("rewardNumber", "");
        Map<String, Integer> map = null;
        if (json != null && json.length() > 0) {
            try {
                map = new Gson().fromJson(json, new TypeToken<Map<String, Integer>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map != null ? map : new HashMap<>();
    }

    /** The store object; getInstance() hands it out. */
    public static final class Store {

        private SharedPreferences preferences;

        private SharedPreferences prefs() {
            if (preferences == null) {
                Context context = BaseApp.getInstance().getBaseApplication();
                if (context == null) {
                    context = DecodeUtils.application;
                }
                preferences = context.getSharedPreferences("lucky_store", Context.MODE_PRIVATE);
            }
            return preferences;
        }

        public Long getLong(long defValue, String key) {
            return prefs().getLong(key, defValue);
        }

        public void setLong(String key, long value) {
            prefs().edit().putLong(key, value).apply();
        }

        public int getDrawsNumber() {
            return SPHelper.getInstance().getInt("drawsNumber", 0);
        }

        public int getLuckyValue() {
            return SPHelper.getInstance().getInt("luckyValue", 0);
        }
    }
}
