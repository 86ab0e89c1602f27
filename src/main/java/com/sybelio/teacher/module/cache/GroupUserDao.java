/*
 * Caches a group member's nickname, avatar URL and JSON in the group_list_user table, keyed by
 * group id, in the database of TeacherDbHelper index 1. insertUser writes a row with
 * replace-on-conflict. queryUser reads one row back into a GroupUserInfo, setting its id, image
 * URL and name. clearAll and clearTable delete every cached row.
 */
package com.sybelio.teacher.module.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sybelio.teacher.bean.GroupUserList;
import com.sybelio.utils.StringUtils;

public class GroupUserDao {
    private static final String WHERE_ID = GroupInfoColumns.GROUP_INFO_ID + "=?";
    private static final String[] COLUMNS = {
            GroupInfoColumns.GROUP_INFO_NICK,
            GroupInfoColumns.GROUP_INFO_AVA_URL,
            GroupInfoColumns.GROUP_INFO_JSON
    };
    private final SQLiteDatabase db;

    /**
     * Only index 1 yields the shared instance, created on first use; other values return null.
     */
    public static GroupUserDao getInstance(int index) {
        switch (index) {
            case 1:
                return InstanceHolder.INSTANCE;
        }
        return null;
    }

    private static class InstanceHolder {
        static final GroupUserDao INSTANCE = new GroupUserDao(1);
    }

    private GroupUserDao(int index) {
        TeacherDbHelper helper = TeacherDbHelper.getInstance(index);
        db = helper.getWritableDatabase();
    }

    /**
     * A conflicting insert overwrites the cached row. Returns the row id, or -1 on failure; unlike
     * the other DAOs here, this insert does not catch exceptions.
     */
    public long insertUser(String groupId, String nickName, String imgUrl, String json) {
        ContentValues values = new ContentValues();
        values.put(GroupInfoColumns.GROUP_INFO_ID, groupId);
        values.put(GroupInfoColumns.GROUP_INFO_NICK,nickName);
        values.put(GroupInfoColumns.GROUP_INFO_AVA_URL,imgUrl);
        values.put(GroupInfoColumns.GROUP_INFO_JSON,json);

        return db.insertWithOnConflict(
                "group_list_user",
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public GroupUserList.GroupUserInfo queryUser(String groupId) {

        // Created before any lookup, so a query that matches no row still returns this object with
        // its fields unset.
        GroupUserList.GroupUserInfo groupUserInfo = new GroupUserList.GroupUserInfo();
        // An empty group id returns null without querying.
        if (StringUtils.isEmpty(groupId)) {
            return null;
        }

        Cursor cursor = db.query(
                "group_list_user",
                COLUMNS,
                WHERE_ID,
                new String[]{groupId},
                null, null, null, null);

        // Fields are filled only when exactly one row matches; zero or several matches leave the
        // object blank.
        if (cursor != null && cursor.moveToFirst() && cursor.isLast()) {
            String nickName = cursor.getString(cursor.getColumnIndex(GroupInfoColumns.GROUP_INFO_NICK));
            String imgUrl = cursor.getString(cursor.getColumnIndex(GroupInfoColumns.GROUP_INFO_AVA_URL));
            String json = cursor.getString(cursor.getColumnIndex(GroupInfoColumns.GROUP_INFO_JSON));

            // The queried group id becomes the result's user id.
            groupUserInfo.setEase_mob_user_id(groupId);
            groupUserInfo.setImg_url(imgUrl);
            groupUserInfo.setName(nickName);
        }
        if (cursor != null) {
            cursor.close();
        }

        return groupUserInfo;
    }

    /**
     * Empties the table through the index 1 helper.
     */
    public static boolean clearAll() {
        TeacherDbHelper helper = TeacherDbHelper.getInstance(1);
        return clearTable(helper.getWritableDatabase());
    }

    /**
     * Deletes every row; returns false only if the delete throws.
     */
    public static boolean clearTable(SQLiteDatabase db) {
        try {
            db.delete("group_list_user", null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

}
