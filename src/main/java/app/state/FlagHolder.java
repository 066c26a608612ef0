/*
 * Mutable holder for one boolean, which stays false until a caller sets enabled.
 */
package app.state;

public final class FlagHolder {
    public boolean enabled;

    public FlagHolder() {
    }
}
