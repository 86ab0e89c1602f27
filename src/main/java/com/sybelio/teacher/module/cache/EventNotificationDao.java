/*
 * Stores per-user event notification statuses in the event_notification table of the database
 * opened through TeacherDbHelper index 1. Each row is keyed by the logged-in user id from
 * preferences joined to the event id by an underscore, so every insert, delete and lookup reads
 * that preference first and touches only the current user's keys. Inserts use replace-on-conflict,
 * queryEvent turns one row into an Event typed from the stored status label, and queryAllEvents
 * collects every row carrying the user's prefix. clearAll and clearTable empty the table for all
 * users.
 */
package com.sybelio.teacher.module.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sybelio.app.EventNotificationManager;
import com.sybelio.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class EventNotificationDao {
    private static final String WHERE_ID = EventNotificationColumns.ID + "=?";
    /**
     * The underscore in the bound pattern is escaped so it matches literally; unescaped, the
     * pattern 1001_% would also match a key such as 10012_3, since _ matches any single character.
     */
    private static final String LIKE_PREFIX = EventNotificationColumns.ID + " like ";
    private static final String[] STATUS_COLUMNS = {
            EventNotificationColumns.STATUS,
    };

    /**
     * Listing needs the id column too, because the event id must be parsed back out of the stored
     * key.
     */
    private static final String[] COLUMNS = {
            EventNotificationColumns.ID,
            EventNotificationColumns.STATUS
    };
    private final SQLiteDatabase db;

    /**
     * Only index 1 is served; any other index returns null.
     */
    public static EventNotificationDao getInstance(int index) {
        switch (index) {
            case 1:
                return InstanceHolder.INSTANCE;
        }
        return null;
    }

    /**
     * The holder defers creating the DAO, and opening the writable database, until getInstance(1)
     * first touches it; class initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        static final EventNotificationDao INSTANCE = new EventNotificationDao(1);
    }

    private EventNotificationDao(int index) {
        TeacherDbHelper helper = TeacherDbHelper.getInstance(index);
        db = helper.getWritableDatabase();
    }

    /**
     * Read on every call rather than cached, so a change of logged-in user takes effect on the
     * next operation.
     */
    private String currentUserPrefix() {
        return PreferenceUtil.getString("shared_preferences_set", "login_user_id", "");
    }

    /**
     * Composes the key, e.g. user 1001 and id 7 give 1001_7, and returns the new row id, or -1
     * when the insert fails or throws; both Errors and Exceptions are caught and printed.
     */
    public long insertEvent(int id, String status) {
        String userPrefix = currentUserPrefix();
        ContentValues values = new ContentValues();
        values.put(EventNotificationColumns.ID, userPrefix + "_" + id);
        values.put(EventNotificationColumns.STATUS, status);

        long insertResult = -1L;
        try {
            insertResult = db.insertWithOnConflict(
                    "event_notification",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insertResult;
    }

    /**
     * Returns true when at least one of the current user's rows for this id was removed.
     */
    public boolean deleteEvent(int id) {
        String userPrefix = currentUserPrefix();
        int result = db.delete("event_notification", WHERE_ID, new String[]{userPrefix + "_" + id});
        return (result > 0);
    }

    public EventNotificationManager.Event queryEvent(int id) {
        String userPrefix = currentUserPrefix();
        EventNotificationManager.Event event = null;
        Cursor cursor = null;
        try {
            cursor = db.query(
                    "event_notification",
                    STATUS_COLUMNS,
                    WHERE_ID,
                    new String[]{userPrefix + "_" + id},
                    null, null, null, null);

            // An Event is built only when exactly one row matches; no row, several rows or an
            // exception during the query all leave the result null.
            if (cursor != null && cursor.moveToFirst() && cursor.isLast()) {
                String status = cursor.getString(cursor.getColumnIndex(EventNotificationColumns.STATUS));
                event = new EventNotificationManager.Event(id, EventNotificationManager.EventType.fromLabel(status));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return event;
    }

    public List<EventNotificationManager.Event> queryAllEvents() {
        String userPrefix = currentUserPrefix();
        Cursor cursor = null;
        List<EventNotificationManager.Event> events = new ArrayList<>();
        try {
            // Selects keys that begin with the user prefix and an underscore, for example 1001_7.
            cursor = db.query(
                    "event_notification",
                    COLUMNS,
                    LIKE_PREFIX + "? ESCAPE '\\'",
                    new String[]{userPrefix + "\\_%"},
                    null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                // Keeps the last parsed event when a row cannot be parsed.
                EventNotificationManager.Event event = null;
                do {
                    String eventId = cursor.getString(cursor.getColumnIndex(EventNotificationColumns.ID));
                    // The regex escapes the underscore, and limit -1 keeps a trailing empty piece,
                    // so the last piece is the event id: 1001_7 gives 7, while 1001_ gives an
                    // empty piece whose parse throws and is caught.
                    String[] split = (eventId.split("\\_", -1));
                    int id = -1;
                    if (split.length > 0) {
                        try {
                            id = Integer.valueOf(split[split.length - 1]);
                            String status = cursor.getString(cursor.getColumnIndex(EventNotificationColumns.STATUS));
                            event = new EventNotificationManager.Event(id, EventNotificationManager.EventType.fromLabel(status));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (event != null) {
                        events.add(event);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return events;
    }

    /**
     * Empties the table for every user through the index 1 helper, without going through the
     * singleton.
     */
    public static boolean clearAll() {
        TeacherDbHelper helper = TeacherDbHelper.getInstance(1);
        return clearTable(helper.getWritableDatabase());
    }

    /**
     * Removes all rows, returning false only when the delete throws.
     */
    public static boolean clearTable(SQLiteDatabase db) {
        try {
            db.delete("event_notification", null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
