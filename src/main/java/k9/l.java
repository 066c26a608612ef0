package k9;

/** A continuation that can be resumed with a value without going through its dispatcher again. */
public interface l {

    /** Resumes with {@code value}; {@code dispatcher} is the dispatcher the caller already runs on. */
    void y(Object dispatcher, Object value);
}
