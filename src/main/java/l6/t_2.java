package l6;

/**
 * The details of one process of the app.
 */
public final class t_2 extends f0_2.e_2.d_2.a_2.c {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean defaultProcess;

    public t_2(String processName, int pid, int importance, boolean defaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.defaultProcess = defaultProcess;
    }

    @Override
    public String a() {
        return processName;
    }

    @Override
    public int b() {
        return pid;
    }

    @Override
    public int c() {
        return importance;
    }

    @Override
    public boolean d() {
        return defaultProcess;
    }

    /** a process name, b pid, c importance, d default process. */
    public static final class a_2 {
        public String a;
        public Integer b;
        public Integer c;
        public Boolean d;

        public final t_2 a() {
            return new t_2(a, b, c, d);
        }
    }
}
