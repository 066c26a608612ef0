package l6;

/**
 * Crash report model types; e_2.d_2.a_2.c describes one process of the app.
 */
public final class f0_2 {
    public static final class e_2 {
        public static final class d_2 {
            public static final class a_2 {
                /** One process: its name, pid, importance and whether it is the app's default process. */
                public abstract static class c {
                    public abstract String a();

                    public abstract int b();

                    public abstract int c();

                    public abstract boolean d();
                }
            }
        }
    }
}
