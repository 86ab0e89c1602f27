/*
 * Holds one class group's id, name, question count and completion time in seconds.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class TeacherHomeworkGroupBean {
    /**
     * 班级id
     */
    @SerializedName("groupId")
    public long groupId = 0;
    /**
     * 班级名
     */
    @SerializedName("groupName")
    public String groupName;

    /**
     * 对应班级习题量
     */
    @SerializedName("num")
    public int num = 0;

    /**
     * 对应班级 完成秒数
     */
    @SerializedName("seconds")
    public int seconds = 0;

    /**
     * The only constructor, so Gson creates instances without calling it; all three numbers still
     * start at zero when their keys are absent.
     */
    public TeacherHomeworkGroupBean(long groupId, String groupName, int num, int seconds) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.num = num;
        this.seconds = seconds;
    }
}
