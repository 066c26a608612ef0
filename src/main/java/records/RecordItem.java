package records;

/**
 * One row read back by HistoryLoader.
 */
public final class RecordItem {
}
