/*
 * Wraps calculator.db through an SQLiteOpenHelper that creates the history table on first use, and
 * reads, inserts and deletes its rows. The constructor opens nothing; each method asks the helper
 * for a database, which opens it on first use and again after closeConnection. Statement logging
 * stays off until setDebug(true).
 */
package com.cytedex.elementcalculators.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cytedex.elementcalculators.bean.History;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite database: one table of saved calculations.
 */
public class DaoUtils {

    private static final String TAG = "DaoUtils";
    private static final String TABLE = "history";

    private final SQLiteOpenHelper helper;
    private boolean debug;

    public DaoUtils(Context context) {
        // Version 1 with an empty onUpgrade: raising the version would leave the existing table
        // unchanged.
        helper = new SQLiteOpenHelper(context, "calculator.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT ids only grow, so ordering by _id returns rows in the order they
                // were inserted.
                db.execSQL("CREATE TABLE " + TABLE
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, expression TEXT, result TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    private void log(String statement) {
        if (debug) {
            Log.d(TAG, statement);
        }
    }

    public boolean insertHistory(History history) {
        ContentValues values = new ContentValues();
        values.put("expression", history.getExpression());
        values.put("result", history.getResult());
        // The logged text only describes the operation; the insert itself goes through
        // ContentValues.
        log("INSERT INTO " + TABLE + " " + values);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that becomes false
        // here.
        return helper.getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    /**
     * All rows, oldest first.
     */
    public List<History> queryAllHistory() {
        log("SELECT * FROM " + TABLE + " ORDER BY _id");
        List<History> histories = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"_id", "expression", "result"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                // The column indexes 0, 1 and 2 follow the order of the projection above.
                histories.add(new History(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // The cursor is closed in finally, so a failure while reading does not leave it open.
            cursor.close();
        }
        return histories;
    }

    public boolean deleteAll() {
        log("DELETE FROM " + TABLE);
        try {
            // A null where clause deletes every row. Any RuntimeException is logged and reported
            // as false.
            helper.getWritableDatabase().delete(TABLE, null, null);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "deleteAll", e);
            return false;
        }
    }

    public void closeConnection() {
        helper.close();
    }
}
