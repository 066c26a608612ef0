package errors;

/**
 * An error reported for a payload, with its kind.
 */
public final class ErrorEvent {
    public final long code;
    public final Type type;
    public final String detail;

    public ErrorEvent(long code, Type type, String detail) {
        this.code = code;
        this.type = type;
        this.detail = detail;
    }

    public enum Type {
        INVALID_PAYLOD
    }
}
