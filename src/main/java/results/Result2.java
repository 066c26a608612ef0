package results;

/**
 * A value that may be absent.
 */
public final class Result2<T> {
    public final T value;

    public Result2() {
        this.value = null;
    }

    public Result2(T value) {
        this.value = value;
    }
}
