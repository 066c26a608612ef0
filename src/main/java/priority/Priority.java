package priority;

/**
 * Delivery priority of an event; each one has its own scheduling values.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
