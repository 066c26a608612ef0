/*
 * Holds the save-script dialog passed in when it is built.
 */
package app.overlay;

public final class AdStateHolder {
    public final SaveScriptDialog source;

    public AdStateHolder(SaveScriptDialog saveScriptDialog) {
        this.source = saveScriptDialog;
    }
}
