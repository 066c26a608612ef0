package app.billing;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.android.billingclient.api.b;
import com.obdezo.studio.encode_lib.DecodeUtils;

import app.history.HistoryLoader;
import db.ad.AdDatabaseHelper;

/**
 * Two background tasks: storing an ad report record in the local report queue, and answering a purchase
 * acknowledgement that timed out.
 */
public final class AcknowledgeTimeoutTask implements Runnable {
    public final HistoryLoader loader;
    public final String record;
    public final e0.b listener;

    public AcknowledgeTimeoutTask(HistoryLoader loader, String record) {
        this.loader = loader;
        this.record = record;
        this.listener = null;
    }

    public AcknowledgeTimeoutTask(Object client, e0.b listener) {
        this.loader = null;
        this.record = null;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.a(b.m);
            return;
        }
        AdDatabaseHelper helper = loader.database;
        if (helper == null || record == null) {
            return;
        }
        try {
            synchronized (helper) {
                helper.getWritableDatabase();
                SQLiteDatabase db = helper.database;
                if (db != null && db.isOpen()) {
                    ContentValues values = new ContentValues();
                    values.put(DecodeUtils.a(""), record);
                    db.insert(DecodeUtils.a(""), null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
