/*
 * SQLiteOpenHelper at schema version 1 that keeps the last opened database in a field so that
 * close can shut it; onCreate creates no tables and onUpgrade does nothing. queryRows opens a
 * writable database, runs a raw SQL string and returns a header row of column names followed by
 * one String array per result row, then always closes the database.
 */
package storage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * A static slot that nothing in this class assigns.
     */
    public static DatabaseHelper instance;
    /**
     * Last database handed out by the getters, onCreate or queryRows; close acts only on this one.
     */
    public SQLiteDatabase database;

    public DatabaseHelper(Context context, String str) {
        super(context, str, null, 1);
    }

    @Override
    public final synchronized void close() {
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase != null && sQLiteDatabase.isOpen()) {
            this.database.close();
        }
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase readableDatabase = super.getReadableDatabase();
        this.database = readableDatabase;
        return readableDatabase;
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase writableDatabase = super.getWritableDatabase();
        this.database = writableDatabase;
        return writableDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        this.database = sQLiteDatabase;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    /**
     * Runs a raw query; the first row holds the column names, the following rows the values.
     */
    public final ArrayList<String[]> queryRows(String str) {
        ArrayList<String[]> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Calls the superclass getter directly but still records the result in the field.
            this.database = super.getWritableDatabase();
            SQLiteDatabase sQLiteDatabase = this.database;
            // An unopened database yields an empty list.
            if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
                close();
                return arrayList;
            }
            cursor = this.database.rawQuery(str, null);
            // An empty result set returns an empty list, with no header row either.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int columnCount = cursor.getColumnCount();
                    String[] strArr = new String[columnCount];
                    int i = 0;
                    // The header is added only before the first data row; for example, 2 rows of 3
                    // columns give 3 arrays of length 3.
                    if (arrayList.size() == 0) {
                        for (int i2 = 0; i2 < columnCount; i2++) {
                            strArr[i2] = cursor.getColumnName(i2);
                        }
                        arrayList.add(strArr);
                        // A fresh array keeps the values from overwriting the header.
                        strArr = new String[columnCount];
                    }
                    while (i < columnCount) {
                        // A SQL NULL value is stored as a null element.
                        strArr[i] = cursor.getString(i);
                        i++;
                    }
                    arrayList.add(strArr);
                } while (cursor.moveToNext());
            }
        } catch (Throwable th) {
            // Any failure returns the rows read so far.
        }
        // The cursor and database are closed on both the success and the failure paths.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        close();
        return arrayList;
    }
}
