/*
 * Gson fills each public field from its JSON key: share_clazz_config becomes one ShareInfo with a
 * title, content and url, and mytop_config becomes a list of entries with a title, label and link
 * url. There are no accessors, so callers read the fields directly.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration read by key: the class sharing text, the subjects with offline homework, the
 * personal centre menu and its top entry. A key that was not asked for stays null.
 */
public class ShareInfoItem {

    @SerializedName("share_clazz_config")
    public ShareInfo mShareInfo;

    @SerializedName("offline_homework_subjects")
    public List<SubjectItem> offline_homework_subjects;

    /**
     * Declared as ArrayList, so callers can use ArrayList methods on it without a cast.
     */
    @SerializedName("center_config")
    public ArrayList<TeacherCommonToolItemInfo> mPersonConfigInfos;

    @SerializedName("mytop_config")
    public List<PersonCenterTopConfigInfo> mytop_config;

    public static class ShareInfo {

        @SerializedName("title")
        public String mTitle;

        @SerializedName("content")
        public String mContent;

        @SerializedName("url")
        public String mUrl;
    }

    public static class PersonCenterTopConfigInfo {

        @SerializedName("title")
        public String title;

        @SerializedName("label")
        public String label;

        @SerializedName("linkUrl")
        public String linkUrl;
    }
}
