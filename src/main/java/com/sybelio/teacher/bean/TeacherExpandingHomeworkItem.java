/*
 * One entry of TeacherExpandingHomeworkList.content: class id and name, homework id, status, task
 * list, expiry, finished and checked counts, and flags for expiry and showing delete.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherExpandingHomeworkItem implements Serializable{

    // 创建时间戳
    @SerializedName("createTime")
    public long createTime;

    //班级ID
    @SerializedName("groupId")
    public long groupId;

    //作业ID
    @SerializedName("homeworkId")
    public String homeworkId;

    //班级名称
    @SerializedName("groupName")
    public String groupName;

    //作业状态
    @SerializedName("status")
    public String status;

    //作业任务
    @SerializedName("task")
    public ArrayList<TeacherExpandingHomeworkTask> task;

    //作业过期时间
    @SerializedName("expireTime")
    public String expireTime;

    //已完成人数
    @SerializedName("finishedNum")
    public int finishedNum;

    //已检查人数
    @SerializedName("checkedNum")
    public int checkedNum;

    //是否过期
    @SerializedName("hasExpired")
    public boolean hasExpired;

    //删除是否隐藏（App做是否显示）
    @SerializedName("showDelete")
    public boolean showDelete;
}
