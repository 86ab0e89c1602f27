/*
 * Stores junior homework page data as JSON strings keyed by id in the junior_homework_info table.
 * On query it rebuilds a JuniorHomeworkIndexResponse from the stored JSON. The single instance
 * opens the shared writable database once in its constructor. The static deleteAll lets
 * TeacherDbHelper empty the table using a database it passes in.
 */
package com.sybelio.teacher.module.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sybelio.teacher.api.JuniorHomeworkIndexResponse;

/**
 * 初中作业页的数据
 * 
 */

public class JuniorHomeworkDao {

	public static final String COLUMN_ID = "teacher_junior_info_id";
	public static final String COLUMN_JSON = "teacher_junior_info_json";

	private static final String[] COLUMNS = new String[] { COLUMN_ID, COLUMN_JSON };
	private static final String WHERE_ID = COLUMN_ID + "=?";

	private final SQLiteDatabase db;

	/**
	 * Any id other than TeacherDbHelper.INSTANCE_ID returns null.
	 */
	public static JuniorHomeworkDao getInstance(int instanceId) {
		switch (instanceId) {
		case TeacherDbHelper.INSTANCE_ID:
			return InstanceHolder.INSTANCE;
		default:
			return null;
		}
	}

	private static class InstanceHolder {
		static final JuniorHomeworkDao INSTANCE = new JuniorHomeworkDao(TeacherDbHelper.INSTANCE_ID);
	}

	private JuniorHomeworkDao(int instanceId) {
		TeacherDbHelper sch = TeacherDbHelper.getInstance(instanceId);
		db = sch.getWritableDatabase();
	}

	/**
	 * 插入数据
	 */
	public long insertInfo(String id, String json) {

		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, id);
		values.put(COLUMN_JSON, json);

		long affect = -1;
		try {

			// Returns the new row id, or -1 when the insert fails or throws; an existing row with
			// the same id is replaced.
			affect = db.insertWithOnConflict(TeacherDbHelper.TABLE_JUNIOR_HOMEWORK, null, values,
					SQLiteDatabase.CONFLICT_REPLACE);

		} catch (Error e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return affect;
	}

	/**
	 * 查询记录
	 */
	public JuniorHomeworkIndexResponse queryInfo(String id) {

		// Starts as an empty response, which is returned when no single row matches or when
		// reading throws.
		JuniorHomeworkIndexResponse auth = new JuniorHomeworkIndexResponse();
		Cursor cursor = null;
		try {
			cursor = db.query(TeacherDbHelper.TABLE_JUNIOR_HOMEWORK, COLUMNS, WHERE_ID, new String[] { id }, null,
					null, null, null);

			if (cursor != null && cursor.moveToFirst() && cursor.isLast()) {

				int column = cursor.getColumnIndex(COLUMN_JSON);
				String json = cursor.getString(column);
				auth = JuniorHomeworkIndexResponse.parseRawData(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return auth;
	}

	/**
	 * 删除所有记录
	 */
	public static boolean deleteAll(SQLiteDatabase db) {

		boolean isSuccess = false;
		try {
			// Removes rows only; the table itself remains.
			db.delete(TeacherDbHelper.TABLE_JUNIOR_HOMEWORK, null, null);
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;
	}

}
