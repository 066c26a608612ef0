package com.ralnevan.insight.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The header of a crash report: app, device, OS and time values.
 */
public final class Header {
    public final Map<String, Object> values = new LinkedHashMap<>();
    public final Context context;

    private Header(Context context) {
        this.context = context;
    }

    /** A new header with the app's package and version. */
    public static Header a(Context context) {
        Header header = new Header(context);
        header.values.put("package", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            header.values.put("app_version", info.versionName);
        } catch (Exception e) {
            header.values.put("app_version", "");
        }
        return header;
    }

    /** Adds the process's memory use. */
    public static void a(Header header) {
        Runtime runtime = Runtime.getRuntime();
        header.values.put("memory_used", runtime.totalMemory() - runtime.freeMemory());
        header.values.put("memory_max", runtime.maxMemory());
    }

    /** Adds the OS version. */
    public static void b(Header header) {
        header.values.put("os_version", Build.VERSION.RELEASE);
        header.values.put("os_api", Build.VERSION.SDK_INT);
    }

    /** Adds the device model. */
    public final void c() {
        values.put("device_model", Build.MODEL);
        values.put("device_brand", Build.BRAND);
    }

    /** Adds the report time. */
    public final void d() {
        values.put("timestamp", System.currentTimeMillis());
    }

    /** Adds the locale. */
    public final void e() {
        values.put("language", Locale.getDefault().toString());
    }
}
