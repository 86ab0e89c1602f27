/*
 * Four per-skill rates decoded by Gson as ints, for listening, reading, writing and speaking, each
 * 0 when absent.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherGoalSummarySkillInfo implements Serializable {
    @SerializedName("listenRate")
    public int listenRate;
    @SerializedName("readRate")
    public int readRate;    
    @SerializedName("writeRate")
    public int writeRate;
    @SerializedName("speakRate")
    public int speakRate;
}
