package task;

/** Work run when a {@link Task2} has finished; it gets the finished task. */
public interface TaskContinuation<T, R> {
    R then(Task2<T> task) throws Exception;
}
