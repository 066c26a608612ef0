/*
 * Builds ensure reports in the same way as the block variant, with base report, g step and r_2.a
 * with no header. It differs only in that every flag override, c() included, returns false.
 */
package com.ralnevan.insight.runtime.a;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.l.r_2;

public class i_2 extends c {
    public i_2(Context context, b params, d_2 callback) {
        super(CrashType.ENSURE, context, params, callback);
    }

    @Override
    public com.ralnevan.insight.entity.a_2 a(com.ralnevan.insight.entity.a_2 data) {
        com.ralnevan.insight.entity.a_2 report = super.a(data);
        g(report);
        // Ensure reports carry no header of their own, so null goes to r_2.a.
        r_2.a(report, null, a);
        return report;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public boolean d() {
        return false;
    }
}
