/*
 * Holds one shared default flag, the boxed Boolean.FALSE.
 */
package app.perf;

public final class PerfDefaults {

    public static final Boolean DEFAULT_FLAG = Boolean.FALSE;
}
