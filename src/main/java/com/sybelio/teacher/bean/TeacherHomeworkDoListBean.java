/*
 * One titled group of entry items plus a type code that selects how a badge is shown.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomeworkDoListBean {
    /**
     * Named values for type; 0 has no constant and is also the value when the key is absent.
     */
    public static final int TYPE_RED_DOT = 1;
    public static final int TYPE_NUMBER = 2;
    public static final int TYPE_TEXT = 3;
    /**
     * title
     */
    @SerializedName("groupName")
    public String mTitle;
    /**
     * type 0不显示红点 1仅显示红点 2显示数字 3显示文字
     */
    @SerializedName("type")
    public int type;
    /**
     * 底部item
     */
    @SerializedName("typeList")
    public List<TeacherHomeworkDoListItemBean> mDoListItems = new ArrayList<TeacherHomeworkDoListItemBean>();

    /**
     * This is the only constructor, so Gson creates instances without running it or the field
     * initializer, leaving mDoListItems null when typeList is absent.
     */
    public TeacherHomeworkDoListBean(String title,
            List<TeacherHomeworkDoListItemBean> descriptions) {
        mTitle = title;
        mDoListItems = descriptions;
    }

}
