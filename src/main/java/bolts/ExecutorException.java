package bolts;

/**
 * Wraps the exception an executor threw when it refused to run a task.
 */
public class ExecutorException extends RuntimeException {
    public ExecutorException(Exception e) {
        super("An exception was thrown by an Executor", e);
    }
}
