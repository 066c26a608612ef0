package com.ralnevan.insight.runtime.a;

/**
 * Settings of a crash report assembler.
 */
public final class b {
}
