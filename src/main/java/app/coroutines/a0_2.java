package app.coroutines;

/** A numbered segment of slots. */
public abstract class a0_2<S> {

    public final long id;

    protected a0_2(long id) {
        this.id = id;
    }
}
