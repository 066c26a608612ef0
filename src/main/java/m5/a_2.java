package m5;

public final class a_2 {
    private a_2() {
    }

    /**
     * A unit of work run once, whose result is returned.
     */
    public interface a_3 {
        Object execute();
    }
}
