/*
 * Holds the column names of the group_list_user table that GroupUserDao reads and writes.
 */
package com.sybelio.teacher.module.cache;

public class GroupInfoColumns {
    public static final String GROUP_INFO_ID = "group_info_id";
    public static final String GROUP_INFO_NICK = "group_info_nick";
    public static final String GROUP_INFO_AVA_URL = "group_info_ava_url";
    public static final String GROUP_INFO_JSON = "group_info_json";
}
