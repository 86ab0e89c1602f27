/*
 * Stores string values by string id in one SQLite table, using a single database handle owned by a
 * lazily built singleton. Writes replace any row that has the same id, and reads fetch the json
 * column for one id. Deletes work by exact id, by an id prefix, or on the whole table. Failures
 * are caught and printed, not thrown: writes and deletes report them as false, and get reports
 * them as the string in NULL_VALUE.
 */
package com.sybelio.library.storage4h5;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 
 * 为h5提供本地存储的数据表引擎
 * 
 */
public class H5DataDao {

	public final static String COLUMN_DATA_ID = "data_id";
	public final static String COLUMN_DATA_JSON = "data_json";

	public static final String NULL_VALUE = "null";
	private static final String[] COLUMNS_JSON_ONLY = new String[] { COLUMN_DATA_JSON };
	private static final String WHERE_DATA_ID = COLUMN_DATA_ID + "=?";

	private static final String WHERE_DATA_ID_LIKE = COLUMN_DATA_ID + " like ";

	private final SQLiteDatabase db;

	/**
	 * Only H5DatabaseHelper.VERSION (1) yields the shared instance; any other number returns null,
	 * so callers passing another value must handle null.
	 */
	public static H5DataDao getInstance(int version) {
		switch (version) {
		case H5DatabaseHelper.VERSION:
			return InstanceHolder.INSTANCE;
		default:
			return null;
		}
	}

	private static class InstanceHolder {
		/**
		 * The holder class defers opening the database until the first getInstance call that
		 * reaches this case, and class initialisation makes that happen once.
		 */
		static final H5DataDao INSTANCE = new H5DataDao(H5DatabaseHelper.VERSION);
	}

	private H5DataDao(int version) {
		H5DatabaseHelper helper = H5DatabaseHelper.getInstance(version);
		// The writable handle is opened once here and kept for the lifetime of the singleton.
		db = helper.getWritableDatabase();
	}

	public boolean put(String id, String infoJson) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_DATA_ID, id);
		values.put(COLUMN_DATA_JSON, infoJson);
		long res = -1;
		try {
			// CONFLICT_REPLACE makes a second put with the same id overwrite the stored json,
			// since data_id is the primary key; insertWithOnConflict reports failure as -1, which
			// the return below maps to false.
			res = db.insertWithOnConflict(H5DatabaseHelper.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Error e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res != -1;
	}

	public String get(String id) {
		Cursor c = null;
		try {
			c = db.query(H5DatabaseHelper.TABLE_NAME, COLUMNS_JSON_ONLY, WHERE_DATA_ID, new String[] { id }, null,
					null, null, null);
			// A value is returned only if exactly one row matched; no match falls through to the
			// empty string below, so a missing id and a stored empty value look the same to
			// callers.
			if (c != null && c.moveToFirst() && c.isLast()) {
				return c.getString(c.getColumnIndex(COLUMN_DATA_JSON));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// This sentinel lets callers tell a query failure apart from a missing row, which
			// gives the empty string.
			return NULL_VALUE;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return "";
	}

	public boolean remove(String id) {
		int res = -1;
		try {
			// delete returns the number of removed rows, so an id with no row still gives true;
			// only a thrown exception leaves -1 and gives false.
			res = db.delete(H5DatabaseHelper.TABLE_NAME, WHERE_DATA_ID, new String[] { id });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res != -1;
	}

	public boolean removeByPrefix(String prefix) {
		int res = -1;
		try {
			// Namespace "a" becomes the pattern "a\_%", which matches keys stored as "a_" followed
			// by anything; "_" and "%" are escaped, as LIKE reads them as wildcards.
			String escaped = prefix.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
			res = db.delete(H5DatabaseHelper.TABLE_NAME, WHERE_DATA_ID_LIKE + "? ESCAPE '\\'", new String[] { escaped + "\\_%" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res != -1;
	}

	public static boolean clearAll() {
		return clearTable(H5DatabaseHelper.getInstance(H5DatabaseHelper.VERSION).getWritableDatabase());
	}

	/**
	 * Static so that H5DatabaseHelper can empty the table from its own callbacks, using the handle
	 * it was given and without any DAO instance.
	 */
	public static boolean clearTable(SQLiteDatabase db) {
		boolean sucess = false;
		try {
			db.delete(H5DatabaseHelper.TABLE_NAME, null, null);
			sucess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sucess;
	}

}
