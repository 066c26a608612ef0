/*
 * Opens a shared SQLite helper once and reads stored records into loadedItems on a background
 * executor. open creates the process-wide AdDatabaseHelper under a class lock if needed, runs one
 * formatted SQL statement while ignoring any failure, and submits a LoadTask each time it is
 * called. LoadTask queries a table and turns each row with non-empty text into a RecordItem that
 * carries a long column. It then appends the batch to loadedItems.
 */
package app.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.SkinHelperKt;

import db.ad.AdDatabaseHelper;
import app.executor.TaskExecutors;
import records.RecordItem;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HistoryLoader {
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public AdDatabaseHelper database;
    public final ConcurrentLinkedQueue<RecordItem> loadedItems = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<RecordItem> pendingItems = new ConcurrentLinkedQueue<>();
    public int pageSize = 5;
    public SkinHelperKt settings;

    public static final class Holder {
        /**
         * Holder-class idiom: INSTANCE is created when Holder is first accessed, and JVM class
         * initialization guarantees this happens once.
         */
        public static final HistoryLoader INSTANCE = new HistoryLoader();
    }

    public final void open(Context context) {
        // database is assigned only after the setup statement, so later calls skip setup and go
        // straight to loading.
        if (this.database == null) {
            String dbName = DecodeUtils.a("");
            AdDatabaseHelper helper;
            // The class monitor ensures concurrent callers end up sharing one helper instance.
            synchronized (AdDatabaseHelper.class) {
                if (AdDatabaseHelper.instance == null) {
                    AdDatabaseHelper.instance = new AdDatabaseHelper(context, dbName);
                }
                helper = AdDatabaseHelper.instance;
            }
            try {
                helper.getWritableDatabase();
                String sql = DecodeUtils.a("");
                String col1 = DecodeUtils.a("");
                String col2 = DecodeUtils.a("");
                // The statement runs through the helper's database field rather than the value
                // getWritableDatabase returns.
                helper.database.execSQL(String.format(sql, col1, col2));
            } catch (Exception ignored) {
            }
            // Assigned even if setup threw, so loading still runs against the helper.
            database = helper;
        }

        TaskExecutors.executor.execute(new LoadTask());
    }

    public final class LoadTask implements Runnable {
        @Override
        public final void run() {
            HistoryLoader loader = HistoryLoader.this;
            AdDatabaseHelper helper = loader.database;
            if (helper != null) {
                ConcurrentLinkedQueue<RecordItem> items = loader.loadedItems;
                ArrayList<RecordItem> list;
                // Holding the helper's monitor keeps this read from overlapping other code that
                // locks the same helper.
                synchronized (helper) {
                    list = new ArrayList<>();
                    helper.getReadableDatabase();
                    SQLiteDatabase db = helper.database;
                    if (db != null && db.isOpen()) {
                        DecodeUtils.a("");
                        // Reads every row and column with no filter or ordering.
                        Cursor cursor = helper.database.query(DecodeUtils.a(""), null, null, null, null, null, null);
                        if (cursor.getCount() > 0) {
                            DecodeUtils.a("");
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                String record = cursor.getString(cursor.getColumnIndex(DecodeUtils.a("")));
                                // Rows whose text is null or empty are skipped.
                                if (!TextUtils.isEmpty(record)) {
                                    list.add(new RecordItem(record, cursor.getLong(cursor.getColumnIndex(DecodeUtils.a("")))));
                                }
                                cursor.moveToNext();
                            }
                            cursor.close();
                        }
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                        list.size();
                    }
                }
                // The batch is appended after the lock is released. ConcurrentLinkedQueue.addAll
                // is not atomic, so readers may see items arrive one at a time.
                items.addAll(list);
            }
        }
    }
}
