package app.task;

/** Marker for the stateless shared objects handed out in place of a real one (no-op settings, mappers). */
public interface CancelToken {
}
