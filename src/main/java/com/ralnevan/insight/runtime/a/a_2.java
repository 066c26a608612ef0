/*
 * Builds ANR crash reports. It takes the base report, attaches a header filled in from the
 * context, records the process name, and passes report and header to r_2.a.
 */
package com.ralnevan.insight.runtime.a;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.l.r_2;

class a_2 extends c {
    public a_2(Context context, b params, d_2 callback) {
        super(CrashType.ANR, context, params, callback);
    }

    @Override
    public com.ralnevan.insight.entity.a_2 a(com.ralnevan.insight.entity.a_2 data) {
        com.ralnevan.insight.entity.a_2 report = super.a(data);
        // The header is built and filled in first, so that r_2.a below gets the complete header
        // that the report also holds.
        Header header = Header.a(b_3);
        Header.a(header);
        Header.b(header);
        header.c();
        header.d();
        header.e();
        report.a(header);
        // Stored under the "process_name" key, read via com.ralnevan.insight.l.a_2.c.
        report.a("process_name", (Object) com.ralnevan.insight.l.a_2.c(b_3));
        r_2.a(report, header, a);
        return report;
    }

    @Override
    public boolean a() {
        // ANR reports answer true here, unlike the block, ensure and native variants.
        return true;
    }
}
