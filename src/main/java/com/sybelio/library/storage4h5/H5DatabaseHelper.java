/*
 * Opens the h5.db SQLite file through Android's open-helper lifecycle and creates the single
 * id/json table that H5DataDao reads and writes. One lazily created instance is shared, whatever
 * version number callers pass. An upgrade keeps the rows because the create statement skips an
 * existing table, while a downgrade empties the table first.
 */
package com.sybelio.library.storage4h5;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sybelio.log.Logger;
import com.sybelio.utils.AppContext;

/**
 * 
 * 为h5提供本地存储服务的数据库辅助类
 * 
 */
public class H5DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * This is the number callers pass to the getInstance methods; it is separate from DB_VERSION,
	 * the schema version Android compares against the file.
	 */
	public static final int VERSION = 1;
	public static final String TABLE_NAME = "h5_data";

	/** 下一版本,你要修改的版本号 */
	private static final int DB_VERSION = 10;
	private static final String DB_NAME = "h5.db";
	/** 数据库最大容量300M */
	private static final int MAX_SIZE = 300 * 1024 * 1024;
	private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
			+ " (data_id VARCHAR(64) PRIMARY KEY NOT NULL,"
			+ "data_json VARCHAR(64) NOT NULL);";

	private H5DatabaseHelper(String name) {
		super(AppContext.getContext(), name, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.setMaximumSize(MAX_SIZE);
		db.execSQL(CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// CREATE TABLE IF NOT EXISTS leaves an existing table and its rows untouched, so an
		// upgrade only reapplies the size cap.
		onCreate(db);
	}

	/**
	 * 当数据库降级时调用onDowngrade，默认情况下会抛出异常，onDowngrade()方法可以让你指定降级时的回调方法
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.error("db", "oldVersion" + oldVersion + "newVersion" + newVersion);
		// All rows are deleted before onCreate runs, so after a downgrade the table is kept but
		// empty.
		clearTable(db);
		onCreate(db);
	}

	private static class InstanceHolder {
		static final H5DatabaseHelper INSTANCE = new H5DatabaseHelper(DB_NAME);
	}

	public static H5DatabaseHelper getInstance(int version) {
		// The version argument is ignored; every call returns the same helper.
		return InstanceHolder.INSTANCE;
	}

	public static void clearDatabase() {
		if (InstanceHolder.INSTANCE != null) {
			SQLiteDatabase db = InstanceHolder.INSTANCE.getWritableDatabase();
			clearTable(db);
		}
	}

	private static void clearTable(SQLiteDatabase db) {
		H5DataDao.clearTable(db);
	}

}
