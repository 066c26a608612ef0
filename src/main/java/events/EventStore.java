/*
 * Keeps a bounded, newest-first in-memory queue of event records mirrored in a content provider
 * table. insertRecord writes a row and puts the record at the head. loadRecords fills the
 * remaining capacity from the provider, and deleteRecords removes provider rows by the id held in
 * each record's value. shouldThrottle decides when enough events are queued to dispatch.
 * hasPendingRecords checks the in-flight batch, then memory, then the provider row count. The
 * nested receiver starts a dispatch pass through EventDispatcher when a matching broadcast arrives
 * with the network connected.
 */
package events;

import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.adsdk.core.extras.utils.DeviceUtil;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.gson.JsonElement;

import ad.runtime.CallbackRunnable;
import ad.runtime.JsonBatchWriter;
import app.ad.cachedata.CacheRecord;
import network.NetworkAvailabilityCallback;
import batch.EventBatch;
import dispatch.EventDispatcher;
import ads.adapter.DbContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Manages the local event store, responsible for storing events in the local database.
 */
public final class EventStore {

    /**
     * Maximum number of records kept in memory
     */
    private static final int MAX_COUNT = 200;

    /**
     * Minimum gap between two positive answers from shouldThrottle.
     */
    private static final int ALARM_MANAGER_DELAY_MILLIS = 5_000;

    /**
     * In-memory queue of event records, newest first
     */
    public final LinkedList<CacheRecord> records = new LinkedList<>();

    public NetworkAvailabilityCallback listener;

    /**
     * Database operation helper
     */
    public JsonBatchWriter context;

    /**
     * Stored as each new record's count and written to the type column on insert.
     */
    public int sourceType;

    /**
     * Time of the last positive shouldThrottle answer. It starts at 0, so the first call with
     * enough records passes.
     */
    public long lastCheckTime = 0L;

    /**
     * Deletes specified event records
     *
     * @param events event collection
     */
    public final void deleteRecords(ArrayList<CacheRecord> events) {
        // A missing writer, or a null or empty list, is a no-op.
        if (context == null || events == null || events.size() <= 0) {
            return;
        }

        ArrayList<String> idArray = new ArrayList<>(events.size());
        for (CacheRecord event : events) {
            // Records without a row id are skipped, for example those inserted while context was
            // null, whose value is never set.
            if (!TextUtils.isEmpty(event.value)) {
                idArray.add(event.value);
            }
        }

        // Batch delete
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (String id : idArray) {
            ContentProviderOperation operation = ContentProviderOperation
                    .newDelete(DbContract.EVENT_URI)
                    .withSelection(DecodeUtils.a(""), new String[]{id})
                    .build();
            operations.add(operation);
        }

        // Provider failures are caught and logged, so the caller never sees them. The in-memory
        // records list is not changed by this method.
        try {
            context.context.getContentResolver().applyBatch(DbContract.AUTHORITY, operations);
        } catch (Throwable e) {
            OutlineUtil.getString(DecodeUtils.a("")).append(e);
        }
    }

    /**
     * Synchronously loads stored event records from the database into memory
     */
    public final boolean loadRecords() {
        List<CacheRecord> events;

        // Only the free capacity is requested. For example, 150 records in memory gives a limit of
        // 50, and 200 gives no query at all.
        int count = MAX_COUNT - records.size();
        if (context == null || count <= 0) {
            events = Collections.emptyList();
        } else {
            Cursor cursor = null;
            try {
                cursor = context.context.getContentResolver().query(
                        DbContract.BASE_URI
                                .buildUpon()
                                .appendPath(DecodeUtils.a(""))
                                .appendQueryParameter(DecodeUtils.a(""),
                                        String.valueOf(count)).build(),
                        JsonBatchWriter.fields, null, null, DecodeUtils.a(""));

                if (cursor != null) {
                    int rowCount = cursor.getCount();
                    DecodeUtils.a("");
                    if (rowCount > 0) {
                        events = new ArrayList<>();
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            String id = cursor.getString(cursor.getColumnIndex(DecodeUtils.a("")));
                            int type = cursor.getInt(cursor.getColumnIndex(DecodeUtils.a("")));
                            String value = cursor.getString(cursor.getColumnIndex(DecodeUtils.a("")));

                            CacheRecord record = new CacheRecord();
                            // Columns are crossed over: the payload goes to key, the type to count
                            // and the row id to value, which is what deleteRecords later matches
                            // on.
                            record.key = value;
                            record.count = type;
                            record.value = id;
                            events.add(record);

                            cursor.moveToNext();
                        }
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    } else {
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                        events = new ArrayList<>();
                    }
                } else {
                    events = Collections.emptyList();
                }
            } catch (Exception e) {

                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                events = new ArrayList<>();
            } finally {

                // The isClosed check makes this extra close harmless after the branches above have
                // already closed the cursor.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        // Loaded rows go to the front of the queue. The result is true only when at least one row
        // was added.
        return records.addAll(0, events);
    }

    /**
     * Inserts event data into the database
     */
    public final boolean insertRecord(JsonElement event) {
        try {
            // A null event throws here, and the outer catch turns that into false.
            String eventData = event.toString();

            CacheRecord record = null;
            if (context != null) {
                int type = sourceType;
                if (!TextUtils.isEmpty(eventData)) {
                    String id = DecodeUtils.a("");
                    try {
                        ContentValues values = null;
                        if (eventData != null) {
                            values = new ContentValues(2);
                            values.put(DecodeUtils.a(""), eventData);
                            values.put(DecodeUtils.a(""), Integer.valueOf(type));
                        }
                        // The row id is the last path segment of the returned URI. If the insert
                        // fails or returns null, the record is still queued in memory with the
                        // default id.
                        Uri uri = context.context.getContentResolver().insert(
                                DbContract.EVENT_URI,
                                values);
                        if (null != uri) {
                            id = uri.getLastPathSegment();
                        }
                    } catch (Throwable ignored) {
                    }
                    record = new CacheRecord();
                    record.count = type;
                    record.key = eventData;
                    record.value = id;
                }
            } else {
                // With no writer, the record lives only in memory and has no row id.
                record = new CacheRecord();
                record.count = sourceType;
                record.key = eventData;
            }

            // The newest record goes to the head, and a 201st record pushes the oldest off the
            // tail.
            records.add(0, record);
            if (records.size() > MAX_COUNT) {
                records.removeLast();
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Whether enough records are queued to dispatch, at most once every five seconds
     */
    public final boolean shouldThrottle() {
        // Fewer than 5 records returns false and leaves lastCheckTime unchanged.
        boolean shouldDispatch = records.size() >= 5;
        if (shouldDispatch) {
            long currentTime = System.currentTimeMillis();

            // Example: lastCheckTime 10,000 and now 12,000 gives a 2,000 ms gap, which returns
            // false. At 15,000 the gap is 5,000, so the call returns true and the time is stored.
            if (currentTime - lastCheckTime < ALARM_MANAGER_DELAY_MILLIS) {
                return false;
            }

            lastCheckTime = currentTime;
        }

        return shouldDispatch;
    }

    /**
     * Whether there are records pending to be sent
     */
    public final boolean hasPendingRecords() {
        // Reading the volatile field once keeps the null check and the size read on the same
        // batch.
        EventBatch currentBatch = this.batch;
        int recordSize = 0;
        if (currentBatch != null) {
            recordSize = currentBatch.records.size();
        }

        if (recordSize > 0) {
            return true;
        } else {
            recordSize += records.size();
        }
        // Only when both the batch and memory are empty is the provider count consulted.
        if (recordSize <= 0) {
            int dbSize = 0;
            if (context != null) {
                Cursor cursor = null;
                try {
                    cursor = context.context.getContentResolver().query(DbContract.COUNT_URI,
                            new String[]{DecodeUtils.a("")},
                            null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            // If several rows come back, the last row's count wins. A failed query
                            // leaves dbSize at 0.
                            dbSize = cursor.getInt(cursor.getColumnIndex(DecodeUtils.a("")));
                            cursor.moveToNext();
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    OutlineUtil.getString(DecodeUtils.a("")).append(e);
                }
            }
            return dbSize > 0;
        }
        return true;
    }

    /**
     * In-flight batch read by hasPendingRecords; it is volatile so a value set on another thread
     * is seen there.
     */
    public volatile EventBatch batch = null;

    public static class BroadcastReceiverImpl extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (DecodeUtils.a("").equals(intent.getAction())) {

                // Dispatch is only started when the device reports a network connection. It is
                // handed to the dispatcher's executor with mode 1.
                if (DeviceUtil.isNetworkConnect(context)) {
                    EventDispatcher dispatcher = EventDispatcher.instance;
                    dispatcher.executor.execute(new CallbackRunnable(1, context, dispatcher));
                }
            }
        }
    }
}
