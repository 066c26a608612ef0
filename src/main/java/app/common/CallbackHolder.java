package app.common;

/**
 * Carries the presenter an export reports back to.
 */
public final class CallbackHolder {
    public final Object target;

    public CallbackHolder(Object target) {
        this.target = target;
    }
}
