package tasks;

/**
 * Runs small units of work that report back through their return value.
 */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    public interface Task {
        Object execute();
    }
}
