// Stand-in for Tencent MMKV (its native library can't load here): a SharedPreferences-backed store that survives a restart, with the R8 names the project calls;
// like MMKV, a number reads back as any number type and a value of another type reads as the default.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static final String DEFAULT_ID = "mmkv.default";

    private static volatile Context appContext;
    private static volatile MMKV defaultInstance;

    private final SharedPreferences store;

    private MMKV(SharedPreferences store) {
        this.store = store;
    }

    /** Initialises the store; returns its root directory. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /** initialize(context). */
    public static String p(Context context) {
        return initialize(context);
    }

    /** The default store (defaultMMKV()). */
    public static MMKV e() {
        Context context = appContext;
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            synchronized (MMKV.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MMKV(context.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE));
                }
            }
        }
        return defaultInstance;
    }

    /** The default store. */
    public static MMKV s() {
        return e();
    }

    /** contains(key). */
    public boolean b(String key) {
        return store.contains(key);
    }

    /** removeValueForKey(key). */
    public void t(String key) {
        store.edit().remove(key).commit();
    }

    /** encode(key, float). */
    public boolean i(String key, float value) {
        return store.edit().putFloat(key, value).commit();
    }

    /** encode(key, String). */
    public boolean k(String key, String value) {
        return store.edit().putString(key, value).commit();
    }

    /** encode(key, int), arguments in the R8 order (value, key). */
    public boolean g(int value, String key) {
        return store.edit().putInt(key, value).commit();
    }

    /** encode(key, long), arguments in the R8 order (value, key). */
    public boolean h(long value, String key) {
        return store.edit().putLong(key, value).commit();
    }

    /** encode(key, boolean). */
    public boolean m(String key, boolean value) {
        return store.edit().putBoolean(key, value).commit();
    }

    /** decodeInt(key, defaultValue), arguments in the R8 order (defaultValue, key). */
    public int c(int defaultValue, String key) {
        return getInt(key, defaultValue);
    }

    /** encode(key, Set). */
    public boolean l(String key, Set<String> values) {
        return store.edit().putStringSet(key, values).commit();
    }

    /** decodeParcelable(key, class): read back through the class's CREATOR. */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T d(Class<T> tClass, String key) {
        String encoded = store.getString(key, null);
        if (encoded == null || tClass == null) {
            return null;
        }
        byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Field creatorField = tClass.getField("CREATOR");
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) creatorField.get(null);
            return creator.createFromParcel(parcel);
        } catch (Exception e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /** encode(key, Parcelable): kept as the Base64 of its parcel. */
    public boolean j(String key, Parcelable value) {
        if (value == null) {
            return store.edit().remove(key).commit();
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return store.edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).commit();
        } finally {
            parcel.recycle();
        }
    }

    /** importFromSharedPreferences(preferences): copies every entry; returns how many were copied. */
    @SuppressWarnings("unchecked")
    public int o(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        if (all == null || all.isEmpty()) {
            return 0;
        }
        SharedPreferences.Editor editor = store.edit();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            }
        }
        editor.commit();
        return all.size();
    }

    public void clearAll() {
        store.edit().clear().commit();
    }

    // SharedPreferences

    @Override
    public Map<String, ?> getAll() {
        return store.getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        Object value = store.getAll().get(key);
        return value instanceof String ? (String) value : defValue;
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return store.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        Object value = store.getAll().get(key);
        return value instanceof Number ? ((Number) value).intValue() : defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        Object value = store.getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : defValue;
    }

    @Override
    public float getFloat(String key, float defValue) {
        Object value = store.getAll().get(key);
        return value instanceof Number ? ((Number) value).floatValue() : defValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Object value = store.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    @Override
    public boolean contains(String key) {
        return store.contains(key);
    }

    @Override
    public SharedPreferences.Editor edit() {
        return this;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        store.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        store.unregisterOnSharedPreferenceChangeListener(listener);
    }

    // SharedPreferences.Editor: like MMKV, every write is stored at once.

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        k(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        l(key, values);
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        g(value, key);
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        h(value, key);
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        i(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        m(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        t(key);
        return this;
    }

    @Override
    public SharedPreferences.Editor clear() {
        clearAll();
        return this;
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public void apply() {
    }
}
