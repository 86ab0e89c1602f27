/*
 * Persists one row per event code with its type label in an SQLite table, implementing
 * EventNotificationManager.EventStorage. Writes replace the existing row for a code, and reads
 * turn every row back into an Event through EventType.fromLabel. All four storage methods are
 * synchronized on this helper, so they never interleave.
 */
package com.sybelio.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last state of each notification event code in a small database, so the red dots an
 * event raised are still there after the app restarts.
 */
public class EventDatabaseStorage extends SQLiteOpenHelper implements EventNotificationManager.EventStorage {

    private static final String DB_NAME = "event_notification.db";
    /**
     * Raising this triggers onUpgrade, which drops the table and so discards every stored state.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "events";
    private static final String COLUMN_CODE = "code";
    private static final String COLUMN_TYPE = "type";

    public EventDatabaseStorage(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // code is the primary key, which is what lets writeEvent replace a row rather than add a
        // second one.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_CODE + " INTEGER PRIMARY KEY, "
                + COLUMN_TYPE + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    @Override
    public synchronized List<EventNotificationManager.Event> readAllEvents() {
        List<EventNotificationManager.Event> events = new ArrayList<EventNotificationManager.Event>();
        // The column indexes 0 and 1 read below follow the order of this projection.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] { COLUMN_CODE, COLUMN_TYPE },
                null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                events.add(new EventNotificationManager.Event(cursor.getInt(0),
                        EventNotificationManager.EventType.fromLabel(cursor.getString(1))));
            }
        } finally {
            // Closing in finally releases the cursor even if building an Event throws.
            cursor.close();
        }
        return events;
    }

    /**
     * Stores type as the code's current state; returns the row id, or -1 on failure.
     */
    @Override
    public synchronized long writeEvent(int code, String type) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CODE, code);
        values.put(COLUMN_TYPE, type);
        // CONFLICT_REPLACE deletes the old row for the same code and inserts the new one. Writing
        // code 7 with one type and then another therefore leaves a single row holding the second
        // type.
        return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public synchronized boolean isCached(int code) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] { COLUMN_CODE },
                COLUMN_CODE + " = ?", new String[] { String.valueOf(code) }, null, null, null);
        try {
            // moveToFirst is true only when a row matched, that is, when the code has a stored
            // state.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    @Override
    public synchronized void clearStorage() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
