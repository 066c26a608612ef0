package tasks;

/**
 * An action to run when its {@link CancelSource} is cancelled.
 */
public final class CancelRegistration {
    public final Runnable action;

    public CancelRegistration(Runnable action) {
        this.action = action;
    }

    public void invoke() {
        if (action != null) {
            action.run();
        }
    }
}
