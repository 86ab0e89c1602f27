/*
 * Caches the teacher's own profile as JSON in the my_info table of the TeacherDbHelper index 1
 * database. insertOrReplace stores a JSON string under an id with replace-on-conflict. queryResult
 * and queryTeacherInfo both scan every row and deserialize the JSON column with Gson into a
 * TeacherInfo. The first wraps that result in a TeacherInfoResponse with an error code, and the
 * second returns it directly.
 */
package com.sybelio.teacher.module.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sybelio.log.Logger;
import com.sybelio.teacher.api.TeacherInfoResponse;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.utils.JsonUtils;

public class MyInfoDao {
    //需要缓存的myinfo信息，缓存在本地数据库中
    public static final String COLUMN_ID = "myinfo_id";
    public static final String COLUMN_JSON = "myinfo_json";

    private final SQLiteDatabase db;
    /**
     * Every insert and read below sends its id, and on insert its JSON, to this logger.
     */
    private Logger logger = new Logger("MyInfoDataHelper");

    /**
     * Index 1 returns the shared instance created on first use; any other index returns null.
     */
    public static MyInfoDao getInstance(int index) {
        switch (index) {
            case 1:
                return InstanceHolder.INSTANCE;
        }
        return null;
    }

    private static class InstanceHolder {
        static final MyInfoDao INSTANCE = new MyInfoDao(1);
    }

    private MyInfoDao(int index) {
        TeacherDbHelper helper = TeacherDbHelper.getInstance(index);
        db = helper.getWritableDatabase();
    }

    /**
     * Returns the new row id, or -1 when the insert fails or throws an Error or Exception, which
     * are printed and not rethrown.
     */
    public long insertOrReplace(String id, String json) {
        logger.e("insertOrReplace id="+id+"_json="+json);
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, id);
        values.put(COLUMN_JSON, json);

        long insertResult = -1L;
        try {
            insertResult = db.insertWithOnConflict(
                    "my_info",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Error e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        return insertResult;
    }

    public TeacherInfoResponse queryResult() {
        Cursor cursor = null;
        TeacherInfoResponse response = new TeacherInfoResponse();
        TeacherInfo mTeacherInfo = null;
        try {
            // A null column list selects all columns, so both the id and JSON columns are
            // available.
            cursor = db.query(
                    "my_info",
                    null,
                    null,
                    null,
                    null, null, null, null);
            // Every row is visited, and each successful parse overwrites the previous one, so with
            // several rows the last parseable row wins.
            while (cursor != null && cursor.moveToNext()) {
                try {
                    logger.e("mTeacherInfo=..."+cursor.getString(cursor.getColumnIndex(MyInfoDao.COLUMN_ID)));
                    mTeacherInfo = JsonUtils.getGson().fromJson(cursor.getString(cursor.getColumnIndex(MyInfoDao.COLUMN_JSON)), TeacherInfo.class);
                    // The code reflects the last row visited: if an earlier row parsed but the
                    // last one fails, the code is 2002 while the earlier TeacherInfo is still
                    // returned. With no rows the code keeps the response's initial value.
                    response.setErrorCode(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setErrorCode(2002);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        logger.e("error code="+response.getErrorCode());
        // Set after the cursor is closed, so a failed query still yields a response, carrying a
        // null TeacherInfo unless some row parsed first.
        response.setTeacherInfo(mTeacherInfo);
        return response;
    }

    /**
     * Same scan as queryResult without an error code: returns the last successfully parsed
     * TeacherInfo, null when there are no rows, and null when the query itself throws.
     */
    public TeacherInfo queryTeacherInfo() {
        Cursor cursor = null;
        TeacherInfo mTeacherInfo = null;
        try {
            cursor = db.query(
                    "my_info",
                    null,
                    null,
                    null,
                    null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                try {
                    logger.e("mTeacherInfo=..."+cursor.getString(cursor.getColumnIndex(MyInfoDao.COLUMN_ID)));
                    mTeacherInfo = JsonUtils.getGson().fromJson(cursor.getString(cursor.getColumnIndex(MyInfoDao.COLUMN_JSON)), TeacherInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mTeacherInfo;
    }

    /**
     * Empties the table through the index 1 helper.
     */
    public static boolean clearAll() {
        TeacherDbHelper helper = TeacherDbHelper.getInstance(1);
        return clearTable(helper.getWritableDatabase());
    }

    /**
     * Deletes every row; returns false only when the delete throws.
     */
    public static boolean clearTable(SQLiteDatabase db) {
        try {
            db.delete("my_info", null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
