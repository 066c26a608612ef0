package e0;

/**
 * Holder of a cached billing callback; BillingManager.removeListeners clears its target.
 */
public final class c {
    public static final class a_2 {
        public Object c;
    }
}
