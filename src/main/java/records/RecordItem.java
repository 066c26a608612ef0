package records;

/**
 * One row read back by HistoryLoader: the stored record and its row id.
 */
public final class RecordItem {
    public final String record;
    public final long id;

    public RecordItem(String record, long id) {
        this.record = record;
        this.id = id;
    }
}
