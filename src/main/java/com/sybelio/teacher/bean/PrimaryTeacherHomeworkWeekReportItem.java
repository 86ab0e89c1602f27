/*
 * One subject's weekly report: the subject code and name, an integral value, and a list of brief
 * report details.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherHomeworkWeekReportItem implements Serializable {
    @SerializedName("subject")
    public String subject;

    @SerializedName("subjectName")
    public String subjectName;

    @SerializedName("integral")
    public int integral;

    /**
     * Null when the key is absent; each element is a single report period for this subject.
     */
    @SerializedName("weekReportBriefList")
    public ArrayList<PrimaryTeacherHomeworkWeekReportItemDetail> weekReportBriefList;
}
