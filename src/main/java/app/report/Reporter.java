package app.report;

/**
 * Something that reports itself.
 */
public interface Reporter {
    void report();
}
