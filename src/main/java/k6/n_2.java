package k6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The user metadata of crash reports: the current rollout assignments (f), the worker that stores
 * them (b) and what was stored last.
 */
public final class n_2 {
    public final Rollouts f = new Rollouts();
    public final Worker b = new Worker();
    public volatile List<k6.b> stored = Collections.emptyList();

    /** The rollout assignments. */
    public static final class Rollouts {
        private List<k6.b> list = new ArrayList<>();

        /** Replaces the list; true when it changed. */
        public synchronized boolean b(List<k6.b> assignments) {
            List<k6.b> next = new ArrayList<>(assignments);
            if (next.equals(list)) {
                return false;
            }
            list = next;
            return true;
        }

        public synchronized List<k6.b> a() {
            return Collections.unmodifiableList(new ArrayList<>(list));
        }
    }

    /** Runs metadata writes one after another in the background. */
    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void a(Runnable task) {
            executor.execute(task);
        }
    }
}
