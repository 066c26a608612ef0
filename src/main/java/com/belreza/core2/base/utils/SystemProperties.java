/*
 * Reads string values by reflection. At class initialisation, a class is looked up by a decoded
 * name and a public method taking one String is fetched from it; either is left null if not found.
 * Both get overloads invoke that method with a null receiver and trim the result. Every lookup or
 * invocation failure is swallowed and turns into a fallback value instead of an exception.
 */
package com.belreza.core2.base.utils;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.obdezo.studio.encode_lib.DecodeUtils;

import java.lang.reflect.Method;

@Keep
public class SystemProperties {

    /**
     * Resolved once when the class initialises. If it is null, every lookup is skipped and both
     * getters return their fallbacks.
     */
    public static final Method method = getMethod(getClass(DecodeUtils.decode("")));

    public static String checkString(String str) {
        str = trimString(str);
        if (TextUtils.isEmpty(str)) {
            str = null;
        }
        return str;
    }

    /**
     * Returns a decoded fallback string when the method is missing, returns null or throws.
     * Otherwise it returns the result's toString, trimmed.
     */
    public static String get(String key) {
        String str = DecodeUtils.decode("");
        if (method != null) {
            try {
                Object obj = method.invoke(null, key);
                if (obj == null) {
                    str = DecodeUtils.decode("");
                } else {
                    str = trimStringV2(obj.toString());
                }
            } catch (Exception ignored) {
            }
        }
        return str;
    }

    /**
     * Tries Class.forName with the caller's class loader first, then the system class loader. It
     * returns null if neither finds the name.
     */
    public static Class<?> getClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ignored) {
        }

        try {
            return ClassLoader.getSystemClassLoader().loadClass(name);
        } catch (ClassNotFoundException ignored) {
        }

        return null;
    }

    /**
     * @param keyClass Class
     * @return Method
     */
    public static Method getMethod(Class<?> keyClass) {
        if (keyClass == null) {
            return null;
        }

        try {
            return keyClass.getMethod(DecodeUtils.decode(""), new Class[]{String.class});
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Blank results become defaultValue. For example, "  " trims to "", checkString maps that to
     * null, and getRealString returns defaultValue. A non-String result fails the cast and also
     * yields defaultValue.
     */
    public static String get(String key, String defaultValue) {
        String result = defaultValue;
        if (method != null) {
            try {
                String value = (String) method.invoke(null, key);
                result = checkString(value);
                result = getRealString(result, defaultValue);
            } catch (Exception e) {
                return defaultValue;
            }
        }

        return result;
    }

    public static String getRealString(String str, String defaultValue) {
        return str == null ? defaultValue : str;
    }

    public static String trimString(String str) {
        return str == null ? null : str.trim();
    }

    public static String trimStringV2(String str) {
        return str == null ? DecodeUtils.decode("") : str.trim();
    }

}
