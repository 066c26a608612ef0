package com.ralnevan.insight.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A crash report: named values and the report header.
 */
public final class a_2 {
    public final Map<String, Object> values = new LinkedHashMap<>();
    private Header header;

    public final void a(String key, Object value) {
        values.put(key, value);
    }

    public final void a(Header header) {
        this.header = header;
        values.put("header", header.values);
    }

    public final Header i() {
        return header;
    }
}
