package com.ralnevan.insight;

/**
 * The kinds of crash report the runtime assembles.
 */
public enum CrashType {
    ANR,
    BLOCK,
    ENSURE,
    NATIVE
}
