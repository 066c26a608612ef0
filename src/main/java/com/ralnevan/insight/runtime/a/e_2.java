/*
 * Builds block reports. It takes the base report, runs the inherited g step on it and calls r_2.a
 * with no header. Its flag overrides return false except c().
 */
package com.ralnevan.insight.runtime.a;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.l.r_2;

public class e_2 extends c {
    public e_2(Context context, b params, d_2 callback) {
        super(CrashType.BLOCK, context, params, callback);
    }

    @Override
    public com.ralnevan.insight.entity.a_2 a(com.ralnevan.insight.entity.a_2 data) {
        com.ralnevan.insight.entity.a_2 report = super.a(data);
        g(report);
        // No header is built for block reports, so r_2.a is handed null.
        r_2.a(report, null, a);
        return report;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public boolean d() {
        return false;
    }
}
