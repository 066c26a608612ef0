package v;

/** A reusable pair of two values of the same type. */
public final class i_2<T> {
    public T first;
    public T second;
}
