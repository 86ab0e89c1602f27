/*
 * A class that is a candidate for similar homework: the class and group ids, the class name, and
 * whether unchecked homework exists.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherSimilarHomeworkInfo implements Serializable {
    @SerializedName("clazzId")
    public long clazzId;

    @SerializedName("clazzName")
    public String clazzName;

    /**
     * Here the group id is a long, whereas the homework entry keeps its "groupId" as a string.
     */
    @SerializedName("groupId")
    public long groupId;

    @SerializedName("hasUncheckedHomework")
    public boolean hasUncheckedHomework;

    //是否选中
    public boolean isSelect;
}
