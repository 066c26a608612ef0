package a7;

public final class a_2 {
    private a_2() {
    }

    /**
     * Told when a deferred provider becomes available.
     */
    public interface a_3 {
        void a(b provider);
    }
}
