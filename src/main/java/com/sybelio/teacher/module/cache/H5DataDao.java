/*
 * Caches JSON strings keyed by id in the h5_data table of the shared TeacherDbHelper database. A
 * single lazily created instance holds a writable database opened in its constructor. saveData
 * replaces any row with the same id, and getData reads one row back. Rows can be removed by id, by
 * id prefix or all at once. Failures are caught and printed, and show up only in the return
 * values.
 */
package com.sybelio.teacher.module.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * h5的一些数据的缓存
 * 
 */

public class H5DataDao {

	public static final String NULL_VALUE = "null";
	public static final String COLUMN_DATA_ID = "data_id";
	public static final String COLUMN_DATA_JSON = "data_json";
	private static final String LIKE_PREFIX = COLUMN_DATA_ID + " like ";

	private static final String[] COLUMNS = new String[] { COLUMN_DATA_JSON };
	private static final String WHERE_ID = COLUMN_DATA_ID + "=?";

	private final SQLiteDatabase db;

	/**
	 * Only TeacherDbHelper.INSTANCE_ID, which is 1, yields the instance; any other id returns
	 * null.
	 */
	public static H5DataDao getInstance(int instanceId) {
		switch (instanceId) {
		case TeacherDbHelper.INSTANCE_ID:
			return InstanceHolder.INSTANCE;
		default:
			return null;
		}
	}

	private static class InstanceHolder {
		static final H5DataDao INSTANCE = new H5DataDao(TeacherDbHelper.INSTANCE_ID);
	}

	private H5DataDao(int instanceId) {
		TeacherDbHelper sch = TeacherDbHelper.getInstance(instanceId);
		db = sch.getWritableDatabase();
	}

	/**
	 * 存储数据data
	 * 
	 * @param dataId
	 *            String 数据主键
	 * @param dataJson
	 *            String 数据内容
	 * @return 是否成功
	 */
	public boolean saveData(String dataId, String dataJson) {

		ContentValues values = new ContentValues();
		values.put(COLUMN_DATA_ID, dataId);
		values.put(COLUMN_DATA_JSON, dataJson);

		long affect = -1;
		try {

			// CONFLICT_REPLACE overwrites the row with the same data_id; -1 from the insert, or a
			// caught Error or exception, gives false.
			affect = db.insertWithOnConflict(TeacherDbHelper.TABLE_H5_DATA, null, values,
					SQLiteDatabase.CONFLICT_REPLACE);

		} catch (Error e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return affect != -1;
	}

	/**
	 * 获得特定存储的数据
	 * 
	 * @param dataId
	 *            String 数据主键
	 * @return 没有记录时返回空串，出错时返回 "null"
	 */
	public String getData(String dataId) {

		String dataJson = NULL_VALUE;
		Cursor cursor = null;
		try {
			cursor = db.query(TeacherDbHelper.TABLE_H5_DATA, COLUMNS, WHERE_ID, new String[] { dataId }, null, null,
					null, null);

			// data_id is the primary key, so at most one row matches; moveToFirst together with
			// isLast accepts exactly one row.
			if (cursor != null && cursor.moveToFirst() && cursor.isLast()) {

				int column = cursor.getColumnIndex(COLUMN_DATA_JSON);
				dataJson = cursor.getString(column);
			} else {
				dataJson = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return dataJson;
	}

	/**
	 * 根据主键 删除存储的数据
	 * 
	 * @param dataId
	 *            String 数据主键
	 * @return 是否成功
	 */
	public boolean deleteData(String dataId) {

		int affect = -1;
		try {

			affect = db.delete(TeacherDbHelper.TABLE_H5_DATA, WHERE_ID, new String[] { dataId });

		} catch (Exception e) {
			e.printStackTrace();
		}

		// delete returns the number of rows removed, so zero matches still give true; only an
		// exception gives false.
		return affect != -1;
	}

	/**
	 * 根据前缀 清除数据
	 * 
	 * @param prefix
	 *            String 主键前缀
	 * @return 是否成功
	 */
	public boolean deleteByPrefix(String prefix) {

		int affect = -1;
		try {

			String where = LIKE_PREFIX + "?";
			// For prefix "hw" the pattern is "hw_%". In SQL LIKE the underscore matches any single
			// character, so ids such as "hw_1" or "hwx1" are removed, while "hw" itself is not.
			affect = db.delete(TeacherDbHelper.TABLE_H5_DATA, where, new String[] { prefix + "_%" });
		} catch (Exception e) {
			e.printStackTrace();
		}

		return affect != -1;
	}

	public static boolean clearAll() {
		TeacherDbHelper sch = TeacherDbHelper.getInstance(TeacherDbHelper.INSTANCE_ID);
		SQLiteDatabase db = sch.getWritableDatabase();
		return clearTable(db);
	}

	public static boolean clearTable(SQLiteDatabase db) {

		boolean isSuccess = false;
		try {
			db.delete(TeacherDbHelper.TABLE_H5_DATA, null, null);
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;
	}

}
