package com.ralnevan.insight.runtime.a;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.a_2;

import java.util.Map;

/**
 * Assembles a crash report of one type in b() stages (a(int, report)); stage 0 fills the base
 * values (a(report)). The flags a(), c() and d() say whether the report carries the ANR details,
 * the main thread's stack and the other threads' stacks.
 */
public abstract class c {
    public final CrashType a;
    public final Context b_3;
    public final b params;
    public final d_2 callback;

    public c(CrashType type, Context context, b params, d_2 callback) {
        this.a = type;
        this.b_3 = context;
        this.params = params;
        this.callback = callback;
    }

    public a_2 a(a_2 data) {
        data.a("crash_type", a.name());
        data.a("crash_time", System.currentTimeMillis());
        data.a("package", b_3.getPackageName());
        return data;
    }

    public a_2 a(int stage, a_2 data) {
        if (stage == 0) {
            return a(data);
        }
        return data;
    }

    public abstract boolean a();

    public int b() {
        return 1;
    }

    public boolean c() {
        return true;
    }

    public boolean d() {
        return true;
    }

    /** Adds the stacks of the threads the flags ask for. */
    public void g(a_2 data) {
        Thread main = android.os.Looper.getMainLooper().getThread();
        if (c()) {
            data.a("main_stack", stackOf(main.getStackTrace()));
        }
        if (d()) {
            StringBuilder others = new StringBuilder();
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                if (entry.getKey() != main) {
                    others.append(entry.getKey().getName()).append('\n').append(stackOf(entry.getValue()));
                }
            }
            data.a("other_stacks", others.toString());
        }
    }

    /** Hands the finished report to the callback. */
    public void h(a_2 data) {
        if (callback != null) {
            callback.a(data);
        }
    }

    private static String stackOf(StackTraceElement[] stack) {
        StringBuilder text = new StringBuilder();
        for (StackTraceElement element : stack) {
            text.append("\tat ").append(element).append('\n');
        }
        return text.toString();
    }
}
