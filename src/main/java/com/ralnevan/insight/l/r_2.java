package com.ralnevan.insight.l;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.a_2;

/**
 * Report helpers.
 */
public final class r_2 {
    /** Marks the report with its crash type and, when there is one, the header's time. */
    public static void a(a_2 report, Header header, CrashType type) {
        report.a("crash_type", type.name());
        if (header != null && header.values.containsKey("timestamp")) {
            report.a("crash_time", header.values.get("timestamp"));
        }
    }
}
