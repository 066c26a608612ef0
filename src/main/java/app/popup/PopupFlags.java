/*
 * Per-popup switches for keyboard, dismiss and touch outside, all true by default, plus a status
 * code starting at 0.
 */
package app.popup;

public final class PopupFlags {

    public final Boolean keyboardEnabled;

    public Boolean dismissEnabled, touchOutsideEnabled;

    public int statusCode;

    public PopupFlags() {
        this.statusCode = 0;
        this.touchOutsideEnabled = this.dismissEnabled = Boolean.TRUE;
        this.keyboardEnabled = Boolean.TRUE;
    }
}
