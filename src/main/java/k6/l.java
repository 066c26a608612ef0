package k6;

import java.util.List;

/**
 * Stores the given rollout assignments as the user metadata's last written list.
 */
public final class l implements Runnable {
    public final n_2 metadata;
    public final List<b> assignments;

    public l(n_2 metadata, List<b> assignments) {
        this.metadata = metadata;
        this.assignments = assignments;
    }

    @Override
    public void run() {
        metadata.stored = assignments;
    }
}
