/*
 * One day's homework result for a student: homework id, finish time, duration and score, each
 * filled by Gson from the JSON key in its SerializedName.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 假期作业每日作业结果
 */

public class JuniorStudentVacationHomeworkDetailResultItem implements Serializable{
    @SerializedName("homework_id")
    public String homework_id;//作业id
    @SerializedName("finished_at")
    public long finished_at;//完成时间
    @SerializedName("duration")
    public int duration;//训练时长
    @SerializedName("score")
    public int score;//分数
}
