package s2;

/** A decoded resource. */
public interface v_2 {

    /** The class of the wrapped value. */
    Class<?> a();

    Object get();

    int getSize();

    void recycle();
}
