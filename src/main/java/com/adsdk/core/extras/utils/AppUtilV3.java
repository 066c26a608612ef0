/*
 * Caches the app's version code and name in static fields, read lazily from the PackageManager. A
 * value of 0 or an empty name means not loaded, so an app whose real code is 0 or whose name is
 * empty queries again on every call. Each getter initializes only when its own value is unset, and
 * init fills only unset fields. getContext prefers the application context and falls back to the
 * given one.
 */
package com.adsdk.core.extras.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.obdezo.studio.encode_lib.DecodeUtils;

/**
 * 获取app信息的工具类
 */
@Keep
public class AppUtilV3 {

    public static int versionCode = 0;

    public static String versionName = DecodeUtils.a("");


    public static int getVersionCode(Context context) {
        if (versionCode == 0) {
            initVersionCodeAndName(context);
        }

        return versionCode;
    }

    public static String getVersionName(Context context) {
        if (TextUtils.isEmpty(versionName)) {
            initVersionCodeAndName(context);
        }

        return versionName;
    }

    public static void initVersionCodeAndName(Context context) {
        if (context != null) {
            try {
                // A null context, or any failure here, leaves both fields at their unset values.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (versionCode == 0 && packageInfo.versionCode != 0) {
                    versionCode = packageInfo.versionCode;
                }

                if (TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(packageInfo.versionName)) {
                    versionName = packageInfo.versionName;
                }
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * 获取全局上下文
     */
    public static Context getContext(Context context) {
        Context globalContext = null;
        if (context != null) {
            globalContext = context.getApplicationContext();
        }

        // getApplicationContext may return null, so the original context is used instead; a null
        // argument yields null.
        if (globalContext == null){
            globalContext = context;
        }

        return globalContext;
    }
}
