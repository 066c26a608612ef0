/*
 * Builds native crash reports in numbered stages passed in as i. Stage 0 creates a header from the
 * context and attaches it, stage 1 adds more header data, and stage 2 passes the header to
 * Header.a. The value of b() comes from the native crash module.
 */
package com.ralnevan.insight.runtime.a;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.l.r_2;

class l extends c {
    public l(Context context, b params, d_2 callback) {
        super(CrashType.NATIVE, context, params, callback);
    }

    @Override
    public com.ralnevan.insight.entity.a_2 a(int i, com.ralnevan.insight.entity.a_2 data) {
        com.ralnevan.insight.entity.a_2 report = super.a(i, data);
        // Only stages 0 to 2 change the report; any other value returns the base result unchanged.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    Header.a(report.i());
                }
            } else {
                // Stages 1 and 2 read the header through report.i(), which stage 0 attached, so
                // stage 0 has to run first.
                Header header = report.i();
                header.d();
                header.e();
            }
        } else {
            Header header = Header.a(b_3);
            header.c();
            report.a(header);
            r_2.a(report, header, a);
        }
        return report;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public int b() {
        // The base class does not choose this value; it comes from
        // com.ralnevan.insight.nativecrash.b.a().
        return com.ralnevan.insight.nativecrash.b.a();
    }

    @Override
    public boolean d() {
        return false;
    }

    /**
     * Overridden with no body, so the base class's h step does not run for native reports.
     */
    @Override
    public void h(com.ralnevan.insight.entity.a_2 data) {
    }
}
