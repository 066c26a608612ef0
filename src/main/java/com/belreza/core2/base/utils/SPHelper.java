/*
 * Stores app settings as key/value pairs in MMKV and falls back to the default SharedPreferences
 * when MMKV cannot be set up. The static initMMKV(Context) sets isInited and mmkvError. Every
 * typed getter and setter checks mmkvError first: if it is true, the call goes straight to the
 * SharedPreferences ("Old") methods. Otherwise the call lazily obtains the static mMmkv handle,
 * and most setters drop to SharedPreferences only if that handle is still null. SharedPreferences
 * and a single editor are fetched once per instance and reused. putObject, getObject, putInt and
 * removeObjectKey always use SharedPreferences, storing objects as Base64 text of Java
 * serialization.
 */
package com.belreza.core2.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Base64;

import androidx.annotation.Keep;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.BaseApp;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * 基于 MMKV 的键值存储, MMKV 初始化失败时退回到默认的 SharedPreferences.
 */
@Keep
public class SPHelper {

    /**
     * Created lazily by getInstance. The MMKV handle is static, so any extra instance built
     * through the public constructor shares it.
     */
    public static SPHelper instance;
    /**
     * When true, every read and write goes to SharedPreferences. It is set by a failed static
     * initMMKV or a failed lazy fetch in initMMKV(), and cleared only by a static initMMKV that
     * succeeds.
     */
    public static boolean mmkvError = false;
    /**
     * Once true, later static initMMKV calls skip setup and just return the current mmkvError. The
     * constructor fetches mMmkv only when this is true.
     */
    public static boolean isInited = false;

    /**
     * Shared by all instances. It stays null until a fetch succeeds, and while it is null the
     * callers take their fallback.
     */
    public static MMKV mMmkv;

    /**
     * Returns mmkvError, so true means failure. If this runs before getInstance, the constructor
     * fetches mMmkv at once; otherwise the first storage call fetches it lazily.
     */
    public static boolean initMMKV(Context context) {
        // Catches Throwable, so errors as well as exceptions from these calls switch the class to
        // SharedPreferences.
        try {
            if (!isInited) {
                String rootDir = MMKV.p(context);
                LoggerUtils.e(DecodeUtils.decode("") + rootDir);
                isInited = true;
                mmkvError = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            isInited = false;
            mmkvError = true;
        }
        return mmkvError;
    }

    /**
     * Double-checked locking. The outer check avoids the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static SPHelper getInstance() {

        if (instance == null) {
            synchronized (SPHelper.class) {
                if (instance == null) {
                    instance = new SPHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Failures are only printed and leave mMmkv null, so the first storage call retries through
     * initMMKV().
     */
    public SPHelper() {
        try {
            if (isInited) {
                mMmkv = MMKV.e();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before each MMKV access and does nothing once mMmkv is set. A failure sets mmkvError,
     * so later calls go straight to SharedPreferences without retrying.
     */
    public void initMMKV() {
        if (mMmkv == null) {
            try {
                mMmkv = MMKV.e();
            } catch (Throwable e) {
                e.printStackTrace();
                mmkvError = true;
            }
        }
    }

    /**
     * Set together by initSp. The one editor is reused for every write instead of calling edit()
     * per write.
     */
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    /**
     * Static and set by initOld. When present, it is used instead of the application object to
     * open the default preferences.
     */
    public static Context mContext;

    //这里获取一次后, 所有访问的都是同一对象.
    public void initSp() {
        // An exception here is printed and leaves the fields unchanged. The Old setters then skip
        // the write because they test editor, but the Old getters read sharedPreferences directly.
        try {
            if (sharedPreferences == null || editor == null) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                        mContext == null ? BaseApp.getInstance().getBaseApplication() : mContext);
                editor = sharedPreferences.edit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The MMKV branch asks mMmkv. If no handle can be obtained, it checks SharedPreferences
     * instead.
     */
    public boolean containsKey(String key) {
        if (mmkvError) {
            initSp();
            return sharedPreferences.contains(key);
        } else {
            initMMKV();
            if (mMmkv != null) {
                return mMmkv.b(key);
            }
            initSp();
            return sharedPreferences.contains(key);
        }
    }

    /**
     * Acts only while isNeedInitOld reports a missing piece. It stores the context statically, so
     * the no-argument initSp also uses it later.
     */
    public void initOld(Context context) {
        if (isNeedInitOld()) {
            mContext = context;
            initSp(context);
        }
    }

    /**
     * Unlike initSp(), this returns early on sharedPreferences alone and tests for a usable
     * context instead of catching. It leaves both fields null when neither the argument nor
     * BaseApp supplies a context.
     */
    public void initSp(Context context) {
        if (sharedPreferences != null) {
            return;
        }

        if (context != null || BaseApp.getInstance().getBaseApplication() != null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                    context == null ? BaseApp.getInstance().getBaseApplication() : context);
            LoggerUtils.d(DecodeUtils.decode("") + sharedPreferences.getAll());
            editor = sharedPreferences.edit();
        }
    }


    /**
     * Clears only the store in use. While MMKV is active, entries in SharedPreferences remain, and
     * the reverse also holds.
     */
    public void clearAll() {
        if (mmkvError) {
            initSp();
            editor.clear().commit();
        } else {
            initMMKV();
            if (mMmkv != null) {
                mMmkv.clearAll();
            } else {
                initSp();
                editor.clear().commit();
            }
        }
    }

    /**
     * Chooses the store the same way clearAll does. The SharedPreferences path commits
     * synchronously.
     */
    public void removeKey(String key) {
        if (mmkvError) {
            initSp();
            editor.remove(key);
            editor.commit();
        } else {
            initMMKV();
            if (mMmkv != null) {
                mMmkv.t(key);
            } else {
                initSp();
                editor.remove(key);
                editor.commit();
            }
        }
    }

    /**
     * Unlike setFloat, the non-error path never reads SharedPreferences. If no MMKV handle exists,
     * getFloatFromMmkv returns defValue.
     */
    public float getFloat(String key, float defValue) {
        if (mmkvError) {
            return getFloatOld(key, defValue);
        } else {
            return getFloatFromMmkv(key, defValue);
        }
    }

    /**
     * This three-way choice is shared by the typed setters. With mmkvError set, the value is
     * committed to SharedPreferences. With a handle, it goes to MMKV. If the handle is still null
     * after the lazy retry, it is committed to SharedPreferences.
     */
    public void setFloat(String key, float value) {
        if (mmkvError) {
            setFloatOld(key, value);
        } else {
            initMMKV();
            if (mMmkv != null) {
                mMmkv.i(key, value);
            } else {
                setFloatOld(key, value);
            }
        }
    }

    public void setString(String key, String value) {
        if (mmkvError) {
            setStringOld(key, value);
        } else {
            initMMKV();
            if (mMmkv != null) {
                mMmkv.k(key, value);
            } else {
                setStringOld(key, value);
            }
        }
    }

    /**
     * Only the SharedPreferences path is asynchronous (apply). With MMKV not flagged, this is
     * identical to setString.
     */
    public void setStringAsync(String key, String value) {
        if (mmkvError) {
            setStringAsyncOld(key, value);
        } else {
            setString(key, value);
        }
    }

    public void setInt(String key, int value) {
        if (mmkvError) {
            setIntOld(key, value);
        } else {
            initMMKV();
            if (mMmkv != null) {
                mMmkv.g(value, key);
            } else {
                setIntOld(key, value);
            }
        }
    }

    public void setLong(String key, long value) {
        if (mmkvError) {
            setLongOld(key, value);
        } else {
            initMMKV();
            if (mMmkv != null) {
                mMmkv.h(value, key);
            } else {
                setLongOld(key, value);
            }
        }
    }

    /**
     * Unlike the other setters, this wraps everything in try/catch. A failure in either store is
     * printed and swallowed, and the caller gets no signal.
     */
    public void setBoolean(String key, boolean value) {
        try {
            if (mmkvError) {
                setBooleanOld(key, value);
            } else {
                initMMKV();
                if (mMmkv != null) {
                    try {
                        SPHelper.mMmkv.m(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    setBooleanOld(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as setStringAsync: apply() only on the SharedPreferences path, otherwise the plain
     * setter.
     */
    public void setIntAsync(String key, int value) {
        if (mmkvError) {
            setIntAsyncOld(key, value);
        } else {
            setInt(key, value);
        }
    }

    public void setLongAsync(String key, long value) {
        if (mmkvError) {
            setLongAsyncOld(key, value);
        } else {
            setLong(key, value);
        }
    }

    public void setBooleanAsync(String key, boolean value) {
        if (mmkvError) {
            setBooleanAsyncOld(key, value);
        } else {
            setBoolean(key, value);
        }
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so it does not block.
     * The Async methods are not synchronized, while the commit variants below are synchronized on
     * this instance.
     */
    public void setFloatAsyncOld(String key, float var) {
        initSp();
        if (editor != null) {
            editor.putFloat(key, var);
            editor.apply();
        }
    }

    /**
     * commit() blocks until the write finishes. The editor is the same one that every other write
     * uses.
     */
    public synchronized void setFloatOld(String key, float var) {
        initSp();
        if (editor != null) {
            editor.putFloat(key, var);
            editor.commit();
        }
    }

    public synchronized float getFloatOld(String key, float defValue) {
        initSp();
        return sharedPreferences.getFloat(key, defValue);
    }

    public void setStringAsyncOld(String key, String value) {
        initSp();
        if (editor != null) {
            editor.putString(key, value);
            editor.apply();
        }
    }

    public synchronized void setStringOld(String key, String value) {
        initSp();
        if (editor != null) {
            editor.putString(key, value);
            editor.commit();
        }
    }


    public synchronized String getStringOld(String key, String defValue) {
        initSp();
        return sharedPreferences.getString(key, defValue);
    }

    public void setIntAsyncOld(String key, int value) {
        initSp();
        if (editor != null) {
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public synchronized void setIntOld(String key, int value) {
        initSp();
        if (editor != null) {
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public synchronized int getIntOld(String key, int defValue) {
        initSp();
        return sharedPreferences.getInt(key, defValue);
    }

    public void setLongAsyncOld(String key, long value) {
        initSp();
        if (editor != null) {
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public synchronized void setLongOld(String key, long value) {
        initSp();
        if (editor != null) {
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public synchronized long getLongOld(String key, long defValue) {
        initSp();
        return sharedPreferences.getLong(key, defValue);
    }

    public void setBooleanAsyncOld(String key, boolean value) {
        initSp();
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public synchronized void setBooleanOld(String key, boolean value) {
        initSp();
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    /**
     * A missing key is first stored with defValue, so the first default given for a key sticks.
     * For example, getBooleanOld(k, true) followed by getBooleanOld(k, false) returns true both
     * times.
     */
    public synchronized boolean getBooleanOld(String key, boolean defValue) {
        initSp();
        if (sharedPreferences != null && !sharedPreferences.contains(key)) {
            setBooleanOld(key, defValue);
        }
        return sharedPreferences.getBoolean(key, defValue);
    }


    public float getFloatFromMmkv(String key, float defValue) {
        initMMKV();
        return mMmkv != null ? mMmkv.getFloat(key, defValue) : defValue;
    }

    /**
     * The default is fixed at 0 when no handle exists. getInt(String) unboxes the Integer.
     */
    public Integer getIntFromMmkv(String key) {
        initMMKV();
        return mMmkv != null ? mMmkv.c(0, key) : 0;
    }

    public String getStringFromMmkv(String key, String defValue) {
        initMMKV();
        return mMmkv != null ? mMmkv.getString(key, defValue) : defValue;
    }

    /**
     * defValue is unboxed for the MMKV call, so a null argument would throw there. getLong always
     * passes a boxed primitive, so it is never null on that path.
     */
    public Long getLongFromMmkv(String key, Long defValue) {
        initMMKV();
        return mMmkv != null ? Long.valueOf(mMmkv.getLong(key, defValue)) : defValue;
    }

    /**
     * Like getBooleanOld, this stores defValue for a missing key first. If mMmkv is still null,
     * the getBoolean call throws NullPointerException. The catch then writes defValue through
     * setBoolean, which falls back to SharedPreferences, and returns defValue.
     */
    public boolean getBooleanFromMmkv(String key, boolean defValue) {
        initMMKV();
        if (mMmkv != null) {
            if (!mMmkv.contains(key)) {
                setBoolean(key, defValue);
            }
        }

        try {
            return mMmkv.getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            setBoolean(key, defValue);
        }
        return defValue;
    }

    /**
     * True if any of the three is missing. mContext is static, but the other two fields belong to
     * each instance.
     */
    public boolean isNeedInitOld() {
        return mContext == null || sharedPreferences == null || editor == null;
    }

    /**
     * Returns i itself when no MMKV handle can be obtained.
     */
    public Integer decodeInt(String key, int i) {
        initMMKV();
        if (mMmkv != null) {
            return mMmkv.c(i, key);
        }
        return i;
    }

    /**
     * Routes the same way as putStringSet, but uses a different MMKV call and returns nothing.
     */
    public void encodeSet(String key, Set<String> values) {
        if (mmkvError) {
            putStringSetOld(key, values);
        } else {
            initMMKV();
            if (mMmkv != null) {
                mMmkv.l(key, values);
            } else {
                putStringSetOld(key, values);
            }
        }
    }

    /**
     * Commits synchronously and returns this so calls can be chained.
     */
    public SPHelper putStringSetOld(String key, Set<String> values) {
        initSp();
        if (editor != null) {
            editor.putStringSet(key, values);
            editor.commit();
        }
        return this;
    }

    public SPHelper putStringSetAsyncOld(String key, Set<String> values) {
        initSp();
        if (editor != null) {
            editor.putStringSet(key, values);
            editor.apply();
        }
        return this;
    }

    /**
     * A missing key yields a new empty HashSet, never null.
     */
    public synchronized Set<String> getStringSetOld(String key) {
        initSp();
        return sharedPreferences.getStringSet(key, new HashSet<>());
    }

    public synchronized Set<String> getStringSet(String key) {
        if (mmkvError) {
            return getStringSetOld(key);
        } else {
            initMMKV();
            if (mMmkv != null) {
                return mMmkv.getStringSet(key, new HashSet<>());
            } else {
                return getStringSetOld(key);
            }
        }
    }

    /**
     * Returns this whichever store receives the set. The fallback branches return
     * putStringSetOld's result, which is also this.
     */
    public SPHelper putStringSet(String key, Set<String> values) {
        if (mmkvError) {
            return putStringSetOld(key, values);
        } else {
            initMMKV();
            if (mMmkv != null) {
                mMmkv.putStringSet(key, values);
            } else {
                return putStringSetOld(key, values);
            }
        }

        return this;
    }

    /**
     * Always writes to SharedPreferences, even when MMKV is active. The object is written with
     * Java serialization, Base64-encoded with the same flag getObject decodes with, and committed
     * as a string. A non-Serializable object makes writeObject throw; the exception is printed and
     * nothing is stored.
     */
    public void putObject(String keyString, Object object) {
        initSp();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            String object_base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            if (editor != null) {
                editor.putString(keyString, object_base64);
                editor.commit();
            }

            baos.close();
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Reverses putObject by Base64-decoding the stored string and deserializing it. The cast to T
     * is unchecked and erased, and tClass is never consulted, so a type mismatch appears as a
     * ClassCastException at the caller. Any decoding or reading failure is swallowed: the streams
     * are closed and null is returned, as it is for a missing key.
     */
    public <T> T getObject(String keyString, Class<T> tClass) {
        initSp();
        if (sharedPreferences.contains(keyString)) {
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;
            try {
                // 一切正常
                String objectVal = sharedPreferences.getString(keyString, null);
                byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
                bais = new ByteArrayInputStream(buffer);
                ois = new ObjectInputStream(bais);
                T t = (T) ois.readObject();
                bais.close();
                ois.close();
                return t;
            } catch (Exception e) {
            }

            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Same steps as the typed overload, returning the raw Object. It returns null for a missing
     * key or any failure.
     */
    @SuppressWarnings("unchecked")
    public Object getObject(String keyString) {
        Object retObject = null;
        initSp();
        if (sharedPreferences.contains(keyString)) {
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;
            try {
                // 一切正常
                String objectVal = sharedPreferences.getString(keyString, null);
                byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
                bais = new ByteArrayInputStream(buffer);
                ois = new ObjectInputStream(bais);
                retObject = ois.readObject();
                bais.close();
                ois.close();
                return retObject;
            } catch (Exception e) {
            }

            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return retObject;
    }

    /**
     * Writes only to SharedPreferences, whatever mmkvError is. getInt reads this value back only
     * while mmkvError is true.
     */
    public synchronized void putInt(String key, int value) {
        initSp();
        if (editor != null) {
            editor.putInt(key, value);
            editor.commit();
        }
    }

    /**
     * With MMKV not flagged, decodeInt supplies the result and returns value when no handle
     * exists. The returned Integer is unboxed.
     */
    public int getInt(String key, int value) {
        int result = value;
        if (mmkvError) {
            result = getIntOld(key, value);
        } else {
            result = decodeInt(key, value);
        }

        return result;
    }

    /**
     * The default is fixed at 0 on both paths.
     */
    public int getInt(String key) {
        int value = 0;
        if (mmkvError) {
            value = getIntOld(key, 0);
        } else {
            value = getIntFromMmkv(key);
        }

        return value;
    }


    public String getString(String key, String defaultValue) {
        String value = null;
        if (mmkvError) {
            value = getStringOld(key, defaultValue);
        } else {
            value = getStringFromMmkv(key, defaultValue);
        }

        return value;
    }

    public long getLong(String key, long defValue) {
        if (mmkvError) {
            return getLongOld(key, defValue);
        } else {
            return getLongFromMmkv(key, defValue);
        }
    }

    /**
     * Either branch may write, because a missing key is stored with defValue before it is read.
     * Any exception yields defValue.
     */
    public boolean getBoolean(String key, boolean defValue) {
        try {
            if (mmkvError) {
                return getBooleanOld(key, defValue);
            } else {
                return getBooleanFromMmkv(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * The fallback reads through getObject, which uses Java deserialization. A value therefore
     * comes back only if it was stored by putObject and its class is also Serializable.
     */
    public <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        if (mmkvError) {
            return getObject(key, tClass);
        } else {
            initMMKV();
            if (mMmkv != null) {
                return mMmkv.d(tClass, key);
            } else {
                return getObject(key, tClass);
            }
        }
    }

    /**
     * On the SharedPreferences path the value goes through putObject, which needs it to be
     * Serializable. Otherwise the write is printed and dropped.
     */
    public void putParcelable(String key, Parcelable value) {
        if (mmkvError) {
            initSp();
            putObject(key, value);
        } else {
            initMMKV();
            if (mMmkv != null) {
                mMmkv.j(key, value);
            } else {
                initSp();
                putObject(key, value);
            }
        }
    }

    /**
     * The parameter shadows the field of the same name and is passed to mMmkv. With no handle the
     * call throws NullPointerException, which is caught and printed, so nothing is passed on.
     */
    public void importFromSharedPreferences(SharedPreferences sharedPreferences) {
        initMMKV();
        try {
            mMmkv.o(sharedPreferences);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only from SharedPreferences, which is where putObject stores values.
     */
    public synchronized void removeObjectKey(String key) {
        initSp();
        if (editor != null) {
            editor.remove(key);
            editor.commit();
        }
    }
}
