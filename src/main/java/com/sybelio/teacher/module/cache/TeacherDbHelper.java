/*
 * Owns the teacher.db SQLite database through one lazily created SQLiteOpenHelper, which the H5
 * and junior homework DAOs reach through getInstance. onCreate caps the file size and creates five
 * tables with CREATE TABLE IF NOT EXISTS, so an upgrade can reuse it to add missing tables. A
 * downgrade first empties every table through the DAOs' static clear methods, then runs onCreate.
 * clearAll runs the same emptying on demand.
 */
package com.sybelio.teacher.module.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sybelio.log.Logger;
import com.sybelio.utils.AppContext;

public class TeacherDbHelper extends SQLiteOpenHelper {

    public static final String TABLE_EVENT_NOTIFICATION = "event_notification";
    public static final String TABLE_MY_INFO = "my_info";

    public static final String TABLE_H5_DATA = "h5_data";
    public static final String TABLE_JUNIOR_HOMEWORK = "junior_homework_info";
    public static final String TABLE_GROUP_LIST_USER="group_list_user";

    public static final int INSTANCE_ID = 1;

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database; a number
     * lower than the stored one calls onDowngrade.
     */
    private static final int DATABASE_VERSION = 15;
    private static final String DATABASE_NAME = "teacher.db";
    /**
     * 1024 * 1024 * 300 is 314,572,800 bytes, or 300 MiB.
     */
    private static final int MAX_SIZE = 1024 * 1024 * 300;

    private static final String CREATE_EVENT_NOTIFICATION_SQL = "CREATE TABLE IF NOT EXISTS "
            + TABLE_EVENT_NOTIFICATION
            + " (event_notification_id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "event_notification_status VARCHAR(64) NOT NULL" + ");";

    private static final String CREATE_MY_INFO_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_MY_INFO
            + " (myinfo_id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "myinfo_json VARCHAR(64) NOT NULL" + ");";

    private static final String CREATE_H5_DATA_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_H5_DATA
            + " (data_id VARCHAR(64) PRIMARY KEY NOT NULL,"
            + "data_json VARCHAR(64) NOT NULL" + ");";

    private static final String CREATE_JUNIOR_HOMEWORK_SQL = "CREATE TABLE IF NOT EXISTS "
            + TABLE_JUNIOR_HOMEWORK
            + " (teacher_junior_info_id VARCHAR(64) PRIMARY KEY NOT NULL," +
            "teacher_junior_info_json VARCHAR(64) NOT NULL" + ");";

    private static final String CREATE_GROUP_LIST_USER_SQL = "CREATE TABLE IF NOT EXISTS "
            + TABLE_GROUP_LIST_USER
            + " (group_info_id VARCHAR(64) PRIMARY KEY NOT NULL," +
            "group_info_nick VARCHAR(64) ," +
            "group_info_ava_url VARCHAR(64) ," +
            "group_info_json VARCHAR(64) "
            + ");";

    private TeacherDbHelper(String name) {
        super(AppContext.getContext(), name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.setMaximumSize(MAX_SIZE);

        //创建推送消息表
        db.execSQL(CREATE_EVENT_NOTIFICATION_SQL);

        //创建用户信息
        db.execSQL(CREATE_MY_INFO_SQL);

        //创建h5数据存储
        db.execSQL(CREATE_H5_DATA_SQL);
        //创建初中作业列表
        db.execSQL(CREATE_JUNIOR_HOMEWORK_SQL);
        //创建聊天群聊
        db.execSQL(CREATE_GROUP_LIST_USER_SQL);
    }

    public static TeacherDbHelper getInstance(int instanceId) {
        // instanceId is ignored; every id gets the same helper.
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static final TeacherDbHelper INSTANCE = new TeacherDbHelper(DATABASE_NAME);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Every create statement uses IF NOT EXISTS, so this only adds missing tables; existing
        // tables keep their rows and columns as they are.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Logger.e("db", "oldVersion" + oldVersion + "newVersion" + newVersion);
        // Rows are deleted rather than tables dropped, so onCreate then finds every table still in
        // place.
        clearTables(db);
        onCreate(db);
    }

    /**
     * 清空所有表
     * 
     */
    public static void clearAll() {
        // Touching INSTANCE builds the helper on first use, so the writable database may be
        // created or upgraded here.
        if (InstanceHolder.INSTANCE != null) {
            SQLiteDatabase db = InstanceHolder.INSTANCE.getWritableDatabase();
            clearTables(db);
        }
    }

    /**
     * 清空所有的表
     * 
     * @param db
     */
    private static void clearTables(SQLiteDatabase db) {

        // The H5 and junior homework clears catch their own exceptions, so a failure in either of
        // them does not stop the clears that follow.
        EventNotificationDao.clearTable(db);
        MyInfoDao.clearTable(db);
        H5DataDao.clearTable(db);
        JuniorHomeworkDao.deleteAll(db);
        GroupUserDao.clearTable(db);
    }
}
