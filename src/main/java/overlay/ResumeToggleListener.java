package overlay;

/**
 * Pause / resume switch of the running control panel.
 */
public interface ResumeToggleListener {
    void toggleResume();
}
