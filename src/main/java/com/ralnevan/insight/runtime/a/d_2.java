package com.ralnevan.insight.runtime.a;

import com.ralnevan.insight.entity.a_2;

/**
 * Receives the reports an assembler finishes.
 */
public interface d_2 {
    void a(a_2 report);
}
