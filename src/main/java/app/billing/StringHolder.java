/*
 * Mutable holder for one string, read and written through its public field.
 */
package app.billing;

public final class StringHolder {
    public String value;
}
