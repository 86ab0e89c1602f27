/*
 * One weekly report period with its start and end strings, a path, a checked count and several
 * flags, mapped by Gson.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherHomeworkWeekReportItemDetail implements Serializable {

    @SerializedName("endTime")
    public String endTime;

    @SerializedName("path")
    public String path;

    @SerializedName("startTime")
    public String startTime;

    /**
     * A separate end-time string under its own key, also kept unparsed.
     */
    @SerializedName("teacherIdReportEndTime")
    public String teacherIdReportEndTime;

    @SerializedName("checkedNum")
    public int checkedNum;

    /**
     * A list of plain strings; this class does not split or parse them into group and report ids.
     */
    @SerializedName("groupIdAndReportId")
    public ArrayList<String> groupIdAndReportId;

    @SerializedName("overtime")
    public boolean overtime;

    /**
     * The overtime, showCheckedNum and shared flags are copied as sent and read false when absent.
     */
    @SerializedName("showCheckedNum")
    public boolean showCheckedNum;

    @SerializedName("shared")
    public boolean shared;
}
