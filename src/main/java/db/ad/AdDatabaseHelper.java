/*
 * SQLite helper that stores the opened database in the inherited database field, both on create
 * and on upgrade.
 */
package db.ad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obdezo.studio.encode_lib.DecodeUtils;

import storage.db.DatabaseHelper;

public final class AdDatabaseHelper extends DatabaseHelper {
    public static AdDatabaseHelper instance;

    public AdDatabaseHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        database = db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs one statement from DecodeUtils.a on every version change, before the database
        // reference is stored.
        db.execSQL(DecodeUtils.a(""));
        database = db;
    }
}
