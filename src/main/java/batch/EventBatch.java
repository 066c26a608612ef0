package batch;

import java.util.ArrayList;

import app.ad.cachedata.CacheRecord;

/**
 * A batch of stored event records being sent together.
 */
public final class EventBatch {
    public final ArrayList<CacheRecord> records;

    public EventBatch(ArrayList<CacheRecord> records) {
        this.records = records;
    }
}
